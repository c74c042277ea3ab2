/*
 * Pairs a folder with its media list for writing to the cache file.
 */
package app.drafts;

import java.util.List;

import video.cutter.videocompress.myvideo.MediaInfo;

public class MediaCacheRecord {
    public FolderInfo folder;
    public List<MediaInfo> mediaList;
}
