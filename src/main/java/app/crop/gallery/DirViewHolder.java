/*
 * Holds the views of one directory row and fills them from a MediaDir. A directory with a path
 * gets its thumbnail from that file through ImageLoader; one without shows gray until
 * ThumbnailLoader delivers a bitmap.
 */
package app.crop.gallery;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.imageload.request.ImageLoader;

import video.cutter.videocompress.R;

public class DirViewHolder extends RecyclerView.ViewHolder
{
	public ImageView thumbImage;//图片
	public TextView dirName;//名字
	public TextView countText;//计数
	public ThumbnailLoader loader;

	public DirViewHolder(View view,ThumbnailLoader loader)
	{
		super(view);
		LinearLayout linearLayout = view.findViewById(R.id.sort_video_layout);
		thumbImage = view.findViewById(R.id.thumb_image);
		dirName = view.findViewById(R.id.video_dir_name);
		countText = view.findViewById(R.id.video_file_count);
		this.loader = loader;
		// The holder is stored as the view's tag so DirAdapter.onClick can get it back from the
		// clicked view.
		view.setTag(this);
	}

	public void bindDir(MediaDir dir)
	{
		if (dir == null) return;

		String name = dir.name;
		// id -1 marks the entry for all media, which is named from a string resource instead of
		// dir.name.
		if (dir.id == -1)
		{
			name = dirName.getResources().getString(R.string.media);
		}
		dirName.setText(name);
		countText.setText(String.valueOf(dir.count));

		if (dir.path != null )
		{
			ImageLoader imageLoader = new ImageLoader();
			imageLoader.load(thumbImage.getContext(),"file://"+dir.path);
			imageLoader.display(thumbImage);
		}
		else
		{
			thumbImage.setImageDrawable(new ColorDrawable(Color.GRAY));
			// dir.flags is passed as the fallback id, which ThumbnailLoadTask queries in place of
			// dir.id when dir.id is -1.
			loader.loadThumbnail(dir.type, dir.id,dir.flags, new DirThumbListener(this, dir));
		}

	}
}
