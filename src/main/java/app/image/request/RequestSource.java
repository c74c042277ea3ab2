/*
 * Empty abstract base type that the LoadOptions constructor accepts.
 */
package app.image.request;

public abstract class RequestSource
{
    public RequestSource()
    {
    }
}
