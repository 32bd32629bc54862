/*
 * Shows the password login screen inside the host activity, with both fields prefilled from the
 * phone and password stored in spUser. initWidget sets up the click handlers. The agreement links
 * open PrivacyUserActivity. The login button validates the input and calls login. The code-login
 * and find-password links ask the host, through trigger, to switch views. login posts the
 * credentials, saves the returned session into spUser, then routes to the home page and finishes
 * the activity.
 */
package com.fenvetro.login.ui.fragment

import android.content.Context
import android.os.Bundle
import android.text.Selection
import android.text.Spannable
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.rxLifeScope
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
import com.fenvetro.module_common.utils.RegExpUtils
import dz.solc.viewtool.view.textview.FilletView
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

class LoginFragment : BaseFragment() {

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_login
    }

    /**
     * Assigned only in onAttach when the host context implements Trigger; the code-login and
     * find-password links read it.
     */
    private lateinit var trigger: Trigger

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Trigger) trigger = context
    }

    override fun initWidget(root: View?) {
        super.initWidget(root)
        // Both fields are filled from spUser values before any listener is attached.
        view!!.findViewById<EditText>(R.id.etPhone).setText(spUser.phone)
        view!!.findViewById<EditText>(R.id.mEtPass).setText(spUser.pass)

        view!!.findViewById<FilletView>(R.id.mTvUserAgreement).setOnClickTextListener {
            val bundle = Bundle()
            // PrivacyUserActivity receives type 1 from this link and type 2 from the privacy link,
            // always under the key "type".
            bundle.putInt("type", 1)
            ClassTools.toAct(mContext, PrivacyUserActivity::class.java, bundle)
        }

        view!!.findViewById<TextView>(R.id.mTvPrivacyAgreement).setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("type", 2)
            ClassTools.toAct(mContext, PrivacyUserActivity::class.java, bundle)
        }

        view!!.findViewById<FilletView>(R.id.mFvLogin).setOnClickListener {
            val cbCheckUserAgreement =
                view!!.findViewById<CheckBox>(R.id.mCbCheckUserAgreement)
            val isChecked = cbCheckUserAgreement.isChecked
            // The agreement checkbox is tested before either field, so an unchecked box blocks
            // login even when the phone and password are valid.
            if (!isChecked) {
                toast(" 请勾选页面下方的 《用户协议及隐私协议》")
                return@setOnClickListener
            }
            val phone = view!!.findViewById<EditText>(R.id.etPhone).text.toString()
            val pass = view!!.findViewById<EditText>(R.id.mEtPass).text.toString()
            // Only the length is tested, so any 11 characters pass. A 10-character entry such as
            // 1380013800 shows the phone toast and stops. The password is checked only after the
            // phone passes.
            if (phone.isEmpty() || phone.length != 11) {
                toast("请输入正确的手机号")
            } else if (RegExpUtils.isPasswordError(pass)) {
                toast("请输入8-16位数字和字母混合密码")
            } else {
                login(phone,pass)
            }
        }

        view!!.findViewById<TextView>(R.id.mCodeLogin).setOnClickListener {
            trigger.triggerView(LoginActivity.CODELOGIN)
        }

        view!!.findViewById<TextView>(R.id.mFindPass).setOnClickListener {
            trigger.triggerView(LoginActivity.FINDPASS)
        }

        // The new checked state is ignored. The mode flips from whatever the field currently uses:
        // visible text becomes masked, and masked text becomes visible.
        view!!.findViewById<CheckBox>(R.id.mShowPass).setOnCheckedChangeListener { buttonView, isChecked ->
            if (view!!.findViewById<EditText>(R.id.mEtPass)
                    .transformationMethod == HideReturnsTransformationMethod.getInstance()
            ) {
                view!!.findViewById<EditText>(R.id.mEtPass)
                    .transformationMethod = PasswordTransformationMethod.getInstance()
            } else {
                view!!.findViewById<EditText>(R.id.mEtPass)
                    .transformationMethod = HideReturnsTransformationMethod.getInstance()
            }
            // Puts the cursor back at the end of the text after the transformation method is
            // switched.
            val text =view!!.findViewById<EditText>(R.id.mEtPass).text
            if (text is Spannable) {
                Selection.setSelection(text, text.length)
            }
        }
    }

    override fun initData() {
        super.initData()
        // Binds the login button to the password field with the arguments 6, true and 0.5f.
        view!!.findViewById<FilletView>(R.id.mFvLogin).bindEditText(view!!.findViewById(R.id.mEtPass), 6, true, 0.5f)
    }
    
    /**
     * Runs in rxLifeScope, so the request is bound to this fragment's lifecycle. await suspends
     * until the server answers, and ResponseParser turns the body into a User.
     */
    private fun login(mobile:String,password:String){
        rxLifeScope.launch({
            var data = RxHttp.postJson(HttpApi.pwdLogin)
                .add("mobile",mobile)
                .add("password",password)
                .add("status",0)
                .toParser(object : ResponseParser<User>() {})
                .await()
            // Only the phone, token and user id are written here; this method does not save the
            // typed password.
            spUser.let {
                it.phone = mobile
                it.token = data.token
                it.uid = data.userId
            }

            // The home page is opened only after the session is stored, and then the host activity
            // is finished.
            create<Any?>(RouterActivityPath.Home.PAGER_HOME)
            activity?.finish()
        },{
            toast(it)
        })
    }
}
