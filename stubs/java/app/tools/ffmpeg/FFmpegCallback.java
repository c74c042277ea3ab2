package app.tools.ffmpeg;

/**
 * Stand-in for the ffmpeg Android library's execute-response handler (that library is not
 * available here; see FFmpegRunner). FFmpegRunner calls these on the main thread: onStart, one
 * onProgress per output line, onSuccess or onFailure with the whole output, then onFinish.
 */
public interface FFmpegCallback {

    void onStart();

    void onProgress(String message);

    void onFailure(String message);

    void onSuccess(String message);

    void onFinish();
}
