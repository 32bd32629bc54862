/*
 * Builds a new custom toast for each message from one shared Options object. options() starts a
 * fresh Options whose setters chain. build stores it, together with the application context, in
 * static fields that show reads, so build must run before the first show. show then wraps the text
 * in a RadiusRelativeLayout and applies the chosen gravity and duration.
 */
package com.dz.utlis;

import android.content.Context;
import android.os.SystemClock;
import android.util.TypedValue;
import android.widget.TextView;
import android.widget.Toast;

import com.dz.utlis.view.RadiusRelativeLayout;

/**
 * One app-wide toast: configured once through options()...build(context), then show(message).
 */
public class ToastTool {
    private static Options sOptions;
    private static Context sContext;
    /**
     * The last message shown and, on the next line, its uptime; both are used only for the repeat
     * check.
     */
    private static String lastMessage;
    private static long lastTime;

    public static Options options() {
        return new Options();
    }

    /**
     * Shows the message on a RadiusRelativeLayout shaped by the options. The same message again
     * within the interval (ms) is not shown a second time.
     */
    public static void show(String message) {
        // uptimeMillis does not jump when the wall clock is changed, so the interval check is not
        // thrown off by clock changes.
        long now = SystemClock.uptimeMillis();
        // Only an identical message is suppressed, and a different message in between resets the
        // check; for example, with interval 2000, "Saved" at 1000 and again at 2500 is shown once,
        // and with interval 0 nothing is suppressed.
        if (message.equals(lastMessage) && now - lastTime < sOptions.interval) {
            return;
        }
        lastMessage = message;
        lastTime = now;

        TextView textView = new TextView(sContext);
        textView.setText(message);
        textView.setTextColor(sOptions.textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sOptions.textSize);
        RadiusRelativeLayout layout = new RadiusRelativeLayout(sContext);
        layout.setOptions(sOptions);
        layout.addView(textView);

        // Creates a new Toast on every call; toasts still on screen are not cancelled here.
        Toast toast = new Toast(sContext);
        toast.setView(layout);
        toast.setGravity(sOptions.gravity, 0, 0);
        toast.setDuration(sOptions.longTime ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Read by RadiusRelativeLayout through getRadiusType.
     */
    public enum RadiusType {
        LEFT_TOP_BOTTOM_RADIUS, RIGHT_TOP_BOOTOM_RADIUS, LEFT_BOTTOM_RADIUS, LEFT_TOP_RADIUS,
        RIGHT_TOP_RADIUS, RIGHT_BOOTOM_RADIUS, ALL_RADIUS, NONE_RADIUS
    }

    public static class Options {
        /**
         * The repeat-suppression window in milliseconds, 0 unless set.
         */
        private int interval;
        private int radius;
        private int textColor;
        private int backGroundColor;
        /**
         * Text size in sp, as applied by show.
         */
        private int textSize;
        private int padding;
        /**
         * Passed to Toast.setGravity with zero offsets; 0 unless set.
         */
        private int gravity;
        /**
         * True selects LENGTH_LONG, and false selects LENGTH_SHORT.
         */
        private boolean longTime;
        private int strokeWidth;
        /**
         * NONE_RADIUS unless set; this is the only field given a default.
         */
        private RadiusType radiusType = RadiusType.NONE_RADIUS;
        private int strokeColor;

        public Options setInterval(int interval) {
            this.interval = interval;
            return this;
        }

        public Options setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        public Options setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Options setBackGroundColor(int backGroundColor) {
            this.backGroundColor = backGroundColor;
            return this;
        }

        public Options setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Options setPadding(int padding) {
            this.padding = padding;
            return this;
        }

        public Options setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Options setLongTime(boolean longTime) {
            this.longTime = longTime;
            return this;
        }

        public Options setStrokeWidth(int strokeWidth) {
            this.strokeWidth = strokeWidth;
            return this;
        }

        public Options setRadiusType(RadiusType radiusType) {
            this.radiusType = radiusType;
            return this;
        }

        public Options setStrokeColor(int strokeColor) {
            this.strokeColor = strokeColor;
            return this;
        }

        /**
         * Keeps these options and the application context for show().
         */
        public void build(Context context) {
            // The application context is kept, so the static field does not hold an activity.
            sContext = context.getApplicationContext();
            // The Options object itself is stored, so setters called on it afterwards change later
            // toasts.
            sOptions = this;
        }

        /**
         * Getters for the shape fields that RadiusRelativeLayout uses; show reads the text,
         * gravity and timing fields directly.
         */
        public int getPadding() {
            return padding;
        }

        public RadiusType getRadiusType() {
            return radiusType;
        }

        public int getRadius() {
            return radius;
        }

        public int getBackGroundColor() {
            return backGroundColor;
        }

        public int getStrokeWidth() {
            return strokeWidth;
        }

        public int getStrokeColor() {
            return strokeColor;
        }
    }
}
