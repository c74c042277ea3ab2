/*
 * Builds a drop-down PopupWindow that lists media folders and keeps its visibility in step with an
 * anchor view. The constructor wires everything: folders go from the repository into a
 * DirectoryAdapter, and the repository gets an EffectPopupHolder for refreshing that adapter
 * later. Folder taps go to an EffectItemSelectListener, and anchor taps call toggle. The showing
 * flag and the anchor's activated state are updated both in toggle and when the window is
 * dismissed.
 */
package app.drafts;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import video.cutter.videocompress.R;

public class EffectPopup {

    public boolean showing;
    public PopupWindow popupWindow;
    public View anchorView;
    public Activity activity;
    public DirectoryAdapter effectAdapter;

    public EffectPopup(Context context, View view, ExecutorHolder executorHolder, MediaRepository mediaRepository) {
        this.anchorView = view;
        this.activity = (Activity)context;
        View root = View.inflate(context, R.layout.logicbyte_import_layout_qupai_effect_container_normal, null);
        RecyclerView eRecyclerView = (RecyclerView)root;
        effectAdapter = new DirectoryAdapter(executorHolder);
        eRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        eRecyclerView.setAdapter(effectAdapter);
        effectAdapter.setDirs(mediaRepository.folders);
        popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // On older platform versions a popup without a background does not close on outside taps,
        // so the background is set together with setOutsideTouchable.
        popupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.white)));
        popupWindow.setOutsideTouchable(true);
        // A tap outside closes the popup: showing and the anchor follow it.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                showing = false;
                anchorView.setActivated(false);
            }
        });
        mediaRepository.refresher = new EffectPopupHolder(this);
        effectAdapter.setOnDirClickListener(new EffectItemSelectListener(this, mediaRepository));
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                toggle();
            }
        });
    }

    /**
     * Shows or hides the popup unless its activity is gone.
     */
    public void toggle() {
        if (!activity.isDestroyed()) {
            // showing follows the popup, and the anchor's activated state mirrors it.
            if (showing) {
                popupWindow.dismiss();
            } else if (Build.VERSION.SDK_INT < 24) {
                popupWindow.showAsDropDown(anchorView);
            } else {
                int[] location = new int[2];
                anchorView.getLocationOnScreen(location);
                // If the anchor's top is at screen y 200 and its height is 120, the popup's top
                // lands at y 320, against the left edge.
                popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, location[1] + anchorView.getHeight());
            }
            // The flag is read back from the window rather than flipped, so a show that did not
            // take effect leaves it false.
            showing = popupWindow.isShowing();
            anchorView.setActivated(showing);
        }
    }
}
