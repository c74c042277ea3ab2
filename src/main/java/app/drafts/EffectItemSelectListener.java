package app.drafts;

import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Handles folder taps by toggling the popup and updating the repository's current folder.
 */
public class EffectItemSelectListener implements DirectoryAdapter.OnDirClickListener {

    public final EffectPopup popup;
    public final MediaRepository selectionState;

    public EffectItemSelectListener(EffectPopup effectPopup, MediaRepository mediaRepository) {
        /**
         * popupWindow click listener.
         */
        this.popup = effectPopup;
        this.selectionState = mediaRepository;
    }

    public boolean onEffectSelected(DirectoryAdapter effectAdapter, int position) {
        FolderInfo selectedItem = effectAdapter.getDir(position);
        // toggles the popup unless its activity is gone
        if (!popup.activity.isDestroyed()) {
            // showing is the only record of visibility, and the anchor's activated state mirrors
            // it.
            if (popup.showing) {
                popup.popupWindow.dismiss();
            } else if (Build.VERSION.SDK_INT < 24) {
                popup.popupWindow.showAsDropDown(popup.anchorView);
            } else {
                int[] location = new int[2];
                popup.anchorView.getLocationOnScreen(location);

                int[] locationXY = location;
                int x = locationXY[0];
                int y = locationXY[1];
                PopupWindow popupWindow = popup.popupWindow;
                View anchorView = popup.anchorView;
                popupWindow.showAtLocation(anchorView, 0, 0, y + anchorView.getHeight());
            }
            popup.showing = !popup.showing;
            popup.anchorView.setActivated(popup.showing);
        }
        // Unless both are null, currentFolder takes the tapped folder.
        if (selectedItem != null || selectionState.currentFolder != null) {
            selectionState.currentFolder = selectedItem;
        }
        return false;
    }
}
