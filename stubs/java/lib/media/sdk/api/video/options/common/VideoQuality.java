package lib.media.sdk.api.video.options.common;

/**
 * Stand-in for the media SDK's option types (not available here): the output quality.
 */
public enum VideoQuality {
    SSD
}
