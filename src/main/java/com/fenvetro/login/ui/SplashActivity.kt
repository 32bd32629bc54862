package com.fenvetro.login.ui

import com.dz.utlis.ClassTools
import com.fenvetro.base.ui.BaseActivity
import com.fenvetro.login.R
import dz.solc.uihandler.Run

class SplashActivity : BaseActivity() {
    override fun getContentLayoutId(): Int {
        return R.layout.activity_splash
    }

    override fun initWidget() {
        super.initWidget()
        // After one second the guide opens, and finish keeps splash off the back stack.
        Run.getUiHandler().postDelayed({
            ClassTools.toAct(mContext, GuideActivity::class.java)
            finish()
        }, 1000)
    }
}
