/*
 * Sets up the media grid on a RecyclerView: spacing decoration, a four-column vertical grid, a
 * MediaAdapter starting with all items, and click, scroll and touch listeners. It stores a
 * GalleryBinding of itself and the popup on the model. onDirChanged swaps the adapter's list to
 * the chosen directory's items and selects the first one.
 */
package app.crop.gallery;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import video.cutter.videocompress.crop.media.WrapContentGridLayoutManager;

public class MediaGallery
{
	public RecyclerView recyclerView;//recyclerView
	public MediaAdapter adapter;
	public SelectionListeners model;

	public MediaGallery(RecyclerView recyclerView, DirPopup popup, SelectionListeners model, ThumbnailLoader loader, boolean hasHeader)
	{
		this.recyclerView = recyclerView;
		this.recyclerView.addItemDecoration(new GridSpacingDecoration());
		this.model = model;

		adapter = new MediaAdapter(loader, hasHeader);
		//四列的表格布局
		recyclerView.setLayoutManager(new WrapContentGridLayoutManager(recyclerView.getContext(), 4, RecyclerView.VERTICAL, false));
		recyclerView.setAdapter(adapter);
		//显示时所有图片
		adapter.setMediaList(model.allItems);
		//存储自定义绑定对象
		model.binding = new GalleryBinding(this, popup);

		adapter.setListener(new MediaSelectHandler(this));
		this.recyclerView.addOnScrollListener(new GridScrollListener(this));
		this.recyclerView.setOnTouchListener(new DisableTouchListener(this));
	}

	public final void showFirstMedia(List<MediaItem> mediaItems)
	{
		// An empty list leaves the current selection as it is.
		if (mediaItems.size() == 0) return;

		MediaItem mediaItem = mediaItems.get(0);
		adapter.selectMediaItem(mediaItem);

	}

	//选项发生变化的情况
	public void onDirChanged(MediaDir selectedDir)
	{
		// id -1 stands for all media, which are served from model.allItems.
		if (selectedDir.id == -1)
		{
			adapter.setMediaList(model.allItems);
			showFirstMedia(model.allItems);
		}
		else
		{
			adapter.setMediaList(model.itemsOf(selectedDir));
			showFirstMedia(model.itemsOf(selectedDir));
		}

	}

}
