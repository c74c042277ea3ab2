/*
 * TextView that, when inflated from a layout, applies a typeface from the app's assets named by
 * the customFont XML attribute. The code-only constructor reads no attributes and keeps the
 * default typeface.
 */
package video.cutter.videocompress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatTextView;

public class CustomTextView extends AppCompatTextView
{
    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The TypedArray is recycled once the attribute has been read, as styled-attribute arrays
        // must be.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
        String customFont = array.getString(R.styleable.CustomTextView_customFont);
        applyFont(context, customFont);
        array.recycle();

    }


    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
        String customFont = array.getString(R.styleable.CustomTextView_customFont);
        applyFont(context, customFont);
        array.recycle();
    }


    /**
     * Any exception while loading the asset is logged and gives false, leaving the current
     * typeface in place. True means the font was set; the constructors ignore the result.
     */
    public boolean applyFont(final Context context, final String assetPath) {
        final Typeface font;
        try {
            font = Typeface.createFromAsset(context.getAssets(), assetPath);
        } catch (final Exception e) {
            Log.e("TextView", "Could not get typeface: " + e.getMessage());
            return false;
        }
        setTypeface(font);
        return true;
    }

}
