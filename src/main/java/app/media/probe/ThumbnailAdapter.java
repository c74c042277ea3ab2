/*
 * Shows a list of bitmaps as fixed-size ImageViews, one per frame, for a RecyclerView. Callers
 * fill the public frames list, and releaseFrames recycles those bitmaps, empties the list and
 * refreshes the view.
 */
package app.media.probe;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;

import video.cutter.videocompress.R;

public class ThumbnailAdapter extends RecyclerView.Adapter
{
    public final Context context;
    /**
     * The adapter treats these bitmaps as its own: releaseFrames recycles them, so they must not
     * be shown elsewhere afterwards.
     */
    public ArrayList<Bitmap> frames = new ArrayList<>();
    /**
     * Value passed to MediaInfoParser.dpToPx for the item height.
     */
    public int frameSize = 60;

    public ThumbnailAdapter(Context context)
    {
        this.context = context;
    }

    public int getItemCount()
    {
        return frames.size();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        ((ThumbnailHolder) holder).imageView.setImageBitmap(frames.get(position));
    }

    /**
     * Bitmaps already recycled are skipped, so a bitmap listed twice is recycled only once.
     */
    public void releaseFrames()
    {
        Iterator it = frames.iterator();
        while (it.hasNext())
        {
            Bitmap bitmap = (Bitmap) it.next();
            if (!bitmap.isRecycled())
            {
                bitmap.recycle();
            }
        }
        frames.clear();
        notifyDataSetChanged();
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        int margin = context.getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin);
        // Ten items fill the screen width minus both margins; for example, 1080 px with 48 px
        // margins gives (1080-96)/10 = 98 px each.
        int frameWidth = (context.getResources().getDisplayMetrics().widthPixels - (2 * margin)) / 10;
        int frameHeight = MediaInfoParser.dpToPx(parent.getContext(), frameSize);
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(frameWidth, frameHeight));
        // CENTER_CROP fills the fixed box and trims whatever part of the frame does not fit the
        // box's shape.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ThumbnailHolder(imageView);
    }

    public class ThumbnailHolder extends RecyclerView.ViewHolder
    {
        public final ImageView imageView;

        public ThumbnailHolder(View view)
        {
            super(view);
            this.imageView = (ImageView) view;
        }
    }
}
