// Plain stand-in for GSYVideoPlayer (a video player is not rebuilt; no video is decoded): turns the activity to landscape / portrait: by click
// (resolveByClick, backToProtVideo) and, while enabled, when the device is turned.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class OrientationUtils {
    private final Activity activity;
    private final OrientationEventListener listener;
    private boolean enable = true, land;
    private int sensed = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    public OrientationUtils(Activity activity, GSYBaseVideoPlayer player) {
        this.activity = activity;
        listener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int degrees) {
                if (degrees == ORIENTATION_UNKNOWN) return;
                int now = degrees <= 30 || degrees >= 330 ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        : degrees >= 240 && degrees <= 300 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        : degrees >= 60 && degrees <= 120 ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE : sensed;
                // Only a turn of the device rotates the screen, so a click's choice stays until then.
                if (now != sensed) {
                    sensed = now;
                    if (enable) setOrientation(now);
                }
            }
        };
        listener.enable();
    }

    private void setOrientation(int orientation) {
        land = orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        activity.setRequestedOrientation(orientation);
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /** Back to portrait if landscape. */
    public void backToProtVideo() {
        if (land) setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /** Switches between landscape and portrait. */
    public void resolveByClick() {
        setOrientation(land ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public void releaseListener() {
        listener.disable();
    }
}
