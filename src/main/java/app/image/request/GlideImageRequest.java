/*
 * Builds a Glide image request from a string model and a LoadOptions set. load picks a request
 * manager from the context, refusing an activity that is already destroyed, and chooses a Bitmap
 * or Drawable request with its own cross-fade. It then hands the typed builder to applyOptions,
 * which stores it in requestBuilder and layers on placeholder, error, crop, cache, thumbnail and
 * size settings as one RequestOptions. Each successful load replaces the stored builder, and load
 * returns this so calls can chain.
 */
package app.image.request;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

public class GlideImageRequest extends ImageRequest
{
    /**
     * Holds the last builder configured by applyOptions; it stays null until a load gets past the
     * destroyed-activity check. Nothing in this class starts the request.
     */
    public RequestBuilder requestBuilder = null;

    public GlideImageRequest()
    {
    }

    /**
     * Returns this in every case, including the destroyed-activity early exit, which leaves
     * requestBuilder unchanged.
     */
    public ImageRequest load(Context context, String model, LoadOptions options)
    {
        RequestManager glideRequests = null;
        if (context instanceof Activity)
        {
            Activity activity = (Activity) context;
            // Glide rejects loads for a destroyed activity, so the call is logged and dropped
            // instead of letting Glide throw.
            if (activity.isDestroyed())
            {
                Log.e("c.a.c.f.b.a.a.b", "You cannot start a load for a destroyed activity");
                return this;
            }

            // An activity-scoped manager ties the request to that activity's lifecycle.
            glideRequests = Glide.with(activity);
        }
        else
        {
            // Any non-activity context, such as the application context, gets the manager Glide
            // picks for that context.
            glideRequests = Glide.with(context);
        }

        // asBitmap picks the Bitmap-typed builder, otherwise a Drawable-typed one is used. Each
        // branch uses its own cross-fade class.
        if (options.asBitmap)
        {
            RequestBuilder<Bitmap> bitmapRequestBuilder = glideRequests.asBitmap();

            // the model always goes through the untyped load overload
            bitmapRequestBuilder.load((Object) model);

            if (options.isCrossFade())
            {
                BitmapTransitionOptions crossFade = new BitmapTransitionOptions();
                crossFade.crossFade();
                bitmapRequestBuilder.transition(crossFade);
            }

            applyOptions(bitmapRequestBuilder, options);
        }
        else
        {
            // The Drawable builder comes straight from the manager's load, so no asBitmap step is
            // needed here.
            RequestBuilder<Drawable> drawableRequestBuilder = glideRequests.load((Object) model);

            if (options.isCrossFade())
            {
                DrawableTransitionOptions crossFade = new DrawableTransitionOptions();
                crossFade.crossFade();
                drawableRequestBuilder.transition(crossFade);
            }

            applyOptions(drawableRequestBuilder, options);
        }

        return this;
    }

    /**
     * Applies every setting to the given builder. The builder methods return values that are
     * ignored, hence the CheckResult suppression.
     */
    @SuppressLint("CheckResult")
    public final <R> void applyOptions(RequestBuilder<R> builder, LoadOptions options)
    {
        // Stored first because the thumbnail step below calls the builder through this field.
        requestBuilder = builder;

        // The chain starts from the memory-cache flag, so that setting is always applied, false
        // included.
        RequestOptions requestOptions = RequestOptions.skipMemoryCacheOf(options.skipMemoryCache);
        if (options.placeholder != null)
        {
            requestOptions = requestOptions.placeholder(options.placeholder);
        }

        // If both a placeholder drawable and placeholderId are set, the id is applied after the
        // drawable.
        if (options.placeholderId != -1)
        {
            requestOptions = requestOptions.placeholder(options.placeholderId);
        }

        // An errorId of -1, the default, means no error image is set.
        if (options.errorId != -1)
        {
            requestOptions = requestOptions.error(options.errorId);
        }

        if (options.centerCrop)
        {
            requestOptions = requestOptions.centerCrop();
        }

        // If both crops are enabled, circleCrop is applied after centerCrop.
        if (options.circleCrop)
        {
            requestOptions = requestOptions.circleCrop();
        }

        // One of the two disk cache strategies is always applied, even when diskCacheAll is false.
        if (options.diskCacheAll)
        {
            requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        }
        else
        {
            requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.DATA);
        }

        // 1.0 is the default and means no thumbnail request; for example, 0.25 asks Glide for a
        // first pass at a quarter of the target size.
        if (options.thumbnailMultiplier != 1.0f)
        {
            requestBuilder.thumbnail(options.thumbnailMultiplier);
        }

        // The default Point is (0,0), so the size is overridden only when both dimensions were set
        // to non-zero values.
        if (options.size.x != 0 && options.size.y != 0)
        {
            requestOptions = requestOptions.override(options.size.x, options.size.y);
        }

        requestBuilder.apply(requestOptions);
    }
}
