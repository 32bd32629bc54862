package dz.solc.viewtool.view.timeview;

import android.os.Handler;
import android.os.Looper;

/**
 * A countdown on the main thread (not a View): start(listener, seconds) calls startfresh with
 * the seconds left, once a second, then endfresh when none are left.
 */
public class TimerView {

    public interface OnAlarmClockListener {
        void startfresh(int time);

        void endfresh();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnAlarmClockListener listener;
    private int time;
    private boolean wait;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (time <= 0) {
                wait = false;
                listener.endfresh();
                return;
            }
            listener.startfresh(time);
            handler.postDelayed(next, 1000);
        }
    };

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            time--;
            tick.run();
        }
    };

    public static TimerView create() {
        return new TimerView();
    }

    /**
     * Starts (or restarts) the countdown from {@code seconds}.
     */
    public void start(OnAlarmClockListener listener, int seconds) {
        handler.removeCallbacks(tick);
        handler.removeCallbacks(next);
        this.listener = listener;
        this.time = seconds;
        this.wait = true;
        handler.post(tick);
    }

    /**
     * True while the countdown runs.
     */
    public boolean isWait() {
        return wait;
    }

    /**
     * The seconds left.
     */
    public int getTime() {
        return time;
    }
}
