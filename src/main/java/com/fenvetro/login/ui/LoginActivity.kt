/*
 * Hosts the login screens as fragments in one container and switches among them when asked through
 * the Trigger interface. If a stored token exists, initData first goes to the home route and
 * finishes. Otherwise it asks for storage permissions and adds the password login fragment.
 * triggerView maps the companion codes to four lazily created fragments, remembers the chosen one
 * in mCurFragment and replaces the container with it. From any other screen, the back key returns
 * to password login before it can close the activity.
 */
package com.fenvetro.login.ui

import android.Manifest
import android.view.KeyEvent
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.dz.utlis.PermissionUtils
import com.fenvetro.base.ext.create
import com.fenvetro.base.ext.toast
import com.fenvetro.base.path.RouterActivityPath
import com.fenvetro.base.ui.BaseActivity
import com.fenvetro.login.R
import com.fenvetro.login.interfaces.Trigger
import com.fenvetro.login.ui.fragment.CodeLoginFragment
import com.fenvetro.login.ui.fragment.FindPassFragment
import com.fenvetro.login.ui.fragment.LoginFragment
import com.fenvetro.login.ui.fragment.ResetPassFragment

@Route(path = RouterActivityPath.Login.PAGER_Login)
class LoginActivity : BaseActivity(), Trigger {
    /**
     * Each fragment is built on first use and reused on every later switch, so its instance lives
     * as long as the activity.
     */
    private val mLoginFragment: LoginFragment by lazy {  LoginFragment() }
    private val mFindPassFragment: FindPassFragment by lazy { FindPassFragment() }
    private val mVerCodeLoginFragment: CodeLoginFragment by lazy { CodeLoginFragment() }
    private val mRestPassFragment: ResetPassFragment by lazy { ResetPassFragment() }
    override fun getContentLayoutId(): Int {
        return R.layout.activity_login
    }

    override fun initData() {
        super.initData()
        if (!spUser.getToken().isNullOrEmpty()) {
            create<Any?>(RouterActivityPath.Home.PAGER_HOME)
            finish()
            return
        }
        requestPermission()
        // Must be set before triggerView or the back key handling reads it.
        mCurFragment = mLoginFragment
        // Uses add, not replace, because the container is still empty at this point.
        supportFragmentManager.beginTransaction().add(R.id.mContainer, mLoginFragment).commit()
    }

    private lateinit var mCurFragment: Fragment
    /**
     * Example: show = 3 selects the find-password fragment. A code outside 1..4 leaves
     * mCurFragment unchanged and replaces the container with the fragment already shown.
     */
    override fun triggerView(show: Int) {
        if (show == PASSLOGIN) {
            mCurFragment = mLoginFragment
        } else if (show == CODELOGIN) {
            mCurFragment = mVerCodeLoginFragment
        } else if (show == FINDPASS) {
            mCurFragment = mFindPassFragment
        } else if (show == RESTPASS) {
            mCurFragment = mRestPassFragment
        }
        supportFragmentManager.beginTransaction().replace(R.id.mContainer, mCurFragment).commit()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            // Compares identity against the shared instance. From code login, find-password or
            // reset, Back switches to password login and is consumed.
            if (mCurFragment != mLoginFragment) {
                triggerView(PASSLOGIN)
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun requestPermission() {
        PermissionUtils.getInstance().requestPermission(this, arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        ), "主人,我需要权限哦！", object : PermissionUtils.CallBackListener {
            override fun onResult(granted: Boolean) {
            }

            // Called for permissions that the dialog can no longer request; when goSetting is
            // true, the user is shown a toast and sent to the app's system settings.
            override fun notAskPermission(permission: List<String>, goSetting: Boolean) {
                if (goSetting) {
                    toast("请打开应用权限哟！")
                    PermissionUtils.getInstance().toSystemSetting(mContext)
                }
            }

        })
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarded so that PermissionUtils can deliver the outcome to the listener registered in
        // requestPermission.
        PermissionUtils.getInstance()
            .onRequestPermissionsResult(requestCode, permissions, grantResults,  true)
    }

    /**
     * Screen codes accepted by triggerView.
     */
    companion object {
        var PASSLOGIN = 1
        var CODELOGIN = 2
        var FINDPASS = 3
        var RESTPASS = 4
    }
}
