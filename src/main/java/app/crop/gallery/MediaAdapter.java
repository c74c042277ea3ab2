/*
 * Feeds the media grid from mediaList, optionally with a header row at adapter position 0 that
 * maps to no item and shows the record icon. Adapter positions and list indices differ by one when
 * hasHeader is set. selectedPosition marks one activated row: selectPosition moves it by media id,
 * a click moves it to the clicked row, and both refresh only the old and new rows. Clicks go first
 * to the listener, which onClick casts to MediaSelectHandler.
 */
package app.crop.gallery;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.imageload.request.ImageLoader;

import java.io.File;
import java.util.List;

import video.cutter.videocompress.R;

public class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener//ViewHolder用来适配item，Adapter用来管理数据适配
{
	public interface MediaListener {}

	public boolean hasHeader = false;
	public ThumbnailLoader loader;
	public List<MediaItem> mediaList;
	public MediaListener listener;

	/**
	 * Starts at 0, the first adapter row, which is the header when hasHeader is set.
	 */
	public int selectedPosition = 0;

	public MediaAdapter(ThumbnailLoader loader, boolean hasHeader)
	{
		this.loader = loader;
		this.hasHeader = hasHeader;
	}

	public void setMediaList(List<MediaItem> mediaList)
	{
		this.mediaList = mediaList;
		notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {//创建Viewholder的布局
		RecyclerView.ViewHolder holder = new MediaViewHolder(
				LayoutInflater.from(parent.getContext()).inflate(
						R.layout.crop_item_gallery_media, parent, false),
				loader);

		holder.itemView.setOnClickListener(this);

		return holder;
	}

	/**
	 * Linear scan returning the first list index whose id matches, or -1; the result is a list
	 * index, not an adapter position.
	 */
	public int findPositionById(int id)
	{
		for (int i = 0; i < mediaList.size(); i++)
		{
			if (mediaList.get(i).id == id)
			{
				return i;
			}
		}

		return -1;
	}

	/**
	 * Returns null for out-of-range positions and for the header; otherwise the header offset is
	 * removed, so with a header adapter position 3 reads list index 2.
	 */
	public MediaItem getMedia(int pos)
	{
		if (pos < 0 || pos >= getItemCount())
		{
			return null;
		}
		else if (getItemViewType(pos) == 0)
		{
			return null;
		}
		else if (getItemViewType(pos) == 1)
		{
			return hasHeader ? mediaList.get(pos - 1) : mediaList.get(pos);
		}
		else
		{
			return mediaList.get(pos);
		}
	}

	public int selectMediaItem(MediaItem mediaItem)
	{
		return selectPosition(mediaItem == null ? -1 : mediaItem.id);
	}

	/**
	 * selectedPosition of -1 means no row is selected. Nothing changes when the found position
	 * equals the current one. The list index is shifted past the header to an adapter position.
	 */
	public int selectPosition(int id)
	{
		int nextAvPosition = findPositionById(id);
		if (hasHeader && nextAvPosition != -1) nextAvPosition++;
		//取消之前的选择
		int prevSelectedPos = selectedPosition;

		// E.g. with a header, an id found at list index 2 gives 3; if selectedPosition is already
		// 3 no row is redrawn.
		if (prevSelectedPos != nextAvPosition)
		{
			selectedPosition = nextAvPosition;
			//通知选中
			notifyItemChanged(selectedPosition);
			//通知取消
			notifyItemChanged(prevSelectedPos);
		}

		return nextAvPosition;
	}

	@Override
	public void onClick(View view)
	{
		// The holder comes from the tag MediaViewHolder sets on its item view.
		RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) view.getTag();
		int pos = viewHolder.getAdapterPosition();
		if (listener != null)
		{
			Log.d("active", "onItemClick");
			((MediaSelectHandler) listener).onMediaSelected(this, pos);
		}

		// The listener runs before selectedPosition changes; the new and old rows are then rebound
		// so their activated state swaps.
		int prevSelectedPosition = selectedPosition;
		if (prevSelectedPosition != pos)
		{
			selectedPosition = pos;
			notifyItemChanged(selectedPosition);
			notifyItemChanged(prevSelectedPosition);
		}
	}

	public void setListener(MediaListener listener)
	{
		this.listener = listener;
	}

	@Override
	public int getItemViewType(int position)
	{
		if (hasHeader && position == 0)
		{
			return 0;
		}
		else
		{
			return 1;
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder vh, int position)
	{
		boolean selected = selectedPosition == position;

		MediaViewHolder viewHolder = (MediaViewHolder) vh;
		MediaItem mediaItem = getMedia(position);
		// Only the header row has no MediaItem; it shows the record icon centered instead of a
		// cropped thumbnail.
		if (mediaItem == null)
		{
			viewHolder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			viewHolder.thumbnail.setImageResource(R.mipmap.icon_record);
		}
		else
		{
			viewHolder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
			if (mediaItem.path != null && new File(mediaItem.path).exists()) {
				ImageLoader imageLoader = new ImageLoader();
				imageLoader.load(viewHolder.thumbnail.getContext(),"file://"+mediaItem.path);
				imageLoader.display(viewHolder.thumbnail);
			} else {
				viewHolder.thumbnail.setImageDrawable(new ColorDrawable(Color.GRAY));
				viewHolder.loader.loadThumbnail(mediaItem.mediaType, mediaItem.id, 0, new MediaThumbListener(viewHolder, mediaItem));
			}
			if (mediaItem.duration == 0) {
				viewHolder.durationLayout.setVisibility(View.GONE);
			} else {
				viewHolder.durationLayout.setVisibility(View.VISIBLE);
				TextView durationText = viewHolder.durationText;
				if (mediaItem.duration != 0) {
					//毫秒转为 分:秒
					int seconds = Math.round(mediaItem.duration / 1000f);
					// Rounds milliseconds to whole seconds and prints minutes:seconds, e.g. 125400
					// ms gives 125 s and "2:05", while 59600 ms rounds to 60 s and "1:00".
					durationText.setText(String.format(String.format("%d:%02d", seconds / 60, seconds % 60)));
				}
			}
        }
		// Sets the selected look of the row on every bind, because RecyclerView reuses holders for
		// other positions.
		viewHolder.itemView.setActivated(selected);
	}

	@Override
	public int getItemCount() {
		// mediaList must be set before the RecyclerView asks for the count; the header adds one
		// row.
		return hasHeader ? mediaList.size() + 1 : mediaList.size();
	}
}
