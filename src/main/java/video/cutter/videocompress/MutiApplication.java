/*
 * Process-wide setup. The static block loads the native "videocompress" library when the class
 * loads, which the isexist native method needs. The ads SDK is initialized in attachBaseContext,
 * before any activity starts.
 */
package video.cutter.videocompress;

import android.app.Application;
import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;

public class MutiApplication extends Application{

    static {
        System.loadLibrary("videocompress");
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        AudienceNetworkAds.initialize(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    public native static String isexist(String pkname);

}
