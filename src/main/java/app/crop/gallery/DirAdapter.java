package app.crop.gallery;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import video.cutter.videocompress.R;

public class DirAdapter extends RecyclerView.f<RecyclerView.b0> implements View.OnClickListener//b0用来适配item，f用来管理数据适配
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
		d();
	}

	@Override
	public RecyclerView.b0 b(ViewGroup parent, int viewType) {
		DirViewHolder holder = new DirViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.crop_item_gallery_dir, null, false), loader);
		holder.a_4.setOnClickListener(this);
		return holder;
	}

	/**
	 * dirs must be non-null. Out-of-range positions give null.
	 */
	public MediaDir getDir(int pos)
	{
		if (pos < 0 || pos >= dirs.size()) return null;
		return dirs.get(pos);
	}

	/**
	 * Row 0 displays allCount instead of its directory's own count.
	 */
	public void setAllCount(int allCount)
	{
		this.allCount = allCount;
		b(0);
	}

	@Override
	public void onClick(View view) {
		RecyclerView.b0 viewHolder = (RecyclerView.b0) view.getTag();
		int pos = viewHolder.c();

		if (listener != null) {
			// The listener must be a DirSelectHandler, or the cast below throws.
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
	public int a() {
		// No directory list yet means zero rows.
		return dirs != null ? dirs.size() : 0;
	}

	@Override
	public void b(RecyclerView.b0 vh, int position)
	{
		DirViewHolder viewHolder = (DirViewHolder) vh;
		MediaDir dir = getDir(position);
		viewHolder.bindDir(dir);
		//这个所有
		if (position == 0)
		{
			// This runs after bindDir, so row 0 shows the total instead of dir.count.
			viewHolder.countText.setText(String.valueOf(allCount));
		}
	}
}
