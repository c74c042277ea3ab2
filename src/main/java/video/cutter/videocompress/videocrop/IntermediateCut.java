/*
 * Shows one video's details and a list of smaller output sizes to choose from. onCreate reads the
 * path, rotation, fps and bitrate from the launching intent, probes the file, and fills the
 * thumbnail, resolution, size and length views. It then submits taskCallback, which builds one
 * MovieItem per qualifying percentage in scalePercentages and adds it to movieList on the main
 * thread. Tapping a row opens CutVideo; the HD and custom buttons forward the same four extras to
 * their own screens and show the interstitial ad if it has loaded. onDestroy releases the ad and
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
import app.movies.MovieItem;
import app.movies.MovieAdapter;
import app.movies.RecyclerTouchListener;
import app.media.probe.MediaInfoParser;
import app.media.probe.DataHolder;

import com.facebook.ads.InterstitialAd;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import video.cutter.videocompress.R;

public class IntermediateCut extends Activity implements View.OnClickListener {
    public ImageButton closeBtn;
    public String videoPath;
    public Button saveBtn;
    public ImageView thumbImg;
    public TextView txtResolution;
    public TextView txtSize;
    public TextView txtLength;
    public int videoWidth;
    public int videoHeight;


    public RecyclerView recyclerView;
    public MovieAdapter mAdapter;
    public SeekBar seekBar;
    public InterstitialAd interstitialAd;

    public String fps;
    public String videoBitrate;
    public float bitsPerPixel;
    public String bitsPerPixelText;
    public Button hd_btn;
    public Button cus_btn;
    /**
     * Whole seconds of the video, used by estimateFileSize.
     */
    public int video_length;

    public int rotation;

    /**
     * Sixteen percentages from 95 down to 20 in steps of 5.
     */
    public int[] scalePercentages = new int[]{95, 90, 85, 80, 75, 70, 65, 60, 55,
            50, 45, 40, 35, 30, 25, 20};
    public List<MovieItem> movieList = new ArrayList<>();

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.inter_video);
        videoPath = getIntent().getStringExtra("videoPath");
        rotation = getIntent().getIntExtra("rotation", 0);
        // Both extras must be present, since a missing one gives null before replaceAll.
        // Whitespace is stripped so Float.parseFloat and Integer.parseInt later accept the values.
        fps = getIntent().getStringExtra("fps").replaceAll("\\s+", "");
        videoBitrate = getIntent().getStringExtra("videobitrate").replaceAll("\\s+", "");

        Log.e("rotation", "===" + videoPath + "videopath" + "===" + rotation);
        Log.e("video_bitrate", "===" + fps + "fps" + "===" + videoBitrate);

        closeBtn = (ImageButton) findViewById(R.id.gallery_closeBtn);
        closeBtn.setOnClickListener(this);
        saveBtn = (Button) findViewById(R.id.btn_save);
        saveBtn.setOnClickListener(this);
        saveBtn.setSelected(true);
        thumbImg = (ImageView) findViewById(R.id.img_thumb);
        // createVideoThumbnail can return null for an unreadable video, which leaves the image
        // view empty.
        final Bitmap createVideoThumbnail = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
        thumbImg.setImageBitmap(createVideoThumbnail);
        DataHolder parseVideo = MediaInfoParser.readMetadata(this.videoPath);
        this.videoWidth = parseVideo.width;
        this.videoHeight = parseVideo.height;
        txtResolution = (TextView) findViewById(R.id.txt_resolution);
        txtResolution.setText(this.videoWidth + "x" + this.videoHeight);

        // Milliseconds truncated to seconds, e.g. 65,900 gives 65.
        video_length = (int) (parseVideo.duration / 1000);

        hd_btn = (Button) findViewById(R.id.hd_res);
        cus_btn = (Button) findViewById(R.id.cus_res);

        hd_btn.setSelected(true);
        cus_btn.setSelected(true);

        // Bits per pixel per frame. Example: "2000", 1280x720 and "30" give 2,000,000 / 27,648,000
        // = 0.0723. A decimal bitrate such as "1500.5" makes Integer.parseInt throw.
        bitsPerPixel = (float) (Integer.parseInt(videoBitrate) * 1000) / (videoWidth * videoHeight * Float.parseFloat(fps));

        DecimalFormat decim = new DecimalFormat("#.####", DecimalFormatSymbols.getInstance(Locale.US));
        // Kept to at most four decimals, with a point in every locale; the background task parses
        // this string back with Float.parseFloat.
        bitsPerPixelText = decim.format(bitsPerPixel);

        txtSize = (TextView) findViewById(R.id.txt_size);
        File file = new File(videoPath);
        // Decimal units, e.g. 2,500,000 bytes shows as "2.5 MB".
        txtSize.setText("" + formatFileSize(file.length(), true));


        txtLength = (TextView) findViewById(R.id.txt_length);
        long millis = parseVideo.duration;
        // Minutes are not wrapped at 60, so 3,725,000 ms shows as "62:05".
        String hms = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millis),
                TimeUnit.MILLISECONDS.toSeconds(millis) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))
        );
        txtLength.setText(hms);

        recyclerView = findViewById(R.id.recyclerView);
        mAdapter = new MovieAdapter(movieList);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(mAdapter);

        // Must stay after the adapter and the size, bits per pixel and length are set, since the
        // task reads them and onSuccess notifies mAdapter.
        TaskRunner.submit(taskCallback);

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerView, new RecyclerTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes movieList directly, which the adapter shows in the same
                // order.
                MovieItem movie = movieList.get(position);

                Log.e("bitrate", "=" + videoPath + "videopath" + "=" + movie.description + "format" + "=" + movie.rating);

                Intent intent = new Intent(IntermediateCut.this, CutVideo.class);
                intent.putExtra("videoPath", videoPath);
                intent.putExtra("rotation", rotation);
                // The row's description and rating fields are passed on as the "format" and
                // "bitrate" extras.
                intent.putExtra("format", movie.description);
                intent.putExtra("bitrate", movie.rating);
                IntermediateCut.this.startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));


        seekBar = (SeekBar) findViewById(R.id.seekBar);
        // Range 0 to 90; the listener only logs progress and changes nothing else.
        seekBar.setMax(90);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.e("==progress=", "==" + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        interstitialAd = new InterstitialAd(IntermediateCut.this, getString(R.string.fb_inter_placement_id));
        interstitialAd.loadAd();

        cus_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent cus_intent = new Intent(IntermediateCut.this, CustomCut.class);
                cus_intent.putExtra("videoPath", videoPath);
                cus_intent.putExtra("rotation", rotation);
                cus_intent.putExtra("fps", fps);
                cus_intent.putExtra("videobitrate", videoBitrate);
                startActivity(cus_intent);
                // The next screen is started first, so any exception while showing the ad is
                // swallowed without affecting navigation.
                try {
                    if (interstitialAd.isAdLoaded()) {
                        interstitialAd.show();
                    }
                } catch (Exception ignored) {

                }
            }
        });

        hd_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent hd_intent = new Intent(IntermediateCut.this, HDResolution.class);
                hd_intent.putExtra("videoPath", videoPath);
                hd_intent.putExtra("rotation", rotation);
                hd_intent.putExtra("fps", fps);
                hd_intent.putExtra("videobitrate", videoBitrate);
                startActivity(hd_intent);
                try {
                    if (interstitialAd.isAdLoaded()) {
                        interstitialAd.show();
                    }
                } catch (Exception ignored) {

                }
            }
        });


    }

    @Override
    public void onClick(View view) {
        // Both closeBtn and saveBtn are routed here, and only closeBtn has a branch.
        if (view == closeBtn) {
            finish();
        }
    }

    @Override
    public void onDestroy() {

        if (interstitialAd != null) {
            interstitialAd.destroy();
        }

        // Stops the listing task before the activity is torn down.
        TaskRunner.cancel(taskCallback);
        super.onDestroy();
    }

    /**
     * A field initialiser, so it is set when the activity is constructed, before onCreate submits
     * it.
     */
    public TaskCallback taskCallback = new TaskCallback() {
        @Override
        public Object doInBackground() {
            // Rows follow scalePercentages order, largest percentage first. Example for height 360:
            // 55% gives 198 and is listed, while 50% gives 180 and is skipped, as is every smaller
            // one.
            for (int i = 0; i < scalePercentages.length; i++) {
                try {
                    // only list scaled heights of at least 198 px
                    if (scaleByPercent(videoHeight, scalePercentages[i]) >= 198) {
                        String scaledResolution = formatScaledResolution(videoWidth, videoHeight, scalePercentages[i]);
                        String scaledsize = formatScaledSize(videoWidth, videoHeight, scalePercentages[i]);

                        int width = scaleByPercent2(videoWidth, scalePercentages[i]);
                        int height = scaleByPercent(videoHeight, scalePercentages[i]);
                        // Example: 1216x684, 0.0723 bits per pixel and fps 30 give 1804.
                        int bitrate = estimateBitrate(width, height, Float.parseFloat(bitsPerPixelText), Float.parseFloat(fps));

                        String formated = formatFileSize((long) estimateFileSize(bitrate, video_length), true);

                        final MovieItem movie = new MovieItem(String.valueOf(scalePercentages[i]), scaledResolution, scaledsize, bitrate, formated, 0);
                        // Added on the main thread, where the list's adapter reads movieList.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                movieList.add(movie);
                            }
                        });
                    }
                } catch (Exception e) {
                    // Any failure, such as an fps that Float.parseFloat rejects, ends the loop;
                    // rows already posted stay in the list.
                    break;
                }

            }
            // The result is always true, so onSuccess takes the notify branch.
            return true;
        }

        @Override
        public void onSuccess(Object o) {
            if ((boolean) o) {
                // Refreshes the list once, after the rows have been posted from the loop.
                mAdapter.notifyDataSetChanged();
            } else {
                finish();
            }
        }

        @Override
        public void onError(Throwable th) {
            // A failed task closes the screen.
            Log.e("Error ", "=" + th.getMessage());
            finish();
        }

        @Override
        public void onCancel() {
            Log.e("Error ", "= cancel");
            finish();
        }
    };


    /**
     * si picks decimal units (base 1000, "kB", "MB") or binary ones (base 1024, "KiB"). Values
     * below the base, negatives included, print as "N B". Example: 1536 with si false gives "1.5
     * KiB".
     */
    public static String formatFileSize(long size, boolean si) {
        int unit = si ? 1000 : 1024;
        if (size < unit) {
            return size + " B";
        }
        // The floor of the logarithm in that base picks the prefix; a positive long reaches at
        // most 6, the "E" entry.
        int exp = (int) (Math.log(size) / Math.log(unit));
        StringBuilder sb = new StringBuilder();
        sb.append((si ? "kMGTPE" : "KMGTPE").charAt(exp - 1));
        sb.append(si ? "" : "i");
        // String.format uses the default locale, so the decimal separator may be a comma.
        return String.format("%.1f %sB", size / Math.pow(unit, exp), sb.toString());
    }

    /**
     * Multiplies in float, truncates, then divides by 100 as integers. Example: 720 at 95 gives
     * 68,400 / 100 = 684, and 1280 at 95 gives 1216.
     */
    public int scaleByPercent(int size, float percent2) {
        return ((int) (percent2 * ((float) (size)))) / 100;
    }

    /**
     * Same arithmetic as scaleByPercent with the factors swapped, so the results match.
     */
    public int scaleByPercent2(int size, float percent2) {
        return (int) (((float) size) * percent2) / 100;
    }


    public String formatScaledResolution(int width, int height, float percent) {
        int scaledWidth = scaleByPercent(width, percent);
        // The height follows the source aspect ratio from the scaled width, e.g. 1216 × (720 /
        // 1280) = 684.
        int scaledHeight = Math.round(scaledWidth * ((float) height / width));
        return scaledWidth + "x" + scaledHeight;
    }


    public String formatScaledSize(int width, int height, float percent) {
        int scaledWidth = scaleByPercent(width, percent);
        int scaledHeight = Math.round(scaledWidth * ((float) height / width));

        // Odd sides are raised by one to make them even. Example: 853x480 at 55% gives width 469
        // and height round(469 × 480 / 853) = 264, returned as "470:264".
        if (scaledWidth % 2 != 0) {
            scaledWidth = scaledWidth + 1;
        }
        if (scaledHeight % 2 != 0) {
            scaledHeight = scaledHeight + 1;
        }
        if (scaledHeight % 2 != 0) {
            scaledHeight = scaledHeight + 1;
            Log.e("=no", "===");
        } else {
            Log.e("=yes", "===");
        }
        // Colon-separated, unlike the "x" used by formatScaledResolution.
        return scaledWidth + ":" + scaledHeight;
    }

    public float estimateFileSize(final int bitrate, final int duration) {
        // Adds 128 to the bitrate, divides by 8 and multiplies by seconds and 1000. Example:
        // bitrate 1804 over 65 s gives 1932 / 8 × 65 × 1000 = 15,697,500, which formatFileSize
        // shows as "15.7 MB".
        return (bitrate + 128.0F) / 8.0F * duration * 1000.0F;
    }


    /**
     * Width × height × bits per pixel × fps / 1000, truncated; this reverses the division in
     * onCreate.
     */
    public int estimateBitrate(final int width, final int height, final float bitsPerPixel, final float fps) {
        return (int) (((float) width * height * bitsPerPixel * fps) / 1000.0F);
    }

}
