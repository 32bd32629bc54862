/*
 * Lets a signed-in user ask for a verification code and check it before moving on to
 * BindPhoneActivity. Tapping send calls getCode with the number in etPhone. Tapping commit calls
 * checkCode, which checks the code against the phone stored in spUser. A 60-step TimerView
 * countdown limits how often a code can be sent. Because this activity is the timer's listener,
 * startfresh and endfresh update the send button while the countdown runs and when it ends.
 */
package com.fenvetro.user

import android.graphics.Color
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.rxLifeScope
import com.dz.utlis.ClassTools
import com.fenvetro.base.ext.toast
import com.fenvetro.base.ui.BaseActivity
import com.fenvetro.base.widgets.HeadBarView
import com.fenvetro.module_common.http.HttpApi
import com.fenvetro.module_common.http.ResponseParser
import dz.solc.viewtool.view.textview.FilletView
import dz.solc.viewtool.view.timeview.TimerView
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

class UpdatePhoneActivity: BaseActivity(), TimerView.OnAlarmClockListener {

    private var timerView: TimerView = TimerView.create()

    override fun getContentLayoutId(): Int = R.layout.activity_layout_update_phone

    override fun initWidget() {
        findViewById<HeadBarView>(R.id.mHeadBarView).setLeftBackOnClickListener { finish() }
        findViewById<TextView>(R.id.mTvSendCode).setOnClickListener {
            val phone = findViewById<TextView>(R.id.etPhone).text.toString()
            // Only numbers shorter than 11 characters are rejected; longer input is sent
            // unchanged.
            if (phone.length < 11){
                toast("请正确输入手机号！")
            }else {
                // While the countdown runs, another tap only shows the remaining time and sends no
                // request.
                if (timerView.isWait){
                    toast("请${timerView.time}后再试")
                }else{
                    // The timer starts before the request, so the button stays locked for 60 even
                    // if getCode fails.
                    timerView.start(this, 60)
                    getCode(phone)
                }
            }
        }
        findViewById<FilletView>(R.id.mFvCommit).setOnClickListener {
            val code = findViewById<EditText>(R.id.mEtCode).text.toString()
            if (code.isEmpty()) toast("请输入验证码")
            else checkCode(code)
        }
        // The field is prefilled with the same stored phone that checkCode sends.
        findViewById<TextView>(R.id.etPhone).text = spUser.phone
    }

    fun getCode(mobile: String) {
        // The first lambda runs the request; the second receives any exception it throws.
        rxLifeScope.launch(
            {
                RxHttp.get(HttpApi.changemobilecode)
                    .addHeader("hefu", spUser.token)
                    .add("mobile", mobile)
                    .toParser<String>(object : ResponseParser<String>() {})
                    .await()
            },
            {
                toast(it.message.toString())
            }
        )
    }

    fun checkCode(code: String) {
        rxLifeScope.launch(
            {
                // The code is checked against the stored phone from spUser, not the etPhone
                // text, so editing that field changes only where getCode sends the code.
                RxHttp.postForm(HttpApi.checkPhoneType("12"))
                    .add("mobile", spUser.phone)
                    .add("code", code)
                    .toParser<String>(object : ResponseParser<String>() {})
                    .await()
                // This runs only when await returns without throwing; a rejected code goes to the
                // error lambda and stays on this screen.
                ClassTools.toAct(mContext, BindPhoneActivity::class.java)
            },
            {
                toast(it.message.toString())
            }
        )
    }

    override fun endfresh() {
        findViewById<TextView>(R.id.mTvSendCode)?.setTextColor(Color.parseColor("#439DF7"))
        findViewById<TextView>(R.id.mTvSendCode)?.setText("发送验证码")
    }

    /**
     * TimerView passes the remaining count, so time 42 shows "重新发送 (42)".
     */
    override fun startfresh(time: Int) {
        findViewById<TextView>(R.id.mTvSendCode)?.setTextColor(Color.parseColor("#A2A5B9"))
        findViewById<TextView>(R.id.mTvSendCode)?.setText("重新发送 ($time)")
    }


}
