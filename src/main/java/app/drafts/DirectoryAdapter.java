/*
 * Lists media folders in the popup's RecyclerView, binding each row through DirectoryViewHolder,
 * and turns row taps into folder selections. The first row shows the running total from
 * setTotalCount instead of its folder's own count. Taps reach onClick through the holder stored as
 * the row view's tag. They are then forwarded to the listener, which must be an
 * EffectItemSelectListener.
 */
package app.drafts;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import video.cutter.videocompress.R;

public class DirectoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * setDirs must run before the first layout, because getItemCount reads the size of this list.
     */
    public List<FolderInfo> dirs;
    public OnDirClickListener listener;
    public int totalCount;
    public ExecutorHolder thumbLoader;

    public interface OnDirClickListener {
    }

    public DirectoryAdapter(ExecutorHolder executorHolder) {
        thumbLoader = executorHolder;
    }

    public void setDirs(List<FolderInfo> dirs) {
        this.dirs = dirs;
        notifyDataSetChanged();
    }

    public FolderInfo getDir(int position) {
        return dirs.get(position);
    }

    public void setTotalCount(int count) {
        totalCount = count;
        // Only row 0 shows the total, so only that row is redrawn.
        notifyItemChanged(0);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = new DirectoryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.logicbyte_import_item_qupai_my_gallery_dir, null, false), thumbLoader);
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DirectoryViewHolder holder = (DirectoryViewHolder) viewHolder;
        FolderInfo folder = getDir(position);
        holder.bind(folder);
        if (position == 0) {
            // This overrides the folder count that bind just wrote, so the order of these two
            // calls matters.
            holder.countText.setText(String.valueOf(totalCount));
        }
    }

    public int getItemCount() {
        return dirs.size();
    }

    public void onClick(View v) {
        RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) v.getTag();
        int position = holder.getAdapterPosition();
        if (listener != null) {
            Log.d("active", "onItemClick");
            // -1 is RecyclerView's no-position value, given for a row that was removed or is not
            // yet laid out.
            if (position == -1) {
                return;
            }
            ((EffectItemSelectListener) listener).onEffectSelected(this, position);
            Log.d("active", "onItemClick1");
        }
    }

    public void setOnDirClickListener(OnDirClickListener onDirClickListener) {
        this.listener = onDirClickListener;
    }
}
