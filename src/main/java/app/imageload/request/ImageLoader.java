/*
 * Starts a Glide load for a path string and applies LoadOptions to the request, and display then
 * sends the prepared request into an ImageView. load picks a RequestManager from the context and
 * builds a bitmap or drawable request. It adds a cross-fade when asked and hands the builder to
 * applyOptions, which stores it in requestBuilder. Calls must go load, then display, because
 * display shows nothing until a builder is stored.
 */
package app.imageload.request;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

public class ImageLoader extends ImageTarget{

    public RequestBuilder requestBuilder;
    public ImageTarget load(Context context, String path) {
        Object model = path;
        // A fresh default LoadOptions has asBitmap and crossFade set to false, so the drawable
        // branch runs without a transition.
        LoadOptions options = new LoadOptions(null);
        RequestManager rman;
        // Non-activity contexts use Glide.with(Context). Activities use Glide.with(Activity) only
        // while they are not destroyed.
        if (!(context instanceof Activity))
            rman = Glide.with(context);
        else if (((Activity) context).isDestroyed()) {
            Log.e("c.a.c.b.e.g0.b", "You cannot start a load for a destroyed activity");
            // Returning before a builder exists leaves requestBuilder unchanged, so on a new
            // loader display shows nothing.
            return this;
        } else
            rman = Glide.with((Activity) context);
        if (options.asBitmap) {
            RequestBuilder<Bitmap> builder = rman.asBitmap();
            // anything that is not a string is loaded as a resource id
            builder.load(!(path instanceof String) ? (Integer) model : model);
            if (options.isCrossFade()) {
                BitmapTransitionOptions transition = new BitmapTransitionOptions();
                transition.crossFade();
                builder.transition(transition);
            }
            applyOptions(builder, options);
        } else {
            RequestBuilder<Drawable> builder = rman.load(!(path instanceof String) ? (Integer) model : model);
            if (options.isCrossFade()) {
                DrawableTransitionOptions transition = new DrawableTransitionOptions();
                transition.crossFade();
                builder.transition(transition);
            }
            applyOptions(builder, options);
        }
        return this;
    }

    /**
     * Ids of -1, a thumbnail size of 1.0 and an override with any zero side count as unset and are
     * skipped. Exactly one of DiskCacheStrategy.ALL and DATA is always applied, and ALL only with
     * diskCacheAll.
     */
    @SuppressLint("CheckResult")
    public final <R> void applyOptions(RequestBuilder<R> builder, LoadOptions options) {
        // The builder is stored first because display and the thumbnail call below both use this
        // field.
        this.requestBuilder = builder;
        // Each RequestOptions call's result is kept, so later options build on the earlier ones.
        RequestOptions requestOptions = RequestOptions.skipMemoryCacheOf(options.skipMemoryCache);
        if (options.placeholder != null) {
            requestOptions = requestOptions.placeholder(options.placeholder);
        }
        if (options.placeholderId != -1) {
            requestOptions = requestOptions.placeholder(options.placeholderId);
        }
        if (options.errorId != -1) {
            requestOptions = requestOptions.error(options.errorId);
        }
        if (options.centerCrop) {
            requestOptions = requestOptions.centerCrop();
        }
        if (options.circleCrop) {
            requestOptions = requestOptions.circleCrop();
        }
        if (options.diskCacheAll) {
            requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        } else {
            // With the defaults from load, only skipMemoryCacheOf(false) and DATA are applied: no
            // placeholder, error image, crop, thumbnail or override.
            requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.DATA);
        }
        if (options.thumbnailSize != 1.0f) {
            this.requestBuilder.thumbnail(options.thumbnailSize);
        }
        if (!(options.overrideSize.x == 0 || options.overrideSize.y == 0)) {
            requestOptions = requestOptions.override(options.overrideSize.x, options.overrideSize.y);
        }
        // apply merges these options into the builder that display later sends to the view.
        this.requestBuilder.apply(requestOptions);
    }

    /**
     * Shows nothing when no load reached applyOptions, as for a destroyed activity.
     */
    @Override
    public void display(ImageView imageView) {
        if (this.requestBuilder != null) {
            // into starts the request and shows its result in the view.
            this.requestBuilder.into(imageView);
        }
    }
}
