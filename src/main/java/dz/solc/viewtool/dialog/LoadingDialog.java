/*
 * Shows a modal box with an icon and a tip. The constructor builds the layout in code, and the
 * setters change it and return the dialog for chaining. showDialog shows the box and starts the
 * close timer, which dismiss stops. The timer runs on the main looper, so the box closes on the UI
 * thread.
 */
package dz.solc.viewtool.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Modal loading box: an icon above a tip. It closes itself once shown for the max show time.
 */
public class LoadingDialog {
    private Dialog dialog;
    private ImageView iv_icon;
    private TextView tv_tips;
    /**
     * With this default the timer is still posted, but it closes the box only after about 24.8
     * days, so in practice the box stays until dismiss is called.
     */
    private int showMaxTime = Integer.MAX_VALUE;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable autoDismiss = this::dismiss;

    public LoadingDialog(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        // 16 dp in pixels: at density 2 this gives 32 px of padding, a 16 px corner radius and 16
        // px between icon and tip.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#99000000"));
        background.setCornerRadius(pad / 2f);
        root.setBackground(background);
        iv_icon = new ImageView(context);
        tv_tips = new TextView(context);
        tv_tips.setPadding(0, pad / 2, 0, 0);
        root.addView(iv_icon);
        root.addView(tv_tips);
        dialog.setContentView(root);
        // A transparent window background leaves only the rounded translucent box visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * @param ms how long the dialog stays shown at most, in milliseconds
     */
    public LoadingDialog setShowMaxTime(int ms) {
        // Takes effect at the next showDialog, which posts the timer.
        this.showMaxTime = ms;
        return this;
    }

    public LoadingDialog setLoadingTips(String tips) {
        tv_tips.setText(tips);
        return this;
    }

    public LoadingDialog setLoadingIcon(int drawableRes) {
        iv_icon.setImageResource(drawableRes);
        return this;
    }

    public LoadingDialog setLoadingTipsColor(int color) {
        tv_tips.setTextColor(color);
        return this;
    }

    public void showDialog() {
        // Dropping the pending close first makes each call restart the timer. With 3000 ms, a box
        // shown at 0 and again at 2000 closes at 5000.
        handler.removeCallbacks(autoDismiss);
        if (!dialog.isShowing())
            dialog.show();
        handler.postDelayed(autoDismiss, showMaxTime);
    }

    public void dismiss() {
        handler.removeCallbacks(autoDismiss);
        if (dialog.isShowing())
            dialog.dismiss();
    }
}
