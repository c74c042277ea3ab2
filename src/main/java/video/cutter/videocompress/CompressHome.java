/*
 * Main menu activity. onCreate asks the native isexist check about the package name and finishes
 * unless it answers "Y". It then wires six tappable views to onClick and loads a banner and an
 * interstitial ad. onClick routes each tap. The two picker entries reset a shared counter, build a
 * MediaConfig from fixed values plus this activity's fields, launch a picker and show the
 * interstitial if it has loaded. The other entries open my media, settings or the store page. A
 * click lock shared between onClick and onResume lets only one tap act per visit.
 */
package video.cutter.videocompress;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.crop.gallery.ClickGuard;
import app.crop.gallery.PermissionUtils;
import app.crop.gallery.ToastUtils;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;

import lib.media.sdk.api.video.options.common.CropMode;
import lib.media.sdk.api.video.options.config.MediaConfig;
import lib.media.sdk.api.video.options.encoder.VideoCodec;

import video.cutter.videocompress.crop.ChooseMediaActivity;
import video.cutter.videocompress.crop.MediaMP3Activity;
import video.cutter.videocompress.myvideo.MyMediaActivity;

public class CompressHome extends AppCompatActivity implements View.OnClickListener
{
    public LinearLayout trimVideoLayout,myVideoLayout,videoCropLayout,myMusicLayout;
    public ImageView settingsButton,rateUsButton;
    public int mediaSource;
    public int maxHeight;
    public int maxWidth;
    public boolean clickLocked = false;
    public VideoCodec codec;
    public String[] allowedExtensions;
    public AdView bannerAd;
    public InterstitialAd interstitialAd;


    public CompressHome()
    {
        // Hardware H.264 is the codec placed in every MediaConfig built here.
        this.codec = VideoCodec.H264_HARDWARE;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.compress_home);

        String result = MutiApplication.isexist(getPackageName());
        // The comparison ignores case, so "y" also passes. finish() does not return, so the setup
        // below still runs before the activity closes.
        if (result.equalsIgnoreCase("Y")) {
            Log.e("===", "==yes==");
        } else {
            Log.e("===", "==no===");
            finish();
        }
        trimVideoLayout = findViewById(R.id.trim_video_layout);
        trimVideoLayout.setOnClickListener(this);

        myVideoLayout = findViewById(R.id.my_video_layout);
        myVideoLayout.setOnClickListener(this);
        settingsButton = findViewById(R.id.app_settings);
        settingsButton.setOnClickListener(this);

        rateUsButton = findViewById(R.id.app_rateus);
        rateUsButton.setOnClickListener(this);


        videoCropLayout = findViewById(R.id.videocrop);
        videoCropLayout.setOnClickListener(this);

        myMusicLayout = findViewById(R.id.my_music_layout);
        myMusicLayout.setOnClickListener(this);


        // Loaded once here; onClick shows it only if loading has finished by the time of the tap.
        interstitialAd = new InterstitialAd(
                this, getString(R.string.fb_inter_placement_id));
        interstitialAd.loadAd();



        bannerAd = new AdView(this, getString(R.string.fb_banner_placement_id), AdSize.BANNER_320_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(bannerAd);
        bannerAd.loadAd();

    }




    @Override
    public void onDestroy() {
        // Both ad objects are released here, before the activity's own teardown in
        // super.onDestroy.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Ignore further clicks until the activity resumes
        if(clickLocked)
        {
            return;
        }
        // Every path below, including the early returns for a rapid click or a missing permission,
        // leaves the lock set. Only onResume clears it, so after such a return further taps are
        // ignored until the activity resumes again.
        clickLocked = true;

        switch(view.getId())
        {
            case R.id.trim_video_layout:{
                // ClickGuard gets the same key in both picker cases.
                if (ClickGuard.isRapidClick(CompressHome.class.getSimpleName())){
                    return;
                }
                String[] perms = new String[] {Manifest.permission.READ_EXTERNAL_STORAGE};
                if(!PermissionUtils.hasPermissions(this, perms))
                {
                    ToastUtils.showToast(this, R.string.no_read_external_storage_permission);
                    return;
                }

                // The "all" int is reset to 0 before the picker opens. commit writes
                // synchronously, so the value is stored before launch.
                SharedPreferences preferences = getApplicationContext().getSharedPreferences("all", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = preferences.edit();
                edit.putInt("all", 0);
                edit.commit();
                MediaConfig config = new MediaConfig();
                config.videoCodec = this.codec;
                config.allowedExtensions = allowedExtensions;
                config.thumbnailSize = 250;
                config.videoFramerate = 30;
                // cropMode is assigned twice; the later FILL assignment is the value the picker
                // receives.
                config.cropMode = CropMode.SCALE;
                // mediaSource, maxHeight, maxWidth and allowedExtensions are passed with whatever
                // values the fields hold at tap time.
                config.mediaSource = this.mediaSource;
                config.maxHeight = this.maxHeight;
                config.maxWidth = this.maxWidth;
                config.cropMode = CropMode.FILL;
                config.multiSelect = false;
                config.minDuration = 2000;
                config.maxDuration = 60000000;
                config.defaultDuration = 3000;
                config.startPosition = 0;
                // Both picker entries launch with request code 2002.
                ChooseMediaActivity.launch(this, 2002, config);
                try {
                    // The ad is shown after the picker has been started. Any exception from it is
                    // discarded, so the launch still stands.
                    if (interstitialAd.isAdLoaded()) {
                        interstitialAd.show();
                    }
                }catch (Exception e){

                }


            }
            break;
            case R.id.videocrop:{
                // Unlike the trim branch, the counter is reset here before the rapid-click and
                // permission checks, so it is written even when the tap is then ignored.
                SharedPreferences preferences = getApplicationContext().getSharedPreferences("all", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = preferences.edit();
                edit.putInt("all", 0);
                edit.commit();
                if (ClickGuard.isRapidClick(CompressHome.class.getSimpleName())){
                    return;
                }
                String[] perms = new String[] {Manifest.permission.READ_EXTERNAL_STORAGE};
                if(!PermissionUtils.hasPermissions(this, perms))
                {
                    ToastUtils.showToast(this, R.string.no_read_external_storage_permission);
                    return;
                }


                MediaConfig config = new MediaConfig();
                config.videoCodec = this.codec;
                config.allowedExtensions = allowedExtensions;
                config.thumbnailSize = 250;
                config.videoFramerate = 30;
                config.cropMode = CropMode.SCALE;
                config.mediaSource = this.mediaSource;
                config.maxHeight = this.maxHeight;
                config.maxWidth = this.maxWidth;
                config.cropMode = CropMode.FILL;
                config.multiSelect = false;
                config.minDuration = 2000;
                config.maxDuration = 60000000;
                config.defaultDuration = 3000;
                config.startPosition = 0;
                MediaMP3Activity.launch(this, 2002, config);
                try {
                    if (interstitialAd.isAdLoaded()) {
                        interstitialAd.show();
                    }
                }catch (Exception e){

                }
            }
            break;
            case R.id.my_video_layout:
                Intent i = new Intent(CompressHome.this, MyMediaActivity.class);
                startActivity(i);
                break;
            case R.id.app_settings:
                Intent sett = new Intent(CompressHome.this, CompressSettings.class);
                startActivity(sett);
                break;
            case R.id.app_rateus:
                // The market: scheme opens the store listing for this app's own package id.
                Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // With no store app installed the tap does nothing.
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException ignored) {
                }
                break;


        }
    }

    @Override
    public void onResume() {
        super.onResume();
        clickLocked = false;
    }
}
