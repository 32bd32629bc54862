package dz.solc.uihandler;

import android.os.Handler;
import android.os.Looper;

public class Run {

    /**
     * A handler on the main looper: what it runs runs on the UI thread.
     */
    public static Handler getUiHandler() {
        return new Handler(Looper.getMainLooper());
    }
}
