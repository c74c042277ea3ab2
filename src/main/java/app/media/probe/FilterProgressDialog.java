/*
 * Shows a fixed dialog layout as a centred square, 40% of the screen width on each side, that a
 * tap outside does not close.
 */
package app.media.probe;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import video.cutter.videocompress.R;

public class FilterProgressDialog extends Dialog
{
    public Context mContext;

    public FilterProgressDialog(Context context)
    {
        // The style is applied through the constructor, so it is in place before onCreate sets the
        // content.
        super(context, R.style.HandleProgressDialog);
        this.mContext = context;
    }

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(LayoutInflater.from(this.mContext).inflate(R.layout.dialog_handle_filter, null));
        // This only stops outside taps; the cancelable flag is left unchanged, so the back key can
        // still close the dialog.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Both sides use the width; for example, a 1080 px wide screen gives a 432x432 px dialog.
        int dialogSise = (int) (this.mContext.getResources().getDisplayMetrics().widthPixels * 0.4);
        layoutParams.height = dialogSise;
        layoutParams.width = dialogSise;
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.CENTER);
    }
}
