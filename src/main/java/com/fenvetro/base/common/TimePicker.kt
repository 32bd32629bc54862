/*
 * Wraps a pickerview TimePickerView that opens as a bottom-anchored dialog and passes the
 * confirmed date to a TimeSelectListener. The picker is built once in the constructor with the
 * columns chosen by showItem; the default shows year, month, day, hour and minute but no seconds.
 * Changes to the selection and cancel clicks are only logged. The listener is read when the user
 * confirms, not when the picker is built, so setTimeSelectListener can be called at any time
 * before confirmation.
 */
package com.fenvetro.base.common

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bigkoo.pickerview.R
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener
import com.bigkoo.pickerview.view.TimePickerView
import java.util.Date

/**
 * 通用时间选择控件封装
 */
class TimePicker(
    context: Context,
    showItem: BooleanArray = booleanArrayOf(true, true, true, true, true, false)
) {
    /**
     * Assigned during init, so showPicker can use it as soon as construction returns.
     */
    private lateinit var pvTime: TimePickerView

    init {
        initTimePicker(context, showItem)
    }

    /**
     * @param showItem 选择的时间节点，默认为年月日时分
     */
    private fun initTimePicker(context: Context, showItem: BooleanArray) {
        // The callback reads timeSelectListener when a date is confirmed; the v argument is
        // ignored.
        pvTime = TimePickerBuilder(
            context
        ) { date, v ->
            timeSelectListener?.CallBack(date)
        }
            .setTimeSelectChangeListener(object : OnTimeSelectChangeListener {
                override fun onTimeSelectChanged(date: Date?) {
                    Log.i("pvTime", "onTimeSelectChanged")
                }
            })

            .setType(showItem)
            .isDialog(true)

            .setBgColor(Color.parseColor("#232046"))
            .setCancelColor(Color.parseColor("#CDCDCD"))
            .setSubmitColor(Color.parseColor("#439DF7"))
            .setDividerColor(Color.parseColor("#354879"))

            //时间选转轮文字颜色
            .setTextColorCenter(Color.WHITE)
            .setTitleBgColor(Color.parseColor("#232046"))

            .addOnCancelClickListener { Log.i("pvTime", "onCancelClickListener") }
            .build()


        // getDialog only yields a dialog in dialog mode, which isDialog(true) turns on; the block
        // then stretches the container to full width at the bottom with zero side margins.
        pvTime.getDialog()?.run {
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            )

            params.leftMargin = 0
            params.rightMargin = 0
            pvTime.getDialogContainerLayout().setLayoutParams(params)

            val dialogWindow = window
            if (dialogWindow != null) {
                // This R belongs to pickerview, so the slide animation style comes from that
                // library.
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim) //修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM) //改成Bottom,底部显示
                // The low dim amount keeps the screen behind the picker mostly visible.
                dialogWindow.setDimAmount(0.1f)
            }
        }

    }

    /**
     * 显示选择器
     */
    fun showPicker(view: View?) {
        pvTime.show(view)
    }

    /**
     * Property initializers and init blocks run in declaration order, so this null is assigned
     * after init has finished, and anything init stored here would be overwritten.
     */
    private var timeSelectListener: TimeSelectListener? = null

    interface TimeSelectListener {
        fun CallBack(date: Date?)
    }

    /**
     * 设置选择时间监听
     */
    fun setTimeSelectListener(timeSelectListener: TimeSelectListener?) {
        this.timeSelectListener = timeSelectListener
    }

}
