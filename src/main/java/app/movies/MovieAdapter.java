/*
 * Binds MovieItem rows into a RecyclerView, showing each item's quality string with a percent
 * sign, plus its genre and year.
 */
package app.movies;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import video.cutter.videocompress.R;

public class MovieAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<MovieItem> movies;

    public class MovieViewHolder extends RecyclerView.ViewHolder {
        public TextView ratingText, genreText, yearText;

        public MovieViewHolder(View view) {
            super(view);
            // The percent figure goes into the layout's title view.
            ratingText = (TextView) view.findViewById(R.id.title);
            genreText = (TextView) view.findViewById(R.id.genre);
            yearText = (TextView) view.findViewById(R.id.year);
        }
    }

    public MovieAdapter(List<MovieItem> movies2) {
        this.movies = movies2;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MovieViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.movie_list_row, viewGroup, false));
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        MovieViewHolder holder = (MovieViewHolder) viewHolder;
        MovieItem movieItem = this.movies.get(i);
        // A quality of "85" shows as "85%".
        holder.ratingText.setText(movieItem.quality + "%");
        holder.genreText.setText(movieItem.getGenre());
        holder.yearText.setText(movieItem.getYear());
    }

    public int getItemCount() {
        return this.movies.size();
    }
}
