/*
 * Lets the user set a new password for the phone number held in the companion phone field.
 * initData wires the head bar back button and the confirm button. The confirm button validates
 * both fields and calls resetPass. resetPass posts the form and, on success, asks the host through
 * trigger to show the password login view again. onResume empties both fields each time the
 * fragment resumes.
 */
package com.fenvetro.login.ui.fragment

import android.content.Context
import android.text.TextUtils
import android.widget.EditText
import androidx.lifecycle.rxLifeScope
import com.fenvetro.base.ext.toast
import com.fenvetro.base.ui.BaseFragment
import com.fenvetro.base.widgets.HeadBarView
import com.fenvetro.login.R
import com.fenvetro.login.interfaces.Trigger
import com.fenvetro.login.ui.LoginActivity
import com.fenvetro.module_common.http.HttpApi
import com.fenvetro.module_common.utils.RegExpUtils
import dz.solc.viewtool.view.textview.FilletView
import rxhttp.toStr
import rxhttp.wrapper.param.RxHttp

class ResetPassFragment : BaseFragment() {

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_reset_pass
    }

    private lateinit var trigger: Trigger

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Trigger) trigger = context
    }

    /**
     * Shared by every instance and sent by resetPass as the mobile field, so other code must
     * assign it before the confirm button is tapped.
     */
    companion object{
        var phone = ""
    }
    
    override fun onResume() {
        super.onResume()
        // Clears both entries on every resume, so a previous attempt is not shown again.
        view!!.findViewById<EditText>(R.id.etPass).setText(null)
        view!!.findViewById<EditText>(R.id.mSurePass).setText(null)
    }

    override fun initData() {
        super.initData()
        view!!.findViewById<HeadBarView>(R.id.mHeadBarView).setLeftBackOnClickListener {
            trigger.triggerView(LoginActivity.PASSLOGIN)
        }

        view!!.findViewById<FilletView>(R.id.mFvSure).bindEditText(view!!.findViewById(R.id.mSurePass), 6, true, 0.5f)

        view!!.findViewById<FilletView>(R.id.mFvSure).setOnClickListener {
            val etPass = view!!.findViewById<EditText>(R.id.etPass).text.toString()
            val mSurePass = view!!.findViewById<EditText>(R.id.mSurePass).text.toString()
            // Only the first field is checked against the password rule, and the second must then
            // match it exactly. For example, abc12345 and abc12346 both pass the rule but fail the
            // match.
            if (RegExpUtils.isPasswordError(etPass)) {
                toast("请输入8-16位数字和字母混合密码")
                return@setOnClickListener
            }
            if (!TextUtils.equals(etPass, mSurePass)) {
                toast("两次密码输入不一致")
                return@setOnClickListener
            }
            // Both fields are equal at this point, so either value can be sent.
            resetPass(mSurePass)
        }
    }

    /**
     * 修改密码
     */
    private fun resetPass(password:String){
        rxLifeScope.launch({
            RxHttp.postForm(HttpApi.resetPass)
                .add("comfirmpassword",password)
                .add("newpassword",password)
                .add("mobile",phone)
                .toStr()
                .await()
            toast("密码修改成功")
            trigger.triggerView(LoginActivity.PASSLOGIN)
        },{
            toast(it)
        })
    }
}
