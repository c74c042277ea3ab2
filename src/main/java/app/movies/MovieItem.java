/*
 * Plain holder for one movie row; the constructor's first argument is stored as quality, and img
 * is not kept.
 */
package app.movies;

public class MovieItem {
    public String description;
    public String genre;
    public String quality;
    public int rating;
    public String year;

    public MovieItem(String name, String genre2, String description2, int rating2, String year2, int img) {
        quality = name;
        genre = genre2;
        description = description2;
        rating = rating2;
        year = year2;
    }

    public String getGenre() {
        return genre;
    }

    public String getYear() {
        return year;
    }
}
