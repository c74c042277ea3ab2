/*
 * A Parcelable creator that rebuilds MediaInfo objects from a Parcel and allocates MediaInfo
 * arrays of the requested size.
 */
package app.drafts;

import android.os.Parcel;
import android.os.Parcelable;

import video.cutter.videocompress.myvideo.MediaInfo;

public final class MediaInfoCreator implements Parcelable.Creator {
    public Object createFromParcel(Parcel parcel) {
        return new MediaInfo(parcel);
    }

    public Object[] newArray(int i) {
        return new MediaInfo[i];
    }
}
