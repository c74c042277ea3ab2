package lib.media.sdk.api.video.options.camera;

/**
 * Stand-in for the media SDK's option types (not available here): the camera to record with.
 */
public enum CameraType {
    FRONT
}
