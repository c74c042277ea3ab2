/*
 * Empty base type that the LoadOptions constructor accepts.
 */
package app.imageload.request;

public abstract class LoaderCallback {
}
