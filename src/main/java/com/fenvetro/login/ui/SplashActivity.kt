/*
 * Shows the splash layout for one second, then opens GuideActivity and finishes; the delay is
 * posted as a Runnable on a UI handler.
 */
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
        uiHandler.postDelayed(toGuide, 1000)
    }

    /**
     * Held in a field so that the delayed post and its removal in onDestroy go through the same
     * handler instance.
     */
    private val uiHandler = Run.getUiHandler()

    private val toGuide = Runnable {
        ClassTools.toAct(mContext, GuideActivity::class.java)
        finish()
    }

    // Left before the second is up (back pressed): the guide does not open.
    override fun onDestroy() {
        uiHandler.removeCallbacks(toGuide)
        super.onDestroy()
    }
}
