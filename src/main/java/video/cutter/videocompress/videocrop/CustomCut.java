/*
 * Shows a video's thumbnail, resolution, size and duration, and lets the user pick an output
 * scale, estimating the scaled resolution and file size from the source's bits per pixel. onCreate
 * reads the path, rotation, frame rate and bitrate from the intent and fills the shared fields
 * (width, height, fps, bit_per_pixel_string, durationSeconds). The seek bar listener and the two
 * button listeners then read those fields. Both buttons start CutVideo with the path, rotation, an
 * even-sized "W:H" scale string and an estimated bitrate in kbps.
 */
package video.cutter.videocompress.videocrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.scheduler.TaskCallback;
import app.scheduler.TaskRunner;
import app.media.probe.MediaInfoParser;
import app.media.probe.DataHolder;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import video.cutter.videocompress.R;

public class CustomCut extends Activity implements View.OnClickListener {

    /**
     * Scale percentages, 95% down to 20%, that compressTask runs its estimate for.
     */
    public int[] scalePercentages = {95, 90, 85, 80, 75, 70, 65, 60, 55, 50, 45, 40, 35, 30, 25, 20};
    public Button btn_save, btn_compress;
    public ImageView img_thumb, img_thumb2;
    public ImageButton gallery_closeBtn;
    public TextView txt_filepath, percentage, c_resolution, o_duration, c_duration, o_size, c_size, o_resolution;
    public int progress = 100;
    public SeekBar seekBar;
    public int durationSeconds;
    public String fps, bitrates, bit_per_pixel_string;
    public int width = 0, height = 0;
    public String filepath;
    public int rotation = 0;
    public float bit_per_pixel;

