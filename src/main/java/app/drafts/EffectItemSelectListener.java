package app.drafts;

import java.util.List;

import video.cutter.videocompress.myvideo.MediaInfo;

/**
 * Handles folder taps by toggling the popup, updating the repository's current folder and
 * switching the grid to that folder.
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
        popup.toggle();
        // Unless both are null, currentFolder takes the tapped folder.
        if (selectedItem != null || selectionState.currentFolder != null) {
            selectionState.currentFolder = selectedItem;
        }
        // The grid switches to the folder's media, or to all media for bucket -1.
        List<MediaInfo> media = selectedItem.bucketId == -1 ? selectionState.allMedia : selectionState.mediaByFolder.get(selectedItem);
        DraftController controller = MediaRepository.getBinding(selectionState).controller;
        controller.adapter.setMediaList(media);
        controller.addFirstMedia(media);
        return false;
    }
}
