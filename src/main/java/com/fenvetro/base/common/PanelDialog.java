/*
 * Bottom-anchored dialog that shows a WheelView between a confirm button and a cancel button. The
 * constructor builds the whole dialog up front: it applies the style, inflates the panel layout,
 * stretches the window to the display width and wires both buttons. Callers fetch the wheel
 * through getWheelView to fill it, attach a listener and then call showDialog. Each button calls
 * the listener and then, with autoClose on, dismisses the dialog.
 */
package com.fenvetro.base.common;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.fenvetro.base.R;

public class PanelDialog {
    public interface OnClickButtonListener {
        void oftenSure();

        void oftenCancle();
    }

    private View view;
    private Dialog dialog;
    //控件
    private TextView tv_suer, tv_cance;
    private WheelView wheelView;

    //监听器
    private OnClickButtonListener listener;
    /**
     * outTouchside is read once, in the constructor, so a later change would not affect the
     * dialog.
     */
    private boolean autoClose = true;
    private boolean outTouchside = true;

    public PanelDialog(Context context) {
        dialog = new Dialog(context, R.style.mOftenDialog);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        view = LayoutInflater.from(context).inflate(R.layout.dialog_layout_panel_view, null);
        dialog.setContentView(view);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        dialog.setCanceledOnTouchOutside(outTouchside);
        dialogWindow.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // Writes the full display width in pixels into the window's layout attributes so the panel
        // spans the screen.
        p.width = width;
        tv_cance = (TextView) dialogWindow.findViewById(R.id.tv_cance);
        tv_suer = (TextView) dialogWindow.findViewById(R.id.tv_suer);
        wheelView = (WheelView) dialogWindow.findViewById(R.id.wheelView);
        // The listener runs before dismissal, so it can still read the wheel's selection while the
        // dialog is showing; a null listener only skips the callback.
        tv_suer.setOnClickListener(v -> {
            if (listener != null)
                listener.oftenSure();
            if (autoClose)
                dismiss();
        });
        tv_cance.setOnClickListener(v -> {
            if (listener != null)
                listener.oftenCancle();
            if (autoClose)
                dismiss();
        });
    }

    public WheelView getWheelView() {
        return wheelView;
    }

    public PanelDialog setOnClickButtonListener(OnClickButtonListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Does nothing if the dialog is already showing, and returns this so it can be chained after
     * setOnClickButtonListener.
     */
    public PanelDialog showDialog() {
        if (dialog != null && !dialog.isShowing())
            dialog.show();
        return this;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (isShowing())
            dialog.dismiss();
    }
}
