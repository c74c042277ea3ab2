/*
 * Shows the user's video list. onCreate builds the layout, wires a MediaRepository,
 * ExecutorHolder, EffectPopup and DraftController around the RecyclerView, then starts the
 * repository's storage task on the thread pool. If starting it throws SecurityException, a shared
 * "Permission denied" toast is created or reused and shown. onDestroy asks for the cache to be
 * saved, cancels the storage task and shuts the executor down. Results from started activities
 * update selectedMedia: request 1 sets path, start time and duration, and request 2 sets the path
 * only.
 */
package video.cutter.videocompress.myvideo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import lib.media.support.MediaLoaderSupport;

import app.drafts.DraftController;
import app.drafts.EffectPopup;
import app.drafts.ExecutorHolder;
import app.drafts.MediaRepository;
import app.drafts.ToastCompat;
import app.drafts.ToastHandler;
import app.drafts.VideoOpener;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

import video.cutter.videocompress.R;

/* Activity for Showing User's Galleries Albums Media Video LIST */
public class MyMediaActivity extends Activity implements View.OnClickListener {
    public static final String TAG = MyMediaActivity.class.getSimpleName();

    public ImageButton closeButton;

    public TextView titleView;
    public Point screenSize;
    public MediaRepository mediaLoader;
    public ExecutorHolder executorHolder;
    /**
     * Target of the onActivityResult updates; no method of this class assigns it, and each update
     * is skipped while it is null.
     */
    public MediaInfo selectedMedia;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.e(TAG, "== My Video App Listed=");
        setContentView(R.layout.myvideo_activity_media);
        RecyclerView mediaListView = findViewById(R.id.gallery_media);
        titleView = findViewById(R.id.gallery_title);
        titleView.setText(R.string.my_media);
        closeButton = findViewById(R.id.gallery_closeBtn);
        closeButton.setOnClickListener(this);

        this.mediaLoader = new MediaRepository(MyMediaActivity.this, new MediaLoaderSupport());
        this.executorHolder = new ExecutorHolder(MyMediaActivity.this);
        EffectPopup effectPopup = new EffectPopup(this, findViewById(R.id.topPanel), this.executorHolder, this.mediaLoader);
        // The DraftController is not kept in a field.
        new DraftController(mediaListView, effectPopup, this.mediaLoader, this.executorHolder);

        // loadMode is set before the storage task below is started.
        this.mediaLoader.loadMode = 0;
        // The storage task runs on AsyncTask's shared thread pool; a SecurityException from
        // starting it is handled here instead of ending onCreate.
        try {
            this.mediaLoader.storage.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } catch (SecurityException e) {
            // ToastCompat.toast is one shared Toast: it is created on first use, and later uses
            // reset its duration and text before showing it.
            Toast toast = ToastCompat.toast;
            if (toast == null) {
                ToastCompat.toast = Toast.makeText(getApplicationContext(), "Permission denied", Toast.LENGTH_SHORT);
                // On API 25 the toast's internal handler gets wrapped
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                    try {
                        // Uses reflection to read the toast's inner object and swap its Handler
                        // for a ToastHandler wrapping the original; any failure is only printed
                        // and the toast is still shown.
                        Object tn = ToastCompat.toastTnField.get(ToastCompat.toast);
                        Handler handler = (Handler) ToastCompat.toastHandlerField.get(tn);
                        ToastCompat.toastHandlerField.set(tn, new ToastHandler(handler));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } else {
                toast.setDuration(Toast.LENGTH_SHORT);
                ToastCompat.toast.setText("Permission denied");
            }
            ToastCompat.toast.show();
        }

        // The VideoOpener listener is attached only after the storage task has been started.
        mediaLoader.listener = new VideoOpener(this);


    }


    public void onResume() {
        super.onResume();
    }


    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        ArrayList<Parcelable> newFilters = savedInstanceState.getParcelableArrayList("bundle_key_save_transcoder");
        if (newFilters != null) {
            newFilters.size();
        }
    }

    public void onClick(View view) {
        // Only the close button finishes the activity; clicks on any other view do nothing.
        if (view == this.closeButton) {
            finish();
        }


    }


    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cache saving is requested before the storage task is cancelled and the executor is
        // stopped.
        this.mediaLoader.startSaveCache();
        AsyncTask asyncTask = this.mediaLoader.storage;
        if (asyncTask != null) {
            // cancel(false) does not interrupt a background step that is already running.
            asyncTask.cancel(false);
        }
        ((ExecutorService) this.executorHolder.executor).shutdown();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        MediaInfo mediaInfo;
        long duration;
        long startTime;
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result changes selectedMedia.
        if (resultCode == Activity.RESULT_OK) {
            // The crop_path extra is read once and used by both request codes.
            String cropedPath = data.getStringExtra("crop_path");
            switch (requestCode) {
                case 1:
                    // Example: a missing duration defaults to 0 and leaves selectedMedia
                    // unchanged; a duration of 4500 with start_time 1000 sets both values, with
                    // the long duration narrowed to int.
                    duration = data.getLongExtra("duration", 0);
                    startTime = data.getLongExtra("start_time", 0);
                    if (!(TextUtils.isEmpty(cropedPath) || duration <= 0 || this.selectedMedia == null)) {
                        mediaInfo = this.selectedMedia;
                        mediaInfo.path = cropedPath;
                        mediaInfo.startTime = startTime;
                        mediaInfo.duration = (int) duration;
                    }
                    break;
                case 2:
                    // Request 2 replaces only the path; start time and duration stay as they were.
                    if (!(TextUtils.isEmpty(cropedPath) || this.selectedMedia == null)) {
                        this.selectedMedia.path = cropedPath;
                    }
                    break;
            }
        }
    }
}
