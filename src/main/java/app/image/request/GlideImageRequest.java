package app.image.request;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;

import b.c.a.b0.e;
import b.c.a.p;
import b.c.a.t;
import b.c.a.x.o.v;
import b.c.a.x.q.b.f;

/**
 * Builds an image load from LoadOptions. load returns this, and the last configured builder is
 * kept in requestBuilder.
 */
public class GlideImageRequest extends ImageRequest
{
    public p requestBuilder = null;

    public GlideImageRequest()
    {
    }

    public ImageRequest load(Context context, String model, LoadOptions options)
    {
        t glideRequests = null;
        if (context instanceof Activity)
        {
            Activity activity = (Activity) context;
            // A destroyed activity gets no load at all. The error is logged and requestBuilder
            // keeps its previous value.
            if (activity.isDestroyed())
            {
                Log.e("c.a.c.f.b.a.a.b", "You cannot start a load for a destroyed activity");
                return this;
            }

            glideRequests = b.c.a.c_2.a(activity);
        }
        else
        {
            glideRequests = b.c.a.c_2.c(context);
        }

        // centerCrop picks the Bitmap-typed builder, otherwise a Drawable-typed one is used. Each
        // branch uses its own circle-crop class.
        if (options.centerCrop)
        {
            p<Bitmap> bitmapRequestBuilder = glideRequests.a();

            // the model always goes through the untyped load overload
            bitmapRequestBuilder.a((Object) model);

            if (options.isCircleCrop())
            {
                f circleCrop = new f();
                circleCrop.a();
                bitmapRequestBuilder.a(circleCrop);
            }

            applyOptions(bitmapRequestBuilder, options);
        }
        else
        {
            p<Drawable> drawableRequestBuilder = glideRequests.a((Object) model);

            if (options.isCircleCrop())
            {
                b.c.a.x.q.d.c_2 circleCrop = new b.c.a.x.q.d.c_2();
                circleCrop.a();
                drawableRequestBuilder.a(circleCrop);
            }

            applyOptions(drawableRequestBuilder, options);
        }

        return this;
    }

    @SuppressLint("CheckResult")
    public final <R> void applyOptions(p<R> builder, LoadOptions options)
    {
        requestBuilder = builder;

        e requestOptions = e.c(options.dontAnimate);
        if (options.placeholder != null)
        {
            requestOptions = requestOptions.a(options.placeholder);
        }

        if (options.placeholderId != -1)
        {
            requestOptions = requestOptions.b(options.placeholderId);
        }

        if (options.errorId != -1)
        {
            requestOptions = requestOptions.a(options.errorId);
        }

        if (options.skipMemoryCache)
        {
            requestOptions = requestOptions.b();
        }

        if (options.centerInside)
        {
            requestOptions = requestOptions.f();
        }

        // One of the two v values is always applied, even when fitCenter is false.
        if (options.fitCenter)
        {
            requestOptions = requestOptions.a(v.a);
        }
        else
        {
            requestOptions = requestOptions.a(v.c);
        }

        if (options.thumbnailMultiplier != 1.0f)
        {
            requestBuilder.a(options.thumbnailMultiplier);
        }

        // Both dimensions must be non-zero, so a size of (500, 0) applies no size.
        if (options.size.x != 0 && options.size.y != 0)
        {
            requestOptions = requestOptions.a(options.size.x, options.size.y);
        }

        // Applied last so every option chosen above reaches the builder.
        requestBuilder.a(requestOptions);
    }
}
