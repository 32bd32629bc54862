package com.fenvetro.login

import android.content.Context
import android.widget.CheckBox
import android.widget.EditText
import androidx.viewpager.widget.ViewPager
import com.fenvetro.base.App
import com.fenvetro.login.ui.GuideActivity
import com.fenvetro.login.ui.LoginActivity
import com.fenvetro.login.ui.SplashActivity
import com.fenvetro.main.ui.HomeActivity
import com.fenvetro.testing.AppTestRunner
import com.fenvetro.testing.Session
import com.fenvetro.testing.Ui
import dz.solc.viewtool.view.textview.FilletView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class LoginJobsTest {

    @Test
    fun firstRunGoesFromSplashThroughTheGuideToLogin() {
        Ui.start(SplashActivity::class.java)
        Ui.idle(1000)
        val guide = Ui.follow() as GuideActivity
        val pager = guide.findViewById<ViewPager>(R.id.mViewPager)
        assertEquals(3, pager.adapter!!.count)
        pager.currentItem = 2
        guide.findViewById<FilletView>(R.id.mFvGoLogin).performClick()
        assertTrue(Ui.follow() is LoginActivity)
        // the next start skips the guide
        Ui.start(GuideActivity::class.java)
        assertTrue(Ui.follow() is LoginActivity)
    }

    @Test
    fun passwordLoginStoresTheUserAndOpensHome() {
        val home = Session.signIn()
        assertTrue(home is HomeActivity)
        val sp = App.sp()
        assertEquals(Session.PHONE, sp.phone)
        assertEquals(Session.PASSWORD, sp.pass)
        assertTrue(sp.token.isNotEmpty())
    }

    @Test
    fun wrongPasswordShowsTheServersMessage() {
        val login = Ui.start(LoginActivity::class.java)
        login.findViewById<EditText>(R.id.etPhone).setText(Session.PHONE)
        login.findViewById<EditText>(R.id.mEtPass).setText("wrong1234")
        login.findViewById<CheckBox>(R.id.mCbCheckUserAgreement).isChecked = true
        login.findViewById<FilletView>(R.id.mFvLogin).performClick()
        Ui.waitUntil("the error toast") { Ui.lastToast() == "手机号或密码错误" }
        assertEquals("", App.sp().token)
    }
}
