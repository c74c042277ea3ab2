/*
 * Holds one media item's path, title, type, thumbnail, timing, size, selection flag and rotation,
 * and moves it through a Parcel. Equality and hashing use the id alone. writeToParcel and the
 * Parcel constructor must keep the same field order.
 */
package video.cutter.videocompress.myvideo;

import android.os.Parcel;
import android.os.Parcelable;

import app.drafts.MediaInfoCreator;

public class MediaInfo implements Parcelable {
    /**
     * Unmarshalling from a Parcel goes through MediaInfoCreator, supplied as the Parcelable
     * CREATOR.
     */
    public static final Creator<MediaInfo> CREATOR = new MediaInfoCreator();
    public String path;
    public String title;
    public String mimeType;
    public String thumbnailPath;
    public long startTime;
    public int duration;
    public int id;
    public long size;
    public boolean selected;
    public int rotation;

    public MediaInfo() {
    }

    @Override
    public boolean equals(Object o) {
        // Example: two items with id 5 but different paths are equal, so sets and list lookups
        // treat them as one entry.
        return o instanceof MediaInfo && id == ((MediaInfo) o).id;
    }

    @Override
    public int hashCode() {
        // Matches equals, which compares ids alone.
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(title);
        dest.writeString(mimeType);
        dest.writeString(thumbnailPath);
        dest.writeLong(startTime);
        dest.writeInt(duration);
        dest.writeInt(id);
        dest.writeLong(size);
        // The boolean travels as one byte, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte(selected ? (byte) 1 : (byte) 0);
        dest.writeInt(rotation);
    }

    /**
     * Reads in exactly the order writeToParcel writes, so any new field must go at the same
     * position in both.
     */
    public MediaInfo(Parcel in) {
        path = in.readString();
        title = in.readString();
        mimeType = in.readString();
        thumbnailPath = in.readString();
        startTime = in.readLong();
        duration = in.readInt();
        id = in.readInt();
        size = in.readLong();
        selected = in.readByte() != 0;
        rotation = in.readInt();
    }

}
