/*
 * Binds MovieItem rows into a RecyclerView, showing each item's genre and year, plus its quality
 * as a video height with a resolution class. The class comes from an exact, case-insensitive match
 * on the quality string.
 */
package app.movies;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import video.cutter.videocompress.R;

public class HdMovieAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<MovieItem> movies;

    public class HdMovieViewHolder extends RecyclerView.ViewHolder {
        public TextView qualityText, genreText, yearText;

        public HdMovieViewHolder(View view) {
            super(view);
            // The quality label goes into the layout's title view.
            qualityText = (TextView) view.findViewById(R.id.title);
            genreText = (TextView) view.findViewById(R.id.genre);
            yearText = (TextView) view.findViewById(R.id.year);
        }
    }

    public HdMovieAdapter(List<MovieItem> movies2) {
        this.movies = movies2;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new HdMovieViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.hdmovie_list_row, viewGroup, false));
    }

    /**
     * Genre and year are set first, and each quality branch then returns after writing its label.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        HdMovieViewHolder holder = (HdMovieViewHolder) viewHolder;
        MovieItem movieItem = this.movies.get(i);
        holder.genreText.setText(movieItem.getGenre());
        holder.yearText.setText(movieItem.getYear());
        // 240, 360 and 480 are labelled SD, 720 is HD, 1080 is FHD and 1440 is QHD, so "720" shows
        // as "720p - HD" and "1080" as "1080p - FHD". Matching needs the whole string, so any
        // other text takes the last branch.
        if (movieItem.quality.equalsIgnoreCase("240")) {
            holder.qualityText.setText(movieItem.quality + "p - SD");
            return;
        } else if (movieItem.quality.equalsIgnoreCase("360")) {
            holder.qualityText.setText(movieItem.quality + "p - SD");
            return;
        } else if (movieItem.quality.equalsIgnoreCase("480")) {
            holder.qualityText.setText(movieItem.quality + "p - SD");
            return;
        } else if (movieItem.quality.equalsIgnoreCase("720")) {
            holder.qualityText.setText(movieItem.quality + "p - HD");
            return;
        } else if (movieItem.quality.equalsIgnoreCase("1080")) {
            holder.qualityText.setText(movieItem.quality + "p - FHD");
            return;
        } else if (movieItem.quality.equalsIgnoreCase("1440")) {
            holder.qualityText.setText(movieItem.quality + "p - QHD");
            return;
        } else {
            // Other heights show without a class, so a recycled row keeps no old label.
            holder.qualityText.setText(movieItem.quality + "p");
            return;
        }
    }

    /**
     * The row count follows the list passed to the constructor.
     */
    public int getItemCount() {
        return this.movies.size();
    }
}
