/*
 * Binds the directory list shown in the popup to DirViewHolder rows and forwards row clicks to the
 * listener, which onClick casts to DirSelectHandler. dirs may stay null until setDirs is called,
 * which gives zero rows. Row 0 shows allCount instead of its directory's own count, and
 * setAllCount refreshes only that row.
 */
package app.crop.gallery;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import video.cutter.videocompress.R;

public class DirAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener//ViewHolder用来适配item，Adapter用来管理数据适配
{
	public interface DirListener {}

	public ThumbnailLoader loader;
	public DirListener listener;
	public List<MediaDir> dirs;
	//所有数目
	public int allCount;

	public DirAdapter(ThumbnailLoader loader)
	{
		this.loader = loader;
	}

	public void setDirs(List<MediaDir> dirs)
	{
		this.dirs = dirs;
		notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		DirViewHolder holder = new DirViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.crop_item_gallery_dir, null, false), loader);
		holder.itemView.setOnClickListener(this);
		return holder;
	}

	public MediaDir getDir(int pos)
	{
		if (pos < 0 || pos >= dirs.size()) return null;
		return dirs.get(pos);
	}

	public void setAllCount(int allCount)
	{
		this.allCount = allCount;
		notifyItemChanged(0);
	}

	@Override
	public void onClick(View view) {
		// The holder comes from the tag DirViewHolder sets on its item view; a position of -1 (row
		// no longer in the adapter) makes getDir return null further on.
		RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) view.getTag();
		int pos = viewHolder.getAdapterPosition();

		if (listener != null) {
			Log.d("active", "onItemClick");
			((DirSelectHandler) listener).onDirSelected(this, pos);
			Log.d("active", "onItemClick1");
		}
	}

	public void setListener(DirListener listener)
	{
		this.listener = listener;
	}

	@Override
	public int getItemCount() {
		return dirs != null ? dirs.size() : 0;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder vh, int position)
	{
		DirViewHolder viewHolder = (DirViewHolder) vh;
		MediaDir dir = getDir(position);
		viewHolder.bindDir(dir);
		//这个所有
		if (position == 0)
		{
			// Set after bindDir so it overwrites the count bindDir wrote for row 0.
			viewHolder.countText.setText(String.valueOf(allCount));
		}
	}
}
