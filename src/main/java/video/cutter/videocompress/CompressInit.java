/*
 * Splash screen. It runs a 2-second fade-in of the root view in full-screen mode with the screen
 * kept on, then opens the home screen. animationEnded is set only by the animation's end callback,
 * and navigateToHome acts only when it is true. onStop, onRestart and onDestroy pause, resume or
 * tear down the animator, which controls when that callback can fire.
 */
package video.cutter.videocompress;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

public class CompressInit extends Activity
{
    public ObjectAnimator fadeAnimator;
    public SharedPreferences adPrefs;
    public boolean animationEnded;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen hides the status bar for the splash.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.compress_act_init);

        this.adPrefs = getSharedPreferences("myadpref_l", Context.MODE_PRIVATE);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.adPrefs.getInt("adcount_l", 1);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // Fades the root view's alpha from 0 to 1 over 2000 ms.
        this.fadeAnimator = ObjectAnimator.ofFloat(findViewById(R.id.rev_main), "alpha", 0.0f, 1.0f);
        this.fadeAnimator.setDuration(2000);
        this.fadeAnimator.start();
        // Attaching the listener right after start is enough, because the end callback only
        // arrives on a later frame.
        this.fadeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animationEnded = true;
                navigateToHome();
            }
        });
    }

    public final void navigateToHome() {
        Log.e("SplashActivity", "isAniminEnd"+animationEnded);
        // Ties navigation to the fade having ended.
        if (animationEnded) {
            startActivity(new Intent(this, CompressHome.class));
            finish();
            // Called right after startActivity and finish, this replaces the default transition
            // with the splash fade pair.
            overridePendingTransition(R.anim.splash_fade_in,R.anim.splash_fade_out);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the splash without opening home. onDestroy then removes the listener before
        // cancelling, so the cancel cannot trigger navigation.
        finish();
    }

    @Override
    public void onDestroy() {
        // Drops keep-screen-on as the splash goes away.
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
        if (this.fadeAnimator != null) {
            // The listener goes first: cancel() delivers onAnimationEnd, which would open home.
            this.fadeAnimator.removeAllListeners();
            this.fadeAnimator.cancel();
            this.fadeAnimator = null;
        }
    }

    @Override
    public void onStop() {
        // Leaving mid-fade pauses it, so home does not open while the user is away.
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onStop();
        if (this.fadeAnimator != null) {
            this.fadeAnimator.pause();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Coming back finishes the fade, then opens home.
        if (this.fadeAnimator != null) {
            this.fadeAnimator.resume();
        }
    }
}
