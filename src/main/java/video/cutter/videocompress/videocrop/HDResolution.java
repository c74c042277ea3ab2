/*
 * Shows details of one video and a list of re-encode options at fixed target heights, each with an
 * estimated frame size, bitrate and output size. onCreate reads the path, rotation, frame rate and
 * bitrate from the intent, and fills the thumbnail, resolution, size and length views. It also
 * derives bits per pixel from the source, then submits mTaskCallback through TaskRunner. The task
 * builds one row per entry of resolution_value from Width, Height, durationValue and that figure.
 * Tapping a row starts CutVideo with the path, rotation and the row's values, and onDestroy
 * cancels the task.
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

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.scheduler.TaskCallback;
import app.scheduler.TaskRunner;
import app.media.probe.DataHolder;
import app.media.probe.MediaInfoParser;
import app.movies.HdMovieAdapter;
import app.movies.MovieItem;
import app.movies.RecyclerTouchListener;

import video.cutter.videocompress.R;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class HDResolution extends Activity implements View.OnClickListener {
    public ImageButton btn_close;
    public Button btn_Save;
    public String videoPath;
    public ImageView img_thumb;
    public TextView txt_resolution, txt_size, txt_length;
    /**
     * Source frame size from the metadata reader, and the duration in whole seconds.
     */
    public int Height, Width, durationValue;
    public HdMovieAdapter mAdapter;
    public List<MovieItem> items = new ArrayList<>();
    /**
     * Row builder run through TaskRunner. Every field it reads is set in onCreate before the task
     * is submitted.
     */
    public TaskCallback mTaskCallback = new TaskCallback() {
        @Override
        public Object doInBackground() {
            // Any exception, for example an fps or bitsperpixel string that does not parse, ends
            // the loop quietly. Rows already posted stay, and the result is still true.
            try {
                for (int i = 0; i < resolution_value.length; i++) {
                    Log.e("====height===", "==" + resolution_value[i]);
                    String resolutionSize = formatResolution(Width, Height, resolution_value[i]);
                    String ratio = formatAspectRatio(Width, Height, resolution_value[i]);
                    int rowBitrate = estimateBitrate(Width, Height, resolution_value[i], Float.parseFloat(bitsperpixel), Float.parseFloat(fps));
                    float fileSize = estimateFileSize(rowBitrate, durationValue);
                    String size = formatSize((long) fileSize, true);
                    // Arguments in order: the target height as text, the scaled size, the
                    // even-rounded size, the estimated bitrate and the formatted file size.
                    final MovieItem item = new MovieItem(String.valueOf(resolution_value[i]), resolutionSize, ratio, rowBitrate, size, 1);
                    // Added on the main thread, where the list's adapter reads items.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            items.add(item);
                        }
                    });
                }
            } catch (Exception e) {

            }
            return true;
        }

        @Override
        public void onSuccess(Object result) {
            // Refreshes the list once the loop has posted its rows; onError and onCancel close the
            // screen instead.
            Boolean success = (Boolean) result;
            if (success) {
                mAdapter.notifyDataSetChanged();
            } else {
                finish();
            }
        }

        @Override
        public void onError(Throwable error) {
            Log.e("Error ", "=" + error.getMessage());
            finish();

        }

        @Override
        public void onCancel() {
            Log.e("Error ", "= cancel");
            finish();
        }
    };
    public RecyclerView recyclerView;
    public SeekBar seekBar;
    public String bitrate, fps, bitsperpixel;
    public float bitsperpixel_Single;
    public int rotation;
    /**
     * Target heights in pixels. Each becomes one row, with the width scaled to keep the source
     * shape.
     */
    public int[] resolution_value = new int[]{240, 360, 480, 720, 1080, 1440};

    /**
     * Picks the largest unit not above the size by logarithm. 7627500 with si gives exp 2, prefix
     * M and "7.6 MB"; 1536 without si gives "1.5 KiB". Sizes below one unit print as plain bytes,
     * and the decimal separator follows the default locale.
     */
    public static String formatSize(long size, boolean si) {
        int unit = si ? 1000 : 1024;
        if (size < unit) return size + " B";
        int exp = (int) (Math.log(size) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        return String.format("%.1f %sB", size / Math.pow(unit, exp), pre);
    }

    /**
     * Scales the width by the target height and rounds it: 1920x1080 at 720 gives 720 / 0.5625 =
     * 1280, so "1280x720".
     */
    public String formatResolution(int width, int height, int newHeight) {
        int newWidth = Math.round(newHeight / ((float) height / width));
        return newWidth + "x" + newHeight;
    }

    /**
     * Returns the scaled size rather than a reduced ratio, with each side raised to the next even
     * number if odd. 1920x1080 at 480 gives 853.33, rounded to 853, then 854, so "854:480".
     */
    public String formatAspectRatio(int width, int height, int newHeight) {
        int newWidth = Math.round(newHeight / ((float) height / width));
        if (newHeight % 2 != 0) {
            newHeight = newHeight + 1;
        }

        if (newWidth % 2 != 0) {
            newWidth = newWidth + 1;
        }
        return newWidth + ":" + newHeight;
    }

    /**
     * Multiplies pixels per frame by bits per pixel and by the frame rate, then divides by 1000
     * and truncates. 1280x720 at 0.0322 and 29.97 fps gives about 889375 bits per second, so 889.
     */
    public int estimateBitrate(int width, int height, int newHeight, float bitsPerPixel, float framerate) {
        int newWidth = Math.round(newHeight / ((float) height / width));
        float bitsPerFrame = newWidth * (float) newHeight * bitsPerPixel;
        float bitspersecond = bitsPerFrame * framerate;
        float fileSize = bitspersecond / 1000;
        return (int) fileSize;
    }

    /**
     * Adds 128 to the rate, divides by 8, and multiplies by the seconds and by 1000 to get a byte
     * count. 889 over 60 seconds gives (1017 / 8) * 60 * 1000 = 7627500 bytes.
     */
    public float estimateFileSize(int bitRateKB, int durationSeconds) {
        float padding = 128;
        float bitRateShort = (bitRateKB + padding) / 8f;
        float totalBits = bitRateShort * durationSeconds;
        return totalBits * 1000;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hd_video);

        videoPath = getIntent().getStringExtra("videoPath");
        rotation = getIntent().getIntExtra("rotation", 0);
        // Both the fps and videobitrate extras must be present. Whitespace is stripped so the
        // strings parse as numbers below.
        fps = getIntent().getStringExtra("fps").replaceAll("\\s", "");
        bitrate = getIntent().getStringExtra("videobitrate").replaceAll("\\s", "");

        Log.e("rotation", "===" + videoPath + "videopath" + "===" + rotation);
        Log.e("video_bitrate", "===" + fps + "fps" + "===" + bitrate);

        btn_close = (ImageButton) findViewById(R.id.gallery_closeBtn);
        btn_close.setOnClickListener(this);

        btn_Save = (Button) findViewById(R.id.btn_save);
        btn_Save.setOnClickListener(this);
        btn_Save.setSelected(true);
        img_thumb = (ImageView) findViewById(R.id.img_thumb);
        Bitmap th = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
        img_thumb.setImageBitmap(th);

        DataHolder mMediaInfo = MediaInfoParser.readMetadata(videoPath);
//        width
        Width = mMediaInfo.width;
        //        height
        Height = mMediaInfo.height;
        txt_resolution = (TextView) findViewById(R.id.txt_resolution);
        txt_resolution.setText("" + Width + "x" + Height);
//        video_duration
        // Whole seconds, truncated; estimateFileSize is fed this unit.
        durationValue = (int) (mMediaInfo.duration / 1000L);
//        bits per pixel
        bitsperpixel_Single = (float) (Integer.parseInt(bitrate) * 1000) / (Width * Height * Float.parseFloat(fps));
        // A bitrate of 2000 at 1920x1080 and 29.97 fps gives about 0.0322. It is stored as a
        // string rounded to four decimals, with a point in every locale.
        bitsperpixel = new DecimalFormat("#.####", DecimalFormatSymbols.getInstance(Locale.US)).format(bitsperpixel_Single);

//        video size
        txt_size = (TextView) findViewById(R.id.txt_size);
        // File size on disk, shown with decimal units.
        File videodata = new File(videoPath);
        long file_size = videodata.length();
        String videosize = formatSize(file_size, true);
        txt_size.setText("" + videosize);

//        video_length
        txt_length = (TextView) findViewById(R.id.txt_length);

        long durationMillis = mMediaInfo.duration;
        // Minutes are not wrapped into hours: 3725000 ms shows as "62:05".
        String hms = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(durationMillis), TimeUnit.MILLISECONDS.toSeconds(durationMillis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(durationMillis)));
        txt_length.setText(hms);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mAdapter = new HdMovieAdapter(items);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(mAdapter);

        // Submitted after the adapter is attached, so rows posted by the task land in the list it
        // shows.
        TaskRunner.submit(mTaskCallback);

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerView, new RecyclerTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Passes the row's description and rating fields on as the format and bitrate
                // extras, with rotation forwarded unchanged.
                MovieItem movie = items.get(position);
                Log.e("bitrate", "=" + videoPath + "videopath" + "=" + movie.description + "format" + "=" + movie.rating);
                Intent intent = new Intent(HDResolution.this, CutVideo.class);
                intent.putExtra("videoPath", videoPath);
                intent.putExtra("rotation", rotation);
                intent.putExtra("format", movie.description);
                intent.putExtra("bitrate", movie.rating);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }

        }));

        seekBar = (SeekBar) findViewById(R.id.seekBar);
        // Range is 0 to 90; the listener only logs progress.
        seekBar.setMax(90);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {
                Log.e("==progress=", "==" + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view == btn_close) {
            finish();
        }

    }

    @Override
    public void onDestroy() {
        // Cancels the row task through TaskRunner before the activity is torn down.
        TaskRunner.cancel(mTaskCallback);
        super.onDestroy();
    }

}
