/*
 * Runs the phone-verification step of password recovery. The send-code button first checks the
 * number's length, then asks the server to validate the phone, then requests a code and starts a
 * 60-second TimerView countdown. The fragment is the timer's listener, so startfresh and endfresh
 * repaint the send-code label on each tick and when it ends. The commit button posts phone and
 * code and, on success, asks the host Trigger to switch to the reset view. The phone reaches
 * ResetPassFragment through its shared phone field, which is set only after a code was sent.
 */
package com.fenvetro.login.ui.fragment

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.lifecycle.rxLifeScope

import com.dz.utlis.AndroidUtils
import com.fenvetro.base.ext.toast
import com.fenvetro.base.ui.BaseFragment
import com.fenvetro.base.widgets.HeadBarView
import com.fenvetro.login.R
import com.fenvetro.login.interfaces.Trigger
import com.fenvetro.login.ui.LoginActivity
import com.fenvetro.module_common.http.HttpApi
import com.fenvetro.module_common.http.ResponseParser

import dz.solc.viewtool.view.textview.FilletView
import dz.solc.viewtool.view.timeview.TimerView

import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

class FindPassFragment : BaseFragment(), TimerView.OnAlarmClockListener {
    override fun getContentLayoutId(): Int {
        return R.layout.fragment_find_pass
    }


    /**
     * The host activity must implement Trigger. Otherwise this field stays unset and the back or
     * success navigation throws when it reads it.
     */
    private lateinit var trigger: Trigger

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Trigger) {
            trigger = context
        }
    }

    /**
     * Each return to this fragment clears both inputs and restores the idle send-code label.
     */
    override fun onResume() {
        super.onResume()
        requireView().findViewById<EditText>(R.id.etPhone).setText(null)
        requireView().findViewById<EditText>(R.id.etCode).setText(null)
        endfresh()
    }

    /**
     * One timer serves all clicks, so its isWait flag blocks new requests while a countdown runs.
     */
    private var timerView = TimerView.create()
    override fun initData() {
        super.initData()
        requireView().findViewById<HeadBarView>(R.id.mHeadBarView)?.setLeftBackOnClickListener {
            trigger.triggerView(LoginActivity.PASSLOGIN)
        }
        requireView().findViewById<FilletView>(R.id.mFvCommit).bindEditText(
            requireView().findViewById<EditText>(
                R.id.etPhone
            ), 11, true, 0.5f
        )
        requireView().findViewById<TextView>(R.id.mTvSendCode)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val phone = requireView().findViewById<EditText>(R.id.etPhone).text.toString()
                    AndroidUtils.getEditTextLength(requireView().findViewById(R.id.etPhone)).apply {
                        // Input shorter than 11 characters is rejected before any network call.
                        // For example, 10 digits only shows a toast.
                        if (this < 11) {
                            "请输入正确的手机号！".toast()
                            return
                        }
                    }
                    // While the countdown runs, the remaining time is shown instead of sending
                    // another request.
                    if (timerView.isWait) {
                        "请${timerView.time}后再试".toast()
                    } else {
                        checkMobile(phone)
                    }
                }
            })
        requireView().findViewById<FilletView>(R.id.mFvCommit)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val phone = requireView().findViewById<EditText>(R.id.etPhone).text.toString()
                    val code = requireView().findViewById<EditText>(R.id.etCode).text.toString()
                    // Only an empty code is rejected here. Whether it is correct is left to the
                    // server in checkCode.
                    if (code.isEmpty()) {
                        "请输入6位数字验证码".toast()
                        return
                    }
                    checkCode(phone, code)
                }
            })
    }

    /**
     * 发送验证码
     */
    fun getCode(mobile: String) {
        // Failures from the request or the parser reach the second lambda and appear as a toast.
        // In that case neither the shared phone nor the timer is set.
        rxLifeScope.launch({
            RxHttp.get(HttpApi.findPassCode)
                .add("mobile", mobile)
                .toParser(object : ResponseParser<String>() {})
                .await()

            ResetPassFragment.phone = mobile
            timerView.start(this@FindPassFragment, 60)

        }, {
            it.toast()
        })
    }

    /**
     * 校验手机号
     */
    fun checkMobile(mobile: String) {
        rxLifeScope.launch({
            RxHttp.postForm(HttpApi.checkPhone(mobile))
                .toParser(object : ResponseParser<String>() {})
                .await()
            // A code is requested only after the server has accepted the phone number.
            getCode(mobile)
        }, {
            it.toast()
        })
    }

    /**
     * 检查验证码是否正确
     */
    fun checkCode(mobile: String, code: String) {
        rxLifeScope.launch({
            RxHttp.postForm(HttpApi.checkPhoneType("11"))
                .add("mobile", mobile)
                .add("code", code)
                .toParser(object : ResponseParser<String>() {})
                .await()
            // The switch to the reset view happens only after the server accepts the phone and
            // code pair.
            trigger.triggerView(LoginActivity.RESTPASS)
        }, {
            it.toast()
        })
    }

    override fun endfresh() {
        view?.findViewById<TextView>(R.id.mTvSendCode)
            ?.setTextColor(Color.parseColor("#439DF7"))
        view?.findViewById<TextView>(R.id.mTvSendCode)?.text =
            "发送验证码"
    }

    /**
     * The timer passes the seconds left. For example, 42 puts "(42)" after the resend text.
     */
    override fun startfresh(time: Int) {
        view?.findViewById<TextView>(R.id.mTvSendCode)
            ?.setTextColor(Color.parseColor("#A2A5B9"))
        view?.findViewById<TextView>(R.id.mTvSendCode)?.text =
            "重新发送" + " (" + time + ")"
    }

}
