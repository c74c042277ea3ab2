package app.media.probe;

/**
 * Mutable result of readMetadata. Duration is in milliseconds, bitrate in bits per second and
 * rotation in degrees, as MediaMetadataRetriever reports them.
 */
public class DataHolder {

    public String path;
    public long duration;
    public int width;
    public int height;
    public int bitrate;
    public int rotation;
}
