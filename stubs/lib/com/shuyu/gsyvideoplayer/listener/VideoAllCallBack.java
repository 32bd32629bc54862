// Plain stand-in for GSYVideoPlayer (a video player is not rebuilt; no video is decoded): the player callbacks the app receives.
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
    /** Playback is ready; objects = title, player. */
    void onPrepared(String url, Object... objects);

    /** The full-screen player was left; objects = title, player. */
    void onQuitFullscreen(String url, Object... objects);
}
