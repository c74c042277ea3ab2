/*
 * Declares an empty callback type nested in an empty interface.
 */
package app.image.callback;

public interface ImageListener
{
    interface LoadCallback
    {
    }
}
