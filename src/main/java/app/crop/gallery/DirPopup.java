/*
 * Builds a vertical directory list inside a full-width PopupWindow that the anchor view opens and
 * closes. The constructor wires the adapter to model.dirs, registers itself on the model as
 * popupOwner and installs a DirSelectHandler, so choosing a row updates the model and closes the
 * popup. shown and the anchor's activated state track whether the popup is visible.
 */
package app.crop.gallery;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import video.cutter.videocompress.R;

public class DirPopup
{
	public View anchor;

	public DirAdapter dirAdapter;//adapter
	public PopupWindow popupWindow;//显示popup界面

	public boolean shown;

	public DirPopup(Context context, View anchor, ThumbnailLoader loader, final SelectionListeners model)
	{
		this.anchor = anchor;
		RecyclerView gallery = (RecyclerView) View.inflate(
				context,
				R.layout.crop_container_gallery_dir,
				null);

		dirAdapter = new DirAdapter(loader);
		gallery.setLayoutManager(new LinearLayoutManager(
				context, LinearLayoutManager.VERTICAL,
				false));
		gallery.setAdapter(dirAdapter);
		// The adapter keeps the model's list itself, so RefreshDirsTask's notifyDataSetChanged is
		// enough to show later changes to that list.
		dirAdapter.setDirs(model.dirs);

		popupWindow = new PopupWindow(gallery, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.bg_white)));
		popupWindow.setOutsideTouchable(true);
		// A tap outside closes the popup: shown and the anchor follow it.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				shown = false;
				DirPopup.this.anchor.setActivated(false);
			}
		});

		anchor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Taps are ignored while model.clickable is false.
				if (model.clickable)
				{//可以点击
					toggle();
				}
			}
		});
		//设置popupWindow的管理者
		model.popupOwner = new PopupOwner(this);
		//设置监听
		dirAdapter.setListener(new DirSelectHandler(this, model));
	}

	public void toggle()
	{
		if (shown)
		{
			popupWindow.dismiss();
		}
		else
		{
			// Below API 24 the popup drops down from the anchor; from 24 on it is placed by screen
			// coordinates at x 0 just under the anchor, e.g. an anchor at y 200 with height 48
			// puts it at y 248.
			if (Build.VERSION.SDK_INT < 24) {
				popupWindow.showAsDropDown(anchor);
			} else {
				int[] xy = new int[2];
				anchor.getLocationOnScreen(xy);
				popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, xy[1] + anchor.getHeight());
			}
		}
		// The anchor's activated state mirrors shown, which follows the popup.
		shown = popupWindow.isShowing();

		anchor.setActivated(shown);
	}
}
