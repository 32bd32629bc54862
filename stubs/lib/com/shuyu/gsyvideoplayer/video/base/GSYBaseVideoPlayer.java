// Plain stand-in for GSYVideoPlayer (a video player is not rebuilt; no video is decoded): the player view. It keeps the URL, title,
// thumbnail and callbacks it is given, shows the thumbnail with a title, back, start and full-screen
// button, and acts like a player around them: start calls onPrepared and shows "playing", pause and
// resume switch states, full screen puts a copy of the player over the window, leaving it calls
// onQuitFullscreen.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

public class GSYBaseVideoPlayer extends FrameLayout {
    /** Tag of the full-screen player in the window's decor view. */
    public static final String FULL_TAG = "GSYBaseVideoPlayer.full";
    private static final int IDLE = 0, PLAYING = 1, PAUSED = 2;

    private final FrameLayout thumbContainer;
    private final TextView titleTextView, stateText, lockButton;
    private final ImageView backButton, startButton, fullscreenButton;
    private String url, title;
    private VideoAllCallBack callBack;
    private LockClickListener lockClickListener;
    private boolean needLockFull, locked, hideActionBar, hideStatusBar;
    private int state = IDLE;
    private GSYBaseVideoPlayer fullPlayer, smallPlayer;

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        thumbContainer = new FrameLayout(context);
        addView(thumbContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        backButton = icon(android.R.drawable.ic_menu_revert, Gravity.TOP | Gravity.START, pad);
        titleTextView = text(Gravity.TOP | Gravity.START, pad);
        titleTextView.setPadding(pad * 6, pad, pad, pad);
        stateText = text(Gravity.BOTTOM | Gravity.START, pad);
        lockButton = text(Gravity.CENTER_VERTICAL | Gravity.START, pad);
        lockButton.setVisibility(GONE);
        lockButton.setOnClickListener(v -> {
            locked = !locked;
            show();
            if (lockClickListener != null) lockClickListener.onClick(v, locked);
        });
        startButton = icon(android.R.drawable.ic_media_play, Gravity.CENTER, pad);
        startButton.setOnClickListener(v -> {
            if (state == IDLE) startPlay();
            else if (state == PLAYING) onVideoPause();
            else onVideoResume(false);
        });
        fullscreenButton = icon(android.R.drawable.ic_menu_zoom, Gravity.BOTTOM | Gravity.END, pad);
    }

    private ImageView icon(int drawable, int gravity, int pad) {
        ImageView icon = new ImageView(getContext());
        icon.setImageResource(drawable);
        icon.setPadding(pad, pad, pad, pad);
        addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return icon;
    }

    private TextView text(int gravity, int pad) {
        TextView text = new TextView(getContext());
        text.setTextColor(Color.WHITE);
        text.setPadding(pad, pad, pad, pad);
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return text;
    }

    /** What GSYVideoOptionBuilder.build hands over. */
    public void setUp(String url, String title, View thumb, VideoAllCallBack callBack, boolean needLockFull,
                      LockClickListener lockClickListener) {
        this.url = url;
        this.title = title;
        this.callBack = callBack;
        this.needLockFull = needLockFull;
        this.lockClickListener = lockClickListener;
        thumbContainer.removeAllViews();
        if (thumb != null) {
            if (thumb.getParent() != null) ((ViewGroup) thumb.getParent()).removeView(thumb);
            thumbContainer.addView(thumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        state = IDLE;
        show();
    }

    private void show() {
        titleTextView.setText(title);
        stateText.setText(state == PLAYING ? "播放中" : state == PAUSED ? "已暂停" : "");
        startButton.setImageResource(state == PLAYING ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        startButton.setVisibility(locked ? GONE : VISIBLE);
        thumbContainer.setVisibility(state == IDLE ? VISIBLE : GONE);
        lockButton.setText(locked ? "解锁" : "锁定");
    }

    private void startPlay() {
        if (url == null) return;
        state = PLAYING;
        show();
        // onPrepared comes at once on the start click, whereas the library calls it only once its
        // media player has finished preparing the stream.
        if (callBack != null) callBack.onPrepared(url, title, this);
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    /** The full-screen player while it is shown, else this one. */
    public GSYBaseVideoPlayer getCurrentPlayer() {
        return fullPlayer != null ? fullPlayer : this;
    }

    public void onVideoPause() {
        if (state == PLAYING) state = PAUSED;
        show();
    }

    /**
     * seek is ignored here; in the library, true makes the player seek back to the position saved
     * at pause.
     */
    public void onVideoResume(boolean seek) {
        if (state == PAUSED) state = PLAYING;
        show();
    }

    /**
     * Only resets the view to idle; the library also stops and frees its media player here.
     */
    public void release() {
        state = IDLE;
        show();
    }

    /** Shows a copy of this player over the whole window (hiding the action / status bar if asked). */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = (Activity) context;
        if (fullPlayer != null) return fullPlayer;
        ActionBar bar = activity.getActionBar();
        if (actionBar && bar != null) bar.hide();
        if (statusBar) activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Always this base class, whereas the library builds the full-screen copy from the
        // player's own class, so a StandardGSYVideoPlayer stays one.
        GSYBaseVideoPlayer full = new GSYBaseVideoPlayer(context, null);
        full.setUp(url, title, null, callBack, needLockFull, lockClickListener);
        full.state = state;
        full.smallPlayer = this;
        full.hideActionBar = actionBar;
        full.hideStatusBar = statusBar;
        full.lockButton.setVisibility(needLockFull ? VISIBLE : GONE);
        full.show();
        full.setTag(FULL_TAG);
        View.OnClickListener back = v -> GSYVideoManager.backFromWindowFull(context);
        full.backButton.setOnClickListener(back);
        full.fullscreenButton.setOnClickListener(back);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(full,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fullPlayer = full;
        return full;
    }

    /** Called on the full-screen player: removes it, hands its state back and calls onQuitFullscreen. */
    public void quitFullscreen() {
        Activity activity = (Activity) getContext();
        ((ViewGroup) getParent()).removeView(this);
        ActionBar bar = activity.getActionBar();
        if (hideActionBar && bar != null) bar.show();
        if (hideStatusBar) activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        smallPlayer.state = state;
        smallPlayer.fullPlayer = null;
        smallPlayer.show();
        if (callBack != null) callBack.onQuitFullscreen(url, title, smallPlayer);
    }

    /** Landscape opens full screen, portrait leaves it. */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils,
                                       boolean hideActionBar, boolean hideStatusBar) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (fullPlayer == null) startWindowFullscreen(activity, hideActionBar, hideStatusBar);
        } else if (fullPlayer != null) {
            fullPlayer.quitFullscreen();
        }
    }
}
