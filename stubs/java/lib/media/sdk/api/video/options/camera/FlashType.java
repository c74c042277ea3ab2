package lib.media.sdk.api.video.options.camera;

/**
 * Stand-in for the media SDK's option types (not available here): the flash mode of a recording.
 */
public enum FlashType {
    ON
}
