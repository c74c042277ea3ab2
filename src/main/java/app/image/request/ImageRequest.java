/*
 * Empty abstract base type that GlideImageRequest extends and returns.
 */
package app.image.request;

public abstract class ImageRequest
{
    public ImageRequest()
    {
    }
}
