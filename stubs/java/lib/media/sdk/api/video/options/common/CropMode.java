package lib.media.sdk.api.video.options.common;

/**
 * Stand-in for the media SDK's option types (not available here): how a video fits its frame.
 */
public enum CropMode {
    SCALE,
    FILL
}
