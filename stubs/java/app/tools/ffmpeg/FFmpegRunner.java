package app.tools.ffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the ffmpeg Android library (its FFmpeg runner and bundled binary), which is not
 * available here. It runs the host's ffmpeg (/usr/bin/ffmpeg, else the first on PATH) with the
 * arguments as given, on a background thread, and reports to the FFmpegCallback on the main
 * thread: onStart, each output line (split on \r and \n) to onProgress, onSuccess or onFailure
 * with the whole output by exit code, then onFinish.
 * The bundled binary indented the stream lines under an input by four spaces; Debian's ffmpeg 5.1
 * indents them by two. Lines starting with "  Stream #" are handed on re-indented to four spaces,
 * the bundled form that MediaMP3Activity parses.
 */
public class FFmpegRunner {

    private static FFmpegRunner instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String binary;

    private FFmpegRunner() {
        binary = findBinary();
    }

    public static synchronized FFmpegRunner getInstance(Context context) {
        if (instance == null) {
            instance = new FFmpegRunner();
        }
        return instance;
    }

    private static String findBinary() {
        if (new File("/usr/bin/ffmpeg").canExecute()) {
            return "/usr/bin/ffmpeg";
        }
        String path = System.getenv("PATH");
        if (path != null) {
            for (String dir : path.split(File.pathSeparator)) {
                File file = new File(dir, "ffmpeg");
                if (file.canExecute()) {
                    return file.getAbsolutePath();
                }
            }
        }
        return null;
    }

    public boolean isSupported() {
        return binary != null;
    }

    public void execute(final String[] args, final FFmpegCallback callback) {
        handler.post(new Runnable() {
            public void run() {
                callback.onStart();
            }
        });
        new Thread(new Runnable() {
            public void run() {
                StringBuilder output = new StringBuilder();
                boolean success = false;
                try {
                    List<String> command = new ArrayList<>();
                    command.add(binary);
                    command.addAll(Arrays.asList(args));
                    Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
                    // Nothing is typed into ffmpeg: its stdin ends at once.
                    process.getOutputStream().close();
                    Reader reader = new InputStreamReader(process.getInputStream(), "UTF-8");
                    StringBuilder line = new StringBuilder();
                    int c;
                    while ((c = reader.read()) != -1) {
                        if (c != '\r' && c != '\n') {
                            line.append((char) c);
                        } else if (line.length() > 0) {
                            sendLine(line.toString(), output, callback);
                            line.setLength(0);
                        }
                    }
                    if (line.length() > 0) {
                        sendLine(line.toString(), output, callback);
                    }
                    reader.close();
                    success = process.waitFor() == 0;
                } catch (Exception e) {
                    output.append(e).append('\n');
                }
                final String result = output.toString();
                final boolean succeeded = success;
                handler.post(new Runnable() {
                    public void run() {
                        if (succeeded) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFailure(result);
                        }
                        callback.onFinish();
                    }
                });
            }
        }).start();
    }

    private void sendLine(String text, StringBuilder output, final FFmpegCallback callback) {
        final String line = text.startsWith("  Stream #") ? "  " + text : text;
        output.append(line).append('\n');
        handler.post(new Runnable() {
            public void run() {
                callback.onProgress(line);
            }
        });
    }
}
