/*
 * Verifies a phone number by SMS code before a password reset. Tapping send checks the number,
 * starts a 60-second TimerView and requests a code. Tapping commit posts the number and code, and
 * opens ResetPassActivity only on success. The activity is the timer's listener, so startfresh and
 * endfresh update the send button. Request errors show as a toast of the exception message.
 */
package com.fenvetro.user

import android.graphics.Color
import androidx.lifecycle.rxLifeScope
import com.dz.utlis.ClassTools
import com.fenvetro.base.ext.toast
import com.fenvetro.base.ui.BaseActivity
import com.fenvetro.module_common.http.HttpApi
import com.fenvetro.module_common.http.ResponseParser
import dz.solc.viewtool.view.timeview.TimerView
import kotlinx.android.synthetic.main.activity_layout_update_pass.*
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

class UpdatePassActivity : BaseActivity(),TimerView.OnAlarmClockListener {
    private var timerView=TimerView.create()
    override fun getContentLayoutId() = R.layout.activity_layout_update_pass

    override fun initWidget() {
        mHeadBarView.setLeftBackOnClickListener { finish() }
        mTvSendCode.setOnClickListener {
            var phone = etPhone.text.toString()
            // Only a minimum length is checked, so 10 digits are rejected but any longer or
            // non-digit text passes.
            if (phone.length<11)  {
                toast("请正确输入手机号！")
                return@setOnClickListener
            }
            // The countdown starts before the request is sent, so a failed send still blocks
            // resending for 60 seconds.
            if (timerView.isWait) toast("请${timerView.time}后再试") else{
                timerView.start(this,60)
                getCode(phone)
            }
        }
        mFvCommit.setOnClickListener {
            var phone = etPhone.text.toString()
            var code = mEtCode.text.toString()
            if (phone.isEmpty()||phone.length < 11) {
                toast("请正确输入手机号！")
                return@setOnClickListener
            } else if (code.isEmpty()) {
                toast("请正确输入验证码！")
                return@setOnClickListener
            }
            checkCode(phone, code)
        }
        etPhone.setText(spUser.phone)
    }

    private class GetCodeParser : ResponseParser<String>()

    fun getCode(mobile: String) {
        rxLifeScope.launch({
            // The parsed String is discarded; only whether await throws matters.
            RxHttp.get(HttpApi.findPassCode)
                .addHeader("hefu", spUser.token)
                .add("mobile", mobile)
                .toParser<String>(GetCodeParser())
                .await()
            toast("发送成功")
        }, {
            toast(it.message.toString())
        })
    }

    private class CheckCodeParser() : ResponseParser<String>()
    fun checkCode(phone: String, code: String) {
        rxLifeScope.launch({
            RxHttp.postForm(HttpApi.checkPhoneType("11"))
                .add("mobile", phone)
                .add("code", code)
                .toParser<String>(CheckCodeParser())
                .await()
            // Reached only if await returned, so a rejected code keeps the user here with a toast.
            ClassTools.toAct(mContext, ResetPassActivity::class.java)
        }, {
            toast(it.message.toString())
        })
    }

    override fun endfresh() {
        mTvSendCode?.setTextColor(Color.parseColor("#439DF7"))
        mTvSendCode?.text="发送验证码"
    }

    override fun startfresh(time: Int) {
        mTvSendCode?.setTextColor(Color.parseColor("#A2A5B9"))
        // For a time of 42 the grey label reads "重新发送 (42)" until endfresh restores the blue
        // prompt.
        mTvSendCode?.text="重新发送 (${time})"
    }
}
