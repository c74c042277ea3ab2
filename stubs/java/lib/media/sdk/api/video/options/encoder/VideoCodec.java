package lib.media.sdk.api.video.options.encoder;

/**
 * Stand-in for the media SDK's option types (not available here): the video encoder.
 */
public enum VideoCodec {
    H264_HARDWARE
}
