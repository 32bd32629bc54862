/*
 * Extends ScrollView so a listener hears every scroll offset change and each move between the
 * idle, touch-scroll and fling states. A down event seen while intercepting marks the finger as
 * down, and an up or cancel in onTouchEvent clears that flag and starts an 80 ms check on the main
 * thread. onScrollChanged reports touch-scroll while the finger is down; otherwise it reports
 * fling and restarts the check. Each check compares scrollY with the value from the previous check
 * and reports idle only when the finger is up and the offset has not moved.
 */
package dz.solc.viewtool.view.scrollview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 滚动监听 滚动状态
 */

public class ObservableScrollView extends ScrollView {
    private OnScrollListener mOnScrollListener;
    /**
     * Set by ACTION_DOWN during interception and cleared on up or cancel; it decides whether a
     * scroll change counts as touch-scroll or fling.
     */
    private boolean mIsTouched = false;
    /**
     * Last reported state; setScrollState compares against it, so many onScrollChanged calls with
     * the same state fire onScrollStateChanged only once.
     */
    private int mScrollState = OnScrollListener.SCROLL_STATE_IDLE;


    private static final boolean DEBUG = false;

    // 检查滚动是否停止的延迟
    private static final int CHECK_SCROLL_STOP_DELAY_MILLIS = 80;
    private static final int MSG_SCROLL = 1;

    /**
     * Bound to the main looper so the stop check runs on the UI thread, where getScrollY is read.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper(),
            new Handler.Callback() {
                // Sentinel meaning no previous sample. Resetting it after idle means a new cycle
                // needs two samples at the same offset: with the finger up at offset 120, the
                // check at 80 ms stores 120 and the check at 160 ms reports idle.
                private int mLastY = Integer.MIN_VALUE;

                @Override
                public boolean handleMessage(Message msg) {

                    if (msg.what == MSG_SCROLL) {
                        final int y = getScrollY();

                        // Idle needs the finger up and an offset unchanged since the previous
                        // check; otherwise the offset is stored and checked again 80 ms later, so
                        // a slow fling keeps polling until it stops.
                        if (!mIsTouched && mLastY == y) {
                            mLastY = Integer.MIN_VALUE;
                            setScrollState(OnScrollListener.SCROLL_STATE_IDLE, y);
                        } else {
                            mLastY = y;
                            restartCheckStopTiming();
                        }

                        return true;
                    }

                    return false;
                }
            });


    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Removing any queued check first keeps at most one pending, so each call pushes the deadline
     * back instead of stacking checks.
     */
    private void restartCheckStopTiming() {
        mHandler.removeMessages(MSG_SCROLL);
        mHandler.sendEmptyMessageDelayed(MSG_SCROLL, CHECK_SCROLL_STOP_DELAY_MILLIS);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        mOnScrollListener = onScrollListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // Only down is read here; the event still goes to ScrollView, which decides whether to
        // intercept.
        handleDownEvent(ev);

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // Up or cancel ends the touch and starts the idle check; the event still reaches
        // ScrollView for its own scrolling and fling.
        handleUpEvent(ev);

        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int currentX, int currentY, int oldX, int oldY) {

        super.onScrollChanged(currentX, currentY, oldX, oldY);

        // Any movement without a finger down counts as fling, including scrolls made from code,
        // and it re-arms the idle check.
        if (mIsTouched) {
            setScrollState(OnScrollListener.SCROLL_STATE_TOUCH_SCROLL, currentY);
        } else {
            setScrollState(OnScrollListener.SCROLL_STATE_FLING, currentY);
            restartCheckStopTiming();
        }

        // Runs after the state update, so a listener sees the new state before the offset
        // callback.
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(this, mIsTouched, currentX, currentY, oldX, oldY);
        }
    }


    private void handleDownEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mIsTouched = true;
                break;
        }
    }

    private void handleUpEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mIsTouched = false;
                restartCheckStopTiming();
                break;
        }
    }

    private void setScrollState(int state, int scrollY) {
        if (mScrollState != state) {
            mScrollState = state;
            if (mOnScrollListener != null) {
                mOnScrollListener.onScrollStateChanged(state, scrollY);
            }
        }
    }


    /**
     * Receives both callbacks; the constants are the values passed to onScrollStateChanged.
     */
    public interface OnScrollListener {

        int SCROLL_STATE_IDLE = 0;
        int SCROLL_STATE_TOUCH_SCROLL = 1;
        int SCROLL_STATE_FLING = 2;


        void onScroll(ObservableScrollView view, boolean isTouched, int currentX, int currentY, int oldX, int oldY);

        void onScrollStateChanged(int scrollState, int scrollY);
    }
}
