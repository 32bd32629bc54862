/*
 * Lets a user request a verification code for a new phone number and then bind that number. Both
 * steps are network calls that send spUser.token in the hefu header. A TimerView gates the
 * send-code click, and its 60-second countdown starts only after the code request succeeds. The
 * activity gets the timer's tick and end callbacks through startfresh and endfresh, which change
 * the send button's color and label.
 */
package com.fenvetro.user

import android.graphics.Color
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.rxLifeScope
import com.fenvetro.base.ext.toast
import com.fenvetro.base.ui.BaseActivity
import com.fenvetro.base.widgets.HeadBarView
import com.fenvetro.module_common.http.HttpApi
import com.fenvetro.module_common.http.ResponseParser
import dz.solc.viewtool.view.textview.FilletView
import dz.solc.viewtool.view.timeview.TimerView
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

class BindPhoneActivity : BaseActivity(), TimerView.OnAlarmClockListener {

    /**
     * There is one timer per activity, and its wait state is what blocks repeated code requests.
     */
    private var timerView: TimerView = TimerView.create()

    override fun getContentLayoutId(): Int {
        return R.layout.activity_layout_bind_phone;
    }

    override fun initWidget() {
        val mTitlebar = findViewById<HeadBarView>(R.id.mHeadBarView)
        mTitlebar.setLeftBackOnClickListener {
            finish()
        }

        val mTvSendCode = findViewById<TextView>(R.id.mTvSendCode)
        mTvSendCode.setOnClickListener {
            val etPhone = findViewById<EditText>(R.id.etPhone)
            val phone = etPhone.text.toString()
            // Only a minimum length is checked. "1380013800" (10 chars) is rejected, an empty
            // field also fails since 0 < 11, and any input of 11 or more characters is sent as is.
            if (phone.length < 11) {
                toast("请正确输入手机号！")
                return@setOnClickListener
            }
            // While the countdown runs, a click only reports the remaining time and sends no new
            // request.
            if (timerView.isWait()) {
                toast("请${timerView.getTime()}后再试")
            } else {
                getCode(phone)
            }
        }

        val btnCommit = findViewById<FilletView>(R.id.mFvCommit)
        btnCommit.setOnClickListener {
            val etPhone = findViewById<EditText>(R.id.etPhone)
            val phone = etPhone.text.toString()
            val mEtCode = findViewById<EditText>(R.id.mEtCode)
            val code = mEtCode.text.toString()
            if (phone.isEmpty() || phone.length < 11) {
                toast("请正确输入手机号！")
                return@setOnClickListener
            } else if (code.isEmpty()) {
                toast("请正确输入验证码！")
                return@setOnClickListener
            }
            bindNewPhone(phone, code)
        }

    }

    //发送验证码
    fun getCode(mobile: String) {
        rxLifeScope.launch({
            RxHttp.get(HttpApi.newPhoneCode)
                .addHeader("hefu", spUser.token)
                .add("mobile", mobile)
                .toParser(object : ResponseParser<String>() {})
                .await()
            // The countdown starts only after the request returns, so a failed request leaves the
            // button free for an immediate retry.
            timerView.start(this@BindPhoneActivity, 60)

        }, onError = {
            toast("${it.message}")
        })
    }

    //绑定新手机号
    fun bindNewPhone(mobile: String, code: String) {
        rxLifeScope.launch({
            RxHttp.putForm(HttpApi.bindPhone)
                .addHeader("hefu", spUser.token)
                .add("mobile", mobile)
                .add("code", code)
                .toParser(object : ResponseParser<String>() {})
                .await()

            // Only a success toast follows, and the screen stays open.
            toast("修改成功")
        }, onError = {
            toast("${it.message}")
        })
    }

    override fun endfresh() {
        findViewById<TextView>(R.id.mTvSendCode)?.setTextColor(Color.parseColor("#439DF7"))
        findViewById<TextView>(R.id.mTvSendCode)?.text = "发送验证码"
    }

    /**
     * time is the remaining count supplied by the timer, and the label shows it.
     */
    override fun startfresh(time: Int) {
        findViewById<TextView>(R.id.mTvSendCode)?.setTextColor(Color.parseColor("#A2A5B9"))
        findViewById<TextView>(R.id.mTvSendCode)?.text = "重新发送 ($time)"
    }

}
