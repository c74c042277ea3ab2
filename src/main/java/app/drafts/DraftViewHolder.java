/*
 * Binds one media item to a grid cell: a thumbnail, an m:ss duration badge, and the activated
 * state when the cell is selected. A thumbnail file recorded on the item is loaded through
 * GlideImageRequest. Otherwise the cell shows gray and asks the shared ExecutorHolder for a
 * thumbnail, which reports back through MediaThumbCallback.
 */
package app.drafts;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import app.image.request.GlideImageRequest;
import app.image.request.LoadOptions;
import video.cutter.videocompress.R;
import video.cutter.videocompress.myvideo.MediaInfo;

public class DraftViewHolder extends RecyclerView.ViewHolder{

    public ImageView thumbnailView;
    public View durationLayout;
    public TextView durationView;
    public ExecutorHolder thumbLoader;
    public int screenWidth;

    public DraftViewHolder(View itemView, ExecutorHolder thumbLoader) {
        super(itemView);

        Context context = itemView.getContext();
        this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;

        this.thumbLoader = thumbLoader;
        thumbnailView = itemView.findViewById(R.id.draft_thumbnail);
        durationView = itemView.findViewById(R.id.draft_duration);
        durationLayout = itemView.findViewById(R.id.duration_layoput);

        // The holder is tagged on its own view, so code that holds only the view can get back to
        // it.
        itemView.setTag(this);
    }

    public void bind(final MediaInfo mediaInfo, boolean selected) {
        if(mediaInfo != null) {

            // title holds the thumbnail file path that MediaRepository copied from the media
            // store, not a display title.
            String thumb_path = mediaInfo.title;
            if (thumb_path != null && new File(thumb_path).exists()) {
                String url = new StringBuilder("file://").append(mediaInfo.title).toString();
                GlideImageRequest request = new GlideImageRequest();

                Context context = thumbnailView.getContext();
                LoadOptions loadOptions = new LoadOptions(null);
                // Thumbnails are requested square at a fifth of the screen width; for example, a
                // 1080-pixel-wide screen gives 216x216.
                int thumbW = screenWidth / 5;
                Point size = loadOptions.size;
                size.x = thumbW;
                size.y = thumbW;
                loadOptions.skipMemoryCache = true;

                request.load(context, url, loadOptions);
                // A destroyed activity gets no load, so there is no builder to show.
                if (request.requestBuilder != null) request.requestBuilder.into(thumbnailView);
            } else {
                thumbnailView.setImageDrawable(new ColorDrawable(Color.GRAY));

                // rotation is the media-kind flag MediaRepository sets (0 for video, 1 for image),
                // and it is passed along with the media id.
                thumbLoader.loadThumbnail(
                        mediaInfo.rotation,
                        mediaInfo.id,
                        0,
                        new MediaThumbCallback(this, mediaInfo));
            }

            // Duration is in milliseconds, and zero hides the badge.
            int duration = mediaInfo.duration;
            if (duration == 0) {
                durationLayout.setVisibility(View.GONE);
            } else {
                durationLayout.setVisibility(View.VISIBLE);
                if (duration != 0) {
                    // The value is rounded to whole seconds first: 125600 ms gives 126 s, which
                    // shows as 2:06.
                    int total = Math.round(duration / 1000.0f);
                    int mm = total / 60;
                    int ss = total % 60;
                    durationView.setText(String.format(String.format("%d:%02d", mm, ss)));
                }
            }

        }
        // This runs even for a null item, so a recycled cell still gets its selection state set.
        itemView.setActivated(selected);
    }

}
