// Plain stand-in for GSYVideoPlayer (a video player is not rebuilt; no video is decoded): the player manager's back-from-full-screen call.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class GSYVideoManager {
    /** Leaves the full-screen player of the activity's window; false when none is shown. */
    public static boolean backFromWindowFull(Context context) {
        if (!(context instanceof Activity)) return false;
        View full = ((Activity) context).getWindow().getDecorView().findViewWithTag(GSYBaseVideoPlayer.FULL_TAG);
        if (!(full instanceof GSYBaseVideoPlayer)) return false;
        ((GSYBaseVideoPlayer) full).quitFullscreen();
        return true;
    }
}
