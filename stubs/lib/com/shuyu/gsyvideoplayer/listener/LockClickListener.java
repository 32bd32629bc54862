// Plain stand-in for GSYVideoPlayer (a video player is not rebuilt; no video is decoded): the full-screen lock button's listener.
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

public interface LockClickListener {
    void onClick(View view, boolean lock);
}