    /**
     * Picks the largest power of the unit not above size, so 1,500,000 with si gives exp 2, prefix
     * 'M' and "1.5 MB". 2048 without si gives exp 1 and "2.0 KiB". Sizes below one unit print as
     * plain bytes.
     */
    public static String formatSize(long size, boolean si) {
        int unit = si ? 1000 : 1024;
        if (size < unit) return size + " B";
        int exp = (int) (Math.log(size) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        return String.format("%.1f %sB", size / Math.pow(unit, exp), pre);
    }

    /**
     * Builds the "W:H" string for the ffmpeg scale filter. N is the truncated scaled width, and M
     * is the height kept to the source aspect ratio, computed from N before N is made even. Both
     * are then bumped up to even numbers. Example: 854x480 at 50 gives N = 427, M = round(0.562 ×
     * 427) = 240, and the result is "428:240".
     */
    public String computeScaledRatio(int width, int height, float scale) {
        int N = (int) (width * scale) / 100, M = Math.round(((float) height / (float) width) * (float) N);
        String w, h;
        if (N % 2 != 0) {
            N += 1;
        }
        if (M % 2 != 0) {
            M += 1;
        }
        w = String.valueOf(N);
        if (M % 2 == 0) {
            h = String.valueOf(M);
            Log.e("=yes", "===");
        } else {
            M += 1;
            h = String.valueOf(M);
            Log.e("=no", "===");
        }
        return w + ":" + h;
    }

    /**
     * Only the close button is handled here; it ends the activity.
     */
    public void onClick(View v) {
        if (v == gallery_closeBtn) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_video);
        Log.e("====", "==custom cut");

        filepath = getIntent().getStringExtra("videoPath");
        rotation = getIntent().getIntExtra("rotation", 0);
        // Whitespace is stripped so the later parseFloat of fps and parseInt of the bitrate accept
        // the strings. The bitrate is read as whole kbps.
        fps = getIntent().getStringExtra("fps").replaceAll("\\s", "");
        bitrates = getIntent().getStringExtra("videobitrate").replaceAll("\\s", "");

        Log.e("rotation", "===" + "" + filepath + "videopath" + "===" + "" + rotation);
        Log.e("video_bitrate", "===" + "" + fps + "fps" + "===" + "" + bitrates);

        gallery_closeBtn = (ImageButton) findViewById(R.id.gallery_closeBtn);
        gallery_closeBtn.setOnClickListener(this);

        btn_save = (Button) findViewById(R.id.btn_save);
        btn_save.setOnClickListener(this);

        btn_save.setSelected(true);
        img_thumb = (ImageView) findViewById(R.id.img_thumb);
        img_thumb2 = (ImageView) findViewById(R.id.img_thumb2);

        Bitmap bmThumbnail;
        // The same mini thumbnail goes to both image views.
        bmThumbnail = ThumbnailUtils.createVideoThumbnail(filepath, MediaStore.Video.Thumbnails.MINI_KIND);
        img_thumb.setImageBitmap(bmThumbnail);
        img_thumb2.setImageBitmap(bmThumbnail);

        DataHolder dataHolder = MediaInfoParser.readMetadata(filepath);
        width = dataHolder.width;
        height = dataHolder.height;

        o_resolution = (TextView) findViewById(R.id.o_resolution);
        // Both resolution labels start at the source size, matching the 100% the seek bar starts
        // at.
        o_resolution.setText("" + width + "x" + height);
        c_resolution = (TextView) findViewById(R.id.c_resolution);
        c_resolution.setText("" + width + "x" + height);

        btn_compress = (Button) findViewById(R.id.btn_compress);
        btn_compress.setSelected(true);

        txt_filepath = (TextView) findViewById(R.id.txt_filepath);
        txt_filepath.setText(" " + filepath);

        // dataHolder.duration is in milliseconds; durationSeconds holds whole seconds for the size
        // estimate.
        durationSeconds = (int) (dataHolder.duration/1000);
        percentage = (TextView) findViewById(R.id.txt_percentage);
        percentage.setText("100%");
        // Bits per pixel per frame: kbps times 1000, divided by pixels per second. Example: 2000
        // kbps, 1280x720, 30 fps gives 2,000,000 / 27,648,000 = 0.0723.
        bit_per_pixel = (float) (Integer.parseInt(bitrates) * 1000) / (width * height * Float.parseFloat(fps));
        // Rounded to four decimals, with a point in every locale. Later estimates parse this
        // string back, so they use the rounded value.
        bit_per_pixel_string = new DecimalFormat("#.####", DecimalFormatSymbols.getInstance(Locale.US)).format(bit_per_pixel);

        o_size = (TextView) findViewById(R.id.o_size);
        c_size = (TextView) findViewById(R.id.c_size);
        File file = new File(filepath);
        // Sizes use decimal units, from the file's length on disk. The compressed label starts
        // equal to the original.
        o_size.setText("" + formatSize(file.length(), true));
        c_size.setText("" + formatSize(file.length(), true));

        o_duration = (TextView) findViewById(R.id.o_duration);
        long duration = dataHolder.duration;
        // Shows minutes and leftover seconds. Minutes are not wrapped at an hour, so 3,725,000 ms
        // prints as "62:05".
        String duration_string = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(duration),
                TimeUnit.MILLISECONDS.toSeconds(duration) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))
        );
        o_duration.setText(duration_string);

        c_duration = (TextView) findViewById(R.id.c_duration);
        c_duration.setText(duration_string);

        //compute size
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        Log.e("==percentage=", "==" + percentOf(height, 200));
        // The lowest selectable percent is the one that scales the height to 200 px, truncated.
        // For a 720 px height, 200/720 × 100 = 27.7, giving 27, so the bar runs 0..73 and maps to
        // 27..100%.
        final int minPercentage = percentOf(height, 200);
        final int maxPercentage = 100 - minPercentage;
        seekBar.setMax(maxPercentage);
        // Starting at the maximum puts the selection at 100%, the source size.
        seekBar.setProgress(maxPercentage);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progresss, boolean fromUser) {
                try {
                    int progress = minPercentage + progresss;
                    percentage.setText(progress + "%");

                    // Labels change only while the scaled height reaches 200 px. At 27% of 720,
                    // (720 × 27)/100 = 194, so the leftmost position leaves the previous
                    // resolution and size on screen, while 28% gives 201.
                    if (scaledValue(height, progress) >= 200) {
                        Log.e("==progress=", "==" + progress);
                        float selectedPercentage = progress;
                        // This label shows the unrounded "WxH" from scaledResolution, while the
                        // buttons send the even-rounded size from computeScaledRatio.
                        String scale = scaledResolution(width, height, selectedPercentage);
                        c_resolution.setText("" + scale);
                        // Uses the four-decimal bits-per-pixel string, not the full float.
                        // Example: 960x540, 0.0723 and 30 fps give 1124 kbps, and 60 s then gives
                        // (1124 + 128)/8 × 60 × 1000 = 9,390,000 bytes, shown as "9.4 MB".
                        int bitrate = estimateBitrate(scaledDimension(width, selectedPercentage), scaledValue(height, selectedPercentage), Float.parseFloat(bit_per_pixel_string), Float.parseFloat(fps));
                        String length = formatSize((long) estimateFileSize(bitrate, durationSeconds), true);

                        c_size.setText("" + length);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        btn_compress.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The bar's own progress is an offset from minPercentage, so it is added back to
                // get the real percent.
                progress = minPercentage +seekBar.getProgress();
                Log.e("==current progress==", "=" + progress);
                String scale = computeScaledRatio(width, height, progress);
                // The bitrate comes from the truncated, not even-rounded, dimensions, so it can
                // differ slightly from what the scale string describes.
                int c_bitrate = estimateBitrate(scaledDimension(width, progress), (scaledValue(height, progress)), Float.parseFloat(bit_per_pixel_string), Float.parseFloat(fps));

                Log.e("=resolution=", "=" + scale);
                Log.e("=bitrate=", "=" + c_bitrate);
                Intent i = new Intent(CustomCut.this, CutVideo.class);
                i.putExtra("videoPath", filepath);
                i.putExtra("rotation", rotation);
                i.putExtra("format", scale);
                i.putExtra("bitrate", c_bitrate);
                startActivity(i);
            }

        });

        // Replaces the activity-level listener set on btn_save earlier, and does exactly what the
        // compress button does.
        btn_save.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                progress = minPercentage + seekBar.getProgress();
                Log.e("==current progress==", "=" + progress);
                String scale = computeScaledRatio(width, height, progress);
                int c_bitrate = estimateBitrate(scaledDimension(width, progress), (scaledValue(height, progress)), Float.parseFloat(bit_per_pixel_string), Float.parseFloat(fps));

                Log.e("=resolution=", "=" + scale);
                Log.e("=bitrate=", "=" + c_bitrate);
                Intent i = new Intent(CustomCut.this, CutVideo.class);
                i.putExtra("videoPath", filepath);
                i.putExtra("rotation", rotation);
                i.putExtra("format", scale);
                i.putExtra("bitrate", c_bitrate);
                startActivity(i);
            }

        });

    }


    @Override
    public void onDestroy() {
        // Cancels compressTask through TaskRunner before the superclass teardown runs.
        TaskRunner.cancel(compressTask);
        super.onDestroy();
    }


    /**
     * Same width and aspect math as computeScaledRatio, but with no even rounding and an "x"
     * separator. Example: 1280x720 at 75 gives "960x540".
     */
    public String scaledResolution(int value1, int value2, float percentage) {
        int N = (int) (value1 * percentage) / 100, M = Math.round(((float) value2 / (float) value1) * (float) N);
        return N + "x" + M;
    }

    /**
     * Returns value as a truncated percent of whole. For example, 200 of 1080 gives 18.5, which
     * becomes 18.
     */
    public int percentOf(int whole, int value) {
        float primary_percentage = ((float) value / (float) whole);
        Log.e("==", "==" + primary_percentage);
        primary_percentage = primary_percentage * 100;
        Log.e("==", "==" + primary_percentage);
        return (int) primary_percentage;
    }

    public int scaledDimension(int dimension, float percentage) {
        return (int) (dimension * percentage) / 100;
    }

    /**
     * The product is truncated to int before the integer division by 100. Example: 720 × 27 =
     * 19440, giving 194.
     */
    public int scaledValue(int value, float percentage) {
        return (int) (value * percentage) / 100;
    }

    /**
     * Inverts the bits-per-pixel formula from onCreate: pixels per frame × bpp × fps, divided by
     * 1000 for kbps, then truncated.
     */
    public int estimateBitrate(int width, int height, float bitsPerPixel, float frameRate) {
        return (int) (((float) width * height * bitsPerPixel * frameRate) / 1000);
    }

    /**
     * Adds a fixed 128 kbps to the bitrate, then divides by 8 for bytes and multiplies by seconds
     * × 1000 to get a byte count.
     */
    public float estimateFileSize(int bitrate, int duration) {
        return (bitrate + 128.0F) / 8.0F * duration * 1000.0F;
    }

    public TaskCallback compressTask = new TaskCallback() {
        @Override
        public void onSuccess(Object result) {
            // doInBackground as written returns true, so this branch finishes only if a false
            // result arrives.
            if (!((Boolean) result)) {
                finish();
            }
        }

        @Override
        public void onCancel() {
            Log.e("Error ", "= cancel");
            finish();
        }

        @Override
        public Object doInBackground() {
            // Runs the size estimate for every preset scale that keeps the height at 198px or more
            for (int i = 0; i < scalePercentages.length; i++) {
                try {
                    if (scaledValue(height, scalePercentages[i]) >= 198) {
                        scaledResolution(width, height, scalePercentages[i]);
                        computeScaledRatio(width, height, scalePercentages[i]);
                        int bitrate = estimateBitrate(scaledDimension(width, scalePercentages[i]), scaledValue(height, scalePercentages[i]), Float.parseFloat(bit_per_pixel_string), Float.parseFloat(fps));

                        formatSize((long) estimateFileSize(bitrate, durationSeconds), true);
                        String.valueOf(scalePercentages[i]);
                    }
                } catch (Exception e) {
                    // The first exception, such as a bad fps string, stops the loop. The method
                    // still returns true.
                    break;
                }
            }
            return true;
        }

        @Override
        public void onError(Throwable error) {
            Log.e("Error ", "=" + error.getMessage());
            finish();
        }
    };
}
