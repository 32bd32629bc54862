/*
 * Builds a bottom-anchored dialog holding a wheel picker and two text buttons, and reports taps on
 * those buttons to one registered listener. The constructor creates and wires everything. Callers
 * then fetch the wheel to fill it, register a listener and call showDialog; the setters return
 * this so calls can be chained. After a tap the listener runs first, and the dialog then closes
 * while autoClose is true.
 */
package com.fenvetro.composite.dialog;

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
import com.fenvetro.composite.R;

/**
 * description:常用弹框。确定和取消按钮
 */

public class PanelDialog {
    private Dialog dialog;
    //自动关闭
    private boolean autoClose = true;
    /**
     * Read only once, in the constructor, where it decides whether a tap outside the dialog
     * cancels it.
     */
    private boolean outTouchside = true;
    private View view;
    private OnClickButtonListener listener;
    private WheelView wheelView;
    private TextView tv_cance, tv_suer;

    public PanelDialog(Context mContext) {
        dialog = new Dialog(mContext, R.style.mOftenDialog);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);    //居底
        view = LayoutInflater.from(mContext).inflate(R.layout.dialog_layout_panel_view, null);  //布局文件
        dialog.setContentView(view);
        WindowManager.LayoutParams lp;
        // 设置窗口宽度
        DisplayMetrics d = new DisplayMetrics();
        dialog.setCanceledOnTouchOutside(outTouchside);
        window.getWindowManager().getDefaultDisplay().getMetrics(d); // 获取屏幕宽、高用
        int width = d.widthPixels;//获取相应的宽度
        lp = window.getAttributes();
        lp.width = width;
        // Views are looked up through the window after setContentView, because until then the
        // layout is not attached and the lookups would find nothing.
        tv_cance = window.findViewById(R.id.tv_cance);
        tv_suer = window.findViewById(R.id.tv_suer);
        wheelView = window.findViewById(R.id.wheelView);
        // The listener is optional: with none set, a tap only closes the dialog.
        tv_suer.setOnClickListener(view -> {
            if (listener != null)
                listener.oftenSure();
            if (autoClose) {
                dismiss();
            }
        });
        tv_cance.setOnClickListener(view -> {
            if (listener != null)
                listener.oftenCancle();
            if (autoClose) {
                dismiss();
            }
        });
    }

    public WheelView getWheelView() {
        return wheelView;
    }

    public PanelDialog setOnClickButtonListener(OnClickButtonListener listener) {
        this.listener = listener;
        return this;
    }

    public PanelDialog showDialog() {
        // Skips show() when the dialog is already visible, so repeated calls do not re-show it.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
        return this;
    }

    public boolean isShowing() {
        return (dialog != null) && dialog.isShowing();
    }

    public void dismiss() {
        if (isShowing()) {
            dialog.dismiss();
        }
    }

    public interface OnClickButtonListener {
        void oftenSure();

        void oftenCancle();
    }
}
