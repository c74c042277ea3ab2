/*
 * Holds one folder row's views and fills them from a FolderInfo. A folder with a thumbnail path
 * loads that file through Glide. A folder without one shows a gray placeholder and starts an
 * asynchronous MediaStore thumbnail request, which DirectoryThumbCallback answers on the handler's
 * thread.
 */
package app.drafts;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.image.request.GlideImageRequest;
import app.image.request.LoadOptions;
import video.cutter.videocompress.R;

public class DirectoryViewHolder extends RecyclerView.ViewHolder {
    public TextView countText;
    public TextView nameText;
    public ImageView thumbImage;
    public ExecutorHolder thumbLoader;

    public DirectoryViewHolder(View view, ExecutorHolder executorHolder) {
        super(view);
        LinearLayout root = (LinearLayout) view.findViewById(R.id.sort_video_layout);
        thumbImage = (ImageView) view.findViewById(R.id.thumb_image);
        nameText = (TextView) view.findViewById(R.id.video_dir_name);
        countText = (TextView) view.findViewById(R.id.video_file_count);
        thumbLoader = executorHolder;
        // The adapters' click handlers read this tag to find the holder of the tapped view.
        view.setTag(this);
    }

    public void bind(FolderInfo directory) {
        String name;
        // Bucket id -1 marks the all-media row, which takes its name from a string resource.
        if (directory.bucketId == -1) {
            name = nameText.getResources().getString(R.string.gallery_all_media);
        } else {
            name = directory.name;
        }
        nameText.setText(name);
        countText.setText(String.valueOf(directory.count));
        if (directory.thumbPath != null) {
            String thumbPath = "file://" + directory.thumbPath;
            GlideImageRequest loader = new GlideImageRequest();
            loader.load(thumbImage.getContext(), thumbPath, new LoadOptions(null));
            // A destroyed activity gets no load, so there is no builder to show.
            if (loader.requestBuilder != null) loader.requestBuilder.into(thumbImage);
        } else {
            // The gray fill stays if the loader finds no thumbnail, because nothing is delivered
            // in that case.
            thumbImage.setImageDrawable(new ColorDrawable(Color.GRAY));
            DirectoryThumbCallback callback = new DirectoryThumbCallback(this, directory);
            // parentId is the fallback that the task queries when bucketId is -1.
            thumbLoader.loadThumbnail(directory.mediaType, directory.bucketId, directory.parentId, callback);
        }
    }
}
