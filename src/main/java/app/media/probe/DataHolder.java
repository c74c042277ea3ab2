package app.media.probe;

/**
 * Mutable result of readMetadata. Duration is in milliseconds and rotation in degrees, as
 * MediaMetadataRetriever reports them.
 */
public class DataHolder {

    public String path;
    public long duration;
    public int width;
    public int height;
    public int rotation;
}
