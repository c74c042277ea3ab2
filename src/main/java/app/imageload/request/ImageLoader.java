package app.imageload.request;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import b.c.a.b0.e;
import b.c.a.p;
import b.c.a.t;
import b.c.a.x.o.v;
import b.c.a.x.q.b.f;

/**
 * Builds a request in load and shows it in display. requestBuilder carries the state between the
 * two calls.
 */
public class ImageLoader extends ImageTarget{

    public p requestBuilder;
    public ImageTarget load(Context context, String path) {
        Object model = path;
        LoadOptions options = new LoadOptions(null);
        t rman;
        // Non-activity contexts take the c branch. Activities take the a branch only while they
        // are not destroyed.
        if (!(context instanceof Activity))
            rman = b.c.a.c_2.c(context);
        else if (((Activity) context).isDestroyed()) {
            // A destroyed activity ends the load here and leaves requestBuilder unchanged, which
            // is null on a fresh instance.
            Log.e("c.a.c.b.e.g0.b", "You cannot start a load for a destroyed activity");
            return this;
        } else
            rman = b.c.a.c_2.a((Activity) context);
        if (options.asBitmap) {
            p<Bitmap> builder = rman.a();
            // anything that is not a string is loaded as a resource id
            builder.a(!(path instanceof String) ? (Integer) model : model);
            if (options.isCrossFade()) {
                f transition = new f();
                transition.a();
                builder.a(transition);
            }
            applyOptions(builder, options);
        } else {
            p<Drawable> builder = rman.a(!(path instanceof String) ? (Integer) model : model);
            if (options.isCrossFade()) {
                b.c.a.x.q.d.c_2 transition = new b.c.a.x.q.d.c_2();
                transition.a();
                builder.a(transition);
            }
            applyOptions(builder, options);
        }
        return this;
    }

    /**
     * Ids of -1, a thumbnail size of 1.0 and an override with any zero side count as unset and are
     * skipped. Exactly one of v.a and v.c is always applied, and v.a only with fitCenter.
     */
    @SuppressLint("CheckResult")
    public final <R> void applyOptions(p<R> builder, LoadOptions options) {
        this.requestBuilder = builder;
        e requestOptions = e.c(options.cacheEnabled);
        if (options.placeholder != null) {
            requestOptions = requestOptions.a(options.placeholder);
        }
        if (options.placeholderId != -1) {
            requestOptions = requestOptions.b(options.placeholderId);
        }
        if (options.errorId != -1) {
            requestOptions = requestOptions.a(options.errorId);
        }
        if (options.centerCrop) {
            requestOptions = requestOptions.b();
        }
        if (options.circleCrop) {
            requestOptions = requestOptions.f();
        }
        if (options.fitCenter) {
            requestOptions = requestOptions.a(v.a);
        } else {
            requestOptions = requestOptions.a(v.c);
        }
        if (options.thumbnailSize != 1.0f) {
            this.requestBuilder.a(options.thumbnailSize);
        }
        // Both sides must be non-zero, so an override of 300x0 is ignored.
        if (!(options.overrideSize.x == 0 || options.overrideSize.y == 0)) {
            requestOptions = requestOptions.a(options.overrideSize.x, options.overrideSize.y);
        }
        // The combined options are applied last, after any thumbnail size.
        this.requestBuilder.a(requestOptions);
    }

    /**
     * Needs a prior load that reached applyOptions, or requestBuilder may still be null.
     */
    @Override
    public void display(ImageView imageView) {
        this.requestBuilder.a(imageView);
    }
}
