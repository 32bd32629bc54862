/*
 * Lets the user set a new password. The confirm button checks the two entered fields, and if both
 * checks pass it posts the password to the reset endpoint with the stored token and phone number.
 * On success the screen closes.
 */
package com.fenvetro.user

import android.text.TextUtils
import androidx.lifecycle.rxLifeScope
import com.fenvetro.base.ext.toast
import com.fenvetro.base.ui.BaseActivity
import com.fenvetro.module_common.http.HttpApi
import com.fenvetro.module_common.utils.RegExpUtils
import kotlinx.android.synthetic.main.activity_layout_reset_pass.*
import rxhttp.toStr
import rxhttp.wrapper.param.RxHttp

class ResetPassActivity : BaseActivity() {

    override fun getContentLayoutId(): Int {
        return R.layout.activity_layout_reset_pass
    }

    override fun initWidget() {
        mHeadBarView.setLeftBackOnClickListener { finish() }
        mFvSure.bindEditText(mEtSurePass, 8, true, 0.5f)
        mFvSure.setOnClickListener {
            val pass = mEtPass.text.toString()
            val surePass = mEtSurePass.text.toString()
            // The format check runs before the equality check, so a malformed password is reported
            // even when both fields match.
            if (RegExpUtils.isPasswordError(pass)) {
                toast("请输入8-16位数字和字母混合密码")
                return@setOnClickListener
            }
            if (!TextUtils.equals(pass, surePass)) {
                toast("两次密码输入不一致")
                return@setOnClickListener
            }
            // Both fields are equal at this point, so either value could be sent.
            resetPass(surePass)
        }
    }

    private fun resetPass(password: String) {
        rxLifeScope.launch({
            // The request runs in the activity's lifecycle scope and fills both password fields
            // with the same value. Any failure shows its message as a toast and leaves the screen
            // open.
            RxHttp.postForm(HttpApi.resetPass)
                .addHeader("hefu", spUser.token)
                .add("comfirmpassword", password)
                .add("newpassword", password)
                .add("mobile", spUser.phone)
                .toStr().await()
            toast("修改成功")
            finish()
        }, {
            toast(it.message.toString())
        })
    }
}
