/*
 * Shows a list of media items and tracks one selected row. The selected position starts at 0. It
 * moves by id through selectPosition and selectItem, or by a tap in onClick. Each move redraws
 * both the new row and the old one, so only one row shows as selected.
 */
package app.drafts;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import video.cutter.videocompress.R;
import video.cutter.videocompress.myvideo.MediaInfo;

public class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    public OnMediaClickListener listener;
    public List<MediaInfo> mediaList;
    public ExecutorHolder thumbLoader;
    /**
     * An index into mediaList, or -1 when selectPosition finds no matching id.
     */
    public int selectedPosition = 0;

    public interface OnMediaClickListener {
    }

    public MediaAdapter(ExecutorHolder thumbLoader) {
        this.thumbLoader = thumbLoader;
    }

    public void setMediaList(List<MediaInfo> mediaList) {
        this.mediaList = mediaList;
        notifyDataSetChanged();
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attach set to false gives the row the parent's layout params,
        // while RecyclerView attaches the row itself.
        RecyclerView.ViewHolder holder = new DraftViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.logicbyte_import_item_qupai_gallery_my_media, viewGroup, false), this.thumbLoader);
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        boolean selected;
        if (this.selectedPosition == position) {
            selected = true;
        } else {
            selected = false;
        }
        ((DraftViewHolder) viewHolder).bind(getMediaInfo(position), selected);
    }

    public int getItemCount() {
        return this.mediaList.size();
    }

    public int getItemViewType(int position) {
        // There is a single view type, so every row is a DraftViewHolder.
        return 1;
    }

    public int findPositionById(int id) {
        // A linear scan: the first item with a matching id wins, and a missing id gives -1.
        for (int i = 0; i < this.mediaList.size(); i++) {
            if (this.mediaList.get(i).id == id) {
                return i;
            }
        }
        return -1;
    }

    public MediaInfo getMediaInfo(int position) {
        // An empty list or a negative position yields null, and bind then receives that null.
        if (this.mediaList.size() <= 0 || position < 0) {
            return null;
        }
        return this.mediaList.get(position);
    }

    public int selectPosition(int id) {
        int hit = findPositionById(id);
        // With ids 10, 20 and 30 and row 0 selected, selectPosition(30) finds 2, redraws rows 2
        // and 0, and returns 2.
        if (this.selectedPosition != hit) {
            int previous = this.selectedPosition;
            this.selectedPosition = hit;
            notifyItemChanged(this.selectedPosition);
            // The row that was selected is redrawn as not selected.
            notifyItemChanged(previous);
        }
        return hit;
    }

    public void onClick(View v) {
        RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) v.getTag();
        int pos = holder.getAdapterPosition();
        // The listener must be a MediaSelectListener. It hears the click before the selection
        // moves.
        if (this.listener != null) {
            Log.d("active", "onItemClick");
            ((MediaSelectListener) this.listener).onMediaSelected(this, pos);
        }
        if (this.selectedPosition != pos) {
            int previous = this.selectedPosition;
            this.selectedPosition = pos;
            notifyItemChanged(this.selectedPosition);
            notifyItemChanged(previous);
        }
    }

    public void setOnItemClickListener(OnMediaClickListener onMediaClickListener) {
        this.listener = onMediaClickListener;
    }
    public int selectItem(MediaInfo mediaInfo) {
        // A null item makes the search look for id -1.
        return selectPosition(mediaInfo == null ? -1 : mediaInfo.id);
    }
}
