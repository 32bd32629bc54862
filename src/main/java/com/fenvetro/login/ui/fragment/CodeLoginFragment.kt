/*
 * Handles sign-in with a phone number and an SMS code: it checks the eleven-digit number, requests
 * a code, and runs a resend countdown through a TimerView that calls back into this fragment. The
 * mobile and code are then posted to a login endpoint. On success it stores phone, user id and
 * token in spUser, opens the home route and finishes the host activity. Switching to password
 * login or password recovery is handed to the host activity through Trigger.
 */
package com.fenvetro.login.ui.fragment

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.lifecycle.rxLifeScope
import com.dz.utlis.AndroidUtils
import com.dz.utlis.ClassTools
import com.fenvetro.base.ext.create
import com.fenvetro.base.ext.toast
import com.fenvetro.base.path.RouterActivityPath
import com.fenvetro.base.ui.BaseFragment
import com.fenvetro.login.R
import com.fenvetro.login.bean.User
import com.fenvetro.login.interfaces.Trigger
import com.fenvetro.login.ui.LoginActivity
import com.fenvetro.login.ui.PrivacyUserActivity
import com.fenvetro.module_common.http.HttpApi
import com.fenvetro.module_common.http.ResponseParser
import dz.solc.viewtool.view.timeview.TimerView
import kotlinx.android.synthetic.main.fragment_code_login.*
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

class CodeLoginFragment : BaseFragment(), TimerView.OnAlarmClockListener {
    /**
     * Assigned only in onAttach when the host context implements Trigger; the two navigation
     * clicks below read it.
     */
    private lateinit var trigger: Trigger
    /**
     * Shared by the send-code guard and the countdown, so isWait stays true while a resend
     * countdown is running.
     */
    private var timerView:TimerView = TimerView.create()
    override fun getContentLayoutId(): Int {
        return R.layout.fragment_code_login
    }
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Trigger)trigger=context
    }
    override fun initWidget(root: View?) {
        super.initWidget(root)
        mFvLogin.bindEditText(etPhone,11,true,0.5f)
        // Both agreement links open the same activity and differ only in the "type" value put in
        // the bundle.
        mTvUserAgreement.setOnClickTextListener {
            val bundle = Bundle()
            bundle.putInt("type", 1)
            ClassTools.toAct(
                mContext,
                PrivacyUserActivity::class.java,
                bundle
            )

        }
         mTvPrivacyAgreement.setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("type", 2)
            ClassTools.toAct(
                mContext,
                PrivacyUserActivity::class.java,
                bundle
            )
        }
        mPassLogin.setOnClickListener { trigger.triggerView(LoginActivity.PASSLOGIN) }
        mFindPass.setOnClickListener { trigger.triggerView(LoginActivity.FINDPASS) }

        mTvSendCode.setOnClickListener {
            val phone=etPhone.text.toString()
            // A number shorter than eleven characters is refused before any request is made.
            if (AndroidUtils.getEditTextLength(etPhone)<11){
                toast("请输入正确的手机号！")
            }else{
                // While the countdown runs, the remaining time is shown instead of requesting
                // another code.
                if (timerView.isWait){
                    toast("请"+timerView.time+"后再试")
                }else{
                    getCode(phone)
                }
            }

        }

        mFvLogin.setOnClickListener {
           if (!mCbCheckUserAgreement.isChecked) toast(" 请勾选页面下方的 《用户协议及隐私协议》")
           else{
                val phone=etPhone.text.toString()
                val code=etCode.text.toString()
                // Login needs exactly eleven characters, while send-code only refuses fewer than
                // eleven.
                if (phone.isNotEmpty()&&phone.length==11){
                   // Only an empty code is refused here, so any non-empty code is sent.
                   if (code.isEmpty()){
                       toast("请输入6位数字验证码")
                   }else{
                       login(phone,code)
                   }
                }else  toast("请输入正确的手机号")
           }
        }
    }

    fun getCode(mobile:String){
       // The countdown starts only after await returns, so a failed request leaves the button
       // usable and shows the error as a toast.
       rxLifeScope.launch({
          RxHttp.get(HttpApi.getCode)
              .add("mobile",mobile)
              .toParser(object : ResponseParser<String>() {}).await()
          // start the 60 second resend countdown once the code was sent
          timerView.start(this@CodeLoginFragment,60)
       }, onError = {
            toast(it)
      })
    }

    private fun login(mobile: String,code:String){
           rxLifeScope.launch({
                RxHttp.postJson(HttpApi.codeLogin)
                    .add("mobile",mobile)
                    .add("code",code)
                    .add("status",0)
                    .toParser(object : ResponseParser<User>() {}).await().apply {
                        // userId and token come from the parsed User and are stored before
                        // navigation.
                        spUser.let {
                            it.phone=mobile
                            it.uid=userId
                            it.token=token
                        }
                        // The activity is finished after navigation, so the login screen leaves
                        // the back stack.
                        create<Any?>(RouterActivityPath.Home.PAGER_HOME)
                        activity?.finish()
                    }
           }, onError = {
               toast(it)
           })
    }


    /**
     * Safe calls are used because the timer can call back when the synthetic views are null.
     */
    override fun endfresh() {
        mTvSendCode?.setTextColor(Color.parseColor("#439DF7"))
        mTvSendCode?.text = "发送验证码"
    }
    override fun startfresh(time: Int) {
        mTvSendCode?.setTextColor(Color.parseColor("#A2A5B9"))
        mTvSendCode?.text = "重新发送 ("+time+")"
    }
}
