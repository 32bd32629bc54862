/*
 * Wraps a PopupWindow inflated from a layout resource and can dim the host activity while the
 * window is shown. initPopAt must be called first, because it inflates the view and creates the
 * window; until then popWin is null, so setTouchOutDismiss, show and showAt leave no window to
 * change. When dimming is on, showing sets the activity window alpha to 0.5 and the dismiss
 * listener sets it back to 1. Both steps cast mContext to Activity, so the helper has to be built
 * with an Activity context.
 */
package com.fenvetro.base.common

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.fenvetro.base.R

/*
* 通用 popwindow 控制*/
open class PopWindHelper(var mContext: Context) {

    private var view: View? = null
    private var popWin: PopupWindow? = null
    private var isTranstant = true

    /*
    * 初始化  containId popwindow view ,popWidth 布局窗口宽度，isTranstant 是否背景灰*/
    fun initPopAt(containId: Int, popWidth: Int = ViewGroup.LayoutParams.WRAP_CONTENT, isTranstant: Boolean = true): PopWindHelper {

        // The null parent means the root's XML layout params are not applied, so the window size
        // comes only from popWidth and WRAP_CONTENT.
        view = LayoutInflater.from(mContext).inflate(containId, null)

        // The height always fits the content.
        popWin = PopupWindow(view, popWidth, ViewGroup.LayoutParams.WRAP_CONTENT)

        //设置PopupWindow是否可获得焦点
        popWin?.isFocusable = false

        popWin?.setBackgroundDrawable(
            ColorDrawable(
                mContext.resources.getColor(
                    R.color.transparent
                )
            )
        )

        // Dimming happens each time the window is shown, not when it is built; the dismiss
        // listener restores full opacity.
        this.isTranstant = isTranstant

        popWin?.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                // Runs on every dismissal, whether from closePop or an outside touch, and even
                // when dimming was off, so alpha always returns to 1 here.
                setWindowAlpha(1F)
            }
        })

        return this
    }

    /*
    * 外部点击是否消失*/
    fun setTouchOutDismiss(isout: Boolean): PopWindHelper {
        //设置PopupWindow外部区域是否可触摸，默认false
        popWin?.isOutsideTouchable = isout

        return this
    }

    fun parentView(): View? {
        return view
    }


    /*
    * 关闭 popwindow*/
    fun closePop() {
        popWin?.dismiss()
    }

    /*
    * 在 rootview 下显示*/
    fun show(rootview: View): PopWindHelper {
        popWin?.showAsDropDown(rootview)
        // The null check keeps the activity from dimming when initPopAt was never called and no
        // window appeared.
        if (isTranstant && popWin != null) setWindowAlpha(0.5F)

        return this
    }

    fun showAt(rootview: View, gravity: Int, x: Int, y: Int): PopWindHelper {
        popWin?.showAtLocation(rootview, gravity, x, y)
        if (isTranstant && popWin != null) setWindowAlpha(0.5F)

        return this
    }


    /**
     * 透明度
     *
     *
     * 0.0-1.0
     */
    private fun setWindowAlpha(alpha: Float) {
        // The change only takes effect once the attributes are assigned back to the window.
        val activity = mContext as Activity
        val window = activity.window
        val wl = window.attributes
        wl.alpha = alpha
        window.attributes = wl
    }


}
