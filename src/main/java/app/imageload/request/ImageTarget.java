/*
 * Base type for loaders that can show their result in an ImageView.
 */
package app.imageload.request;

import android.widget.ImageView;

public abstract class ImageTarget {

    public abstract void display(ImageView imageView);
}
