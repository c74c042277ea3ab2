/*
 * Receives grid clicks from MediaAdapter, resolves the clicked media and passes it to the model's
 * mediaSelectedListener.
 */
package app.crop.gallery;

public class MediaSelectHandler implements MediaAdapter.MediaListener
{
    public final MediaGallery gallery;

    public MediaSelectHandler(MediaGallery gallery)
    {
        this.gallery = gallery;
    }

    public boolean onMediaSelected(MediaAdapter adapter, int position)
    {
        MediaItem mediaItem = adapter.getMedia(position);
        SelectionListeners model = gallery.model;
        // selectedItem is only filled while empty, so the first selection stays; the listener
        // still gets every click, including null for the header row.
        if (model.selectedItem == null)
        {
            model.selectedItem = mediaItem;
        }
        if (model.mediaSelectedListener != null)
        {
            SelectionListeners.OnMediaSelectedListener listener = model.mediaSelectedListener;
            listener.onMediaSelected(mediaItem);
        }
        return true;
    }
}
