/*
 * Holds the thumbnail and duration views of one grid cell plus the loader MediaAdapter uses when
 * the file is missing. The holder is set as the view's tag, which MediaAdapter.onClick reads back.
 */
package app.crop.gallery;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import video.cutter.videocompress.R;

public class MediaViewHolder extends RecyclerView.ViewHolder
{
	public ImageView thumbnail;
	public TextView durationText;
	public View durationLayout;
	public ThumbnailLoader loader;

	public MediaViewHolder(View view,ThumbnailLoader loader)
	{
		super(view);
		this.loader = loader;
		thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
		durationText = (TextView) view.findViewById(R.id.draft_duration);
		durationLayout = view.findViewById(R.id.duration_layoput);
		view.setTag(this);
	}
}
