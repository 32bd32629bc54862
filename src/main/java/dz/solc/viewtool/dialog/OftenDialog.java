/*
 * Builds a small modal dialog entirely in code: a bold centred title, a centred message and a row
 * of two equal-width buttons, 取消 on the left and 确定 on the right. The setters change the views or
 * flags directly and return this, so calls chain and can come before or after showDialog. Both
 * button clicks follow the same path: the listener, if one is set, is called first, and then the
 * dialog is dismissed when autoClose is true. The listener and autoClose are read at click time,
 * so they can be changed while the dialog is open. Touching outside the dialog closes it unless
 * setOutTouchside(false) is called.
 */
package dz.solc.viewtool.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 常用弹框：标题、内容，确定和取消按钮. The views are built in code.
 */
public class OftenDialog {
    public interface OnClickButtonListener {
        void oftenSure();

        void oftenCancle();
    }

    private Dialog dialog;
    //控件
    private TextView tv_title, tv_msg, tv_suer, tv_cance;

    //监听器
    private OnClickButtonListener listener;
    private boolean autoClose = true;

    public OftenDialog(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16dp converted to px; for example, a density of 2.0 gives 32px, which is used for the
        // root's sides and top and for the vertical padding of the message and the buttons.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // The bottom padding is 0 because the buttons' own vertical padding already makes the
        // bottom gap.
        root.setPadding(pad, pad, pad, 0);
        tv_title = new TextView(context);
        tv_title.setGravity(Gravity.CENTER);
        tv_title.setTypeface(Typeface.DEFAULT_BOLD);
        tv_msg = new TextView(context);
        tv_msg.setGravity(Gravity.CENTER);
        tv_msg.setPadding(0, pad, 0, pad);
        LinearLayout buttons = new LinearLayout(context);
        // Cancel is added to the row first, so it sits on the left of the sure button.
        tv_cance = button(context, "取消", pad);
        tv_suer = button(context, "确定", pad);
        buttons.addView(tv_cance);
        buttons.addView(tv_suer);
        root.addView(tv_title);
        root.addView(tv_msg);
        root.addView(buttons);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(true);
        tv_suer.setOnClickListener(v -> {
            // With no listener, a click only closes the dialog, and only when autoClose is true.
            if (listener != null)
                listener.oftenSure();
            if (autoClose)
                dialog.dismiss();
        });
        tv_cance.setOnClickListener(v -> {
            if (listener != null)
                listener.oftenCancle();
            if (autoClose)
                dialog.dismiss();
        });
    }

    /**
     * A width of 0 with weight 1 makes each button take an equal share of the row, so each of the
     * two gets half.
     */
    private static TextView button(Context context, String text, int pad) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, pad, 0, pad);
        tv.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        return tv;
    }

    public OftenDialog showTitle(boolean show) {
        // GONE removes the title's space entirely, so the message moves up instead of leaving a
        // blank line.
        tv_title.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Sets only the message; any title already set stays.
     */
    public OftenDialog initData(String msg) {
        tv_msg.setText(msg);
        return this;
    }

    public OftenDialog initData(String title, String msg) {
        tv_title.setText(title);
        tv_msg.setText(msg);
        return this;
    }

    /**
     * Whether a tap on either button also closes the dialog (default true).
     */
    public OftenDialog setAutoClose(boolean autoClose) {
        this.autoClose = autoClose;
        return this;
    }

    /**
     * Whether a touch outside the dialog closes it (default true).
     */
    public OftenDialog setOutTouchside(boolean outTouchside) {
        dialog.setCanceledOnTouchOutside(outTouchside);
        return this;
    }

    public OftenDialog setOnClickButtonListener(OnClickButtonListener listener) {
        this.listener = listener;
        return this;
    }

    public OftenDialog showDialog() {
        // The guard skips show() when the dialog is already on screen.
        if (!dialog.isShowing())
            dialog.show();
        return this;
    }
}
