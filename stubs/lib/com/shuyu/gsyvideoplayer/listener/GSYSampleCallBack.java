// Plain stand-in for GSYVideoPlayer (a video player is not rebuilt; no video is decoded): VideoAllCallBack with empty bodies to override.
package com.shuyu.gsyvideoplayer.listener;

public class GSYSampleCallBack implements VideoAllCallBack {
    @Override
    public void onPrepared(String url, Object... objects) {
    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {
    }
}
