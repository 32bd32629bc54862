/*
 * Robolectric tests for the login module's flows: splash and guide, password and SMS-code login,
 * finding and resetting a password, agreement pages, stored and expired tokens, the back key, and
 * the storage permission. Tests act through small helpers that type into fields, click with an
 * idle afterwards, read texts and wait for a given toast. They check toasts, the fragment shown in
 * mContainer, fields in App.sp(), and the activities started. ApiServer.shared() supplies the SMS
 * codes it issued, and Session supplies the known phone, password and signed-in state.
 */
package com.fenvetro.login

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.provider.Settings
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import apiserver.ApiServer
import com.fenvetro.base.App
import com.fenvetro.login.interfaces.Trigger
import com.fenvetro.login.ui.GuideActivity
import com.fenvetro.login.ui.LoginActivity
import com.fenvetro.login.ui.PrivacyUserActivity
import com.fenvetro.login.ui.SplashActivity
import com.fenvetro.login.ui.fragment.CodeLoginFragment
import com.fenvetro.login.ui.fragment.FindPassFragment
import com.fenvetro.login.ui.fragment.LoginFragment
import com.fenvetro.login.ui.fragment.ResetPassFragment
import com.fenvetro.main.ui.HomeActivity
import com.fenvetro.testing.AppTestRunner
import com.fenvetro.testing.Session
import com.fenvetro.testing.Ui
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class LoginJobsTest {
    private val phone = Session.PHONE
    /**
     * setText runs without idling; the next tap idles after its click.
     */
    private fun type(a: Activity, id: Int, s: String) = a.findViewById<EditText>(id).setText(s)
    private fun tap(a: Activity, id: Int) { a.findViewById<View>(id).performClick(); Ui.idle() }
    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()
    /**
     * Polls until the latest toast equals s, so a message that appears after a network reply is
     * still caught.
     */
    private fun toast(s: String) = Ui.waitUntil("toast $s") { Ui.lastToast() == s }
    /**
     * The current login screen is whichever fragment LoginActivity shows in mContainer.
     */
    private fun page(a: Activity) = (a as LoginActivity).supportFragmentManager.findFragmentById(R.id.mContainer)
    /**
     * Calls onKeyDown directly, so the activity's own back handling runs without dispatch through
     * the window.
     */
    private fun back(a: Activity) { a.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)); Ui.idle() }
    /**
     * Drains the queue of started activities until it finds the app-details settings intent. Every
     * intent before it is consumed, and the sequence ends with null once the queue is empty.
     */
    private fun settings() = generateSequence { shadowOf(Ui.app).nextStartedActivity }
        .firstOrNull { it.action == Settings.ACTION_APPLICATION_DETAILS_SETTINGS }
    /**
     * Sets the agreement box directly, without a click.
     */
    private fun tick(a: Activity) { a.findViewById<CheckBox>(R.id.mCbCheckUserAgreement).isChecked = true }

    @Test
    fun firstRunGoesFromSplashThroughTheGuideToLogin() {
        Ui.start(SplashActivity::class.java)
        // Advances one second before following whatever the splash started.
        Ui.idle(1000)
        val guide = Ui.follow() as GuideActivity
        val pager = guide.findViewById<ViewPager>(R.id.mViewPager)
        val dots = guide.findViewById<ViewGroup>(R.id.mDotsView)
        fun alphas() = (0 until dots.childCount).map { dots.getChildAt(it).alpha }
        assertEquals(3, pager.adapter!!.count)
        // The current page's dot has alpha 1 and the others 0.5. Moving to page 2 moves the full
        // alpha to the last dot.
        assertEquals(listOf(1f, 0.5f, 0.5f), alphas())
        pager.currentItem = 2
        assertEquals(listOf(0.5f, 0.5f, 1f), alphas())
        tap(guide, R.id.mFvGoLogin)
        assertTrue(Ui.follow() is LoginActivity)
        // the next start skips the guide
        Ui.start(GuideActivity::class.java)
        assertTrue(Ui.follow() is LoginActivity)
    }

    @Test
    fun passwordLoginStoresTheUserAndOpensHome() {
        assertTrue(Session.signIn() is HomeActivity)
        val sp = App.sp()
        // The phone and uid "1" are stored, while pass stays empty.
        assertEquals(listOf(phone, "", "1"), listOf(sp.phone, sp.pass, sp.uid))
        // the password is not kept in the preferences
        assertFalse(Ui.app.getSharedPreferences("_USETABLE_HF", Context.MODE_PRIVATE).all.containsValue(Session.PASSWORD))
        assertTrue(sp.token.isNotEmpty())
    }

    @Test
    fun passwordLoginChecksItsInputAndTogglesThePassword() {
        val login = Ui.start(LoginActivity::class.java)
        type(login, R.id.etPhone, phone)
        type(login, R.id.mEtPass, "wrong1234")
        // Checks run in a fixed order: agreement first, then phone length, then password format,
        // and only then the server. Each step's toast appears once the previous fault is
        // corrected.
        tap(login, R.id.mFvLogin)
        toast(" 请勾选页面下方的 《用户协议及隐私协议》")
        tick(login)
        // Ten digits fail the phone check.
        type(login, R.id.etPhone, "1380013800")
        tap(login, R.id.mFvLogin)
        toast("请输入正确的手机号")
        type(login, R.id.etPhone, phone)
        // Eight letters with no digit fail the mixed-password rule.
        type(login, R.id.mEtPass, "abcdefgh")
        tap(login, R.id.mFvLogin)
        toast("请输入8-16位数字和字母混合密码")
        type(login, R.id.mEtPass, "wrong1234")
        tap(login, R.id.mFvLogin)
        toast("手机号或密码错误")
        // A refused login leaves the token empty.
        assertEquals("", App.sp().token)
        val pass = login.findViewById<EditText>(R.id.mEtPass)
        // Each tap on mShowPass flips between plain text and masked password.
        tap(login, R.id.mShowPass)
        assertTrue(pass.transformationMethod is HideReturnsTransformationMethod)
        tap(login, R.id.mShowPass)
        assertTrue(pass.transformationMethod is PasswordTransformationMethod)
    }

    @Test
    fun codeLoginCountsDownAndSignsIn() {
        val login = Ui.start(LoginActivity::class.java)
        tap(login, R.id.mCodeLogin)
        type(login, R.id.etPhone, phone)
        tick(login)
        tap(login, R.id.mTvSendCode)
        // The countdown starts at 60 only after the code request succeeds. One second later it
        // shows 59.
        Ui.waitUntil("countdown") { text(login, R.id.mTvSendCode) == "重新发送 (60)" }
        Ui.idle(1000)
        assertEquals("重新发送 (59)", text(login, R.id.mTvSendCode))
        // A second tap while counting is refused with a toast giving the seconds left.
        tap(login, R.id.mTvSendCode)
        toast("请59后再试")
        tap(login, R.id.mFvLogin)
        toast("请输入6位数字验证码")
        // smsCode returns the code the fake server issued for this phone.
        type(login, R.id.etCode, ApiServer.shared().smsCode(phone))
        tap(login, R.id.mFvLogin)
        assertTrue(Ui.follow() is HomeActivity)
        assertEquals(listOf(phone, "1"), listOf(App.sp().phone, App.sp().uid))
        assertTrue(App.sp().token.isNotEmpty())
    }

    @Test
    fun codeLoginRefusesShortPhonesAndWrongCodesAndEndsItsCountdown() {
        val login = Ui.start(LoginActivity::class.java)
        tap(login, R.id.mCodeLogin)
        tick(login)
        type(login, R.id.etPhone, "1380013800")
        tap(login, R.id.mTvSendCode)
        toast("请输入正确的手机号！")
        type(login, R.id.etPhone, phone)
        tap(login, R.id.mTvSendCode)
        Ui.waitUntil("countdown") { text(login, R.id.mTvSendCode) == "重新发送 (60)" }
        // Chooses a code that surely differs from the one issued.
        type(login, R.id.etCode, if (ApiServer.shared().smsCode(phone) == "000000") "111111" else "000000")
        tap(login, R.id.mFvLogin)
        toast("验证码错误或已过期")
        Ui.idle(61_000) // each tick is posted a second after the last ran, so 60 ticks take a little over 60 s
        // When the countdown ends, the button shows its first label again.
        assertEquals("发送验证码", text(login, R.id.mTvSendCode))
        // No failed step started an activity.
        assertNull(Ui.nextIntent())
    }

    @Test
    fun findPasswordResetsItAndTheNewPasswordLogsIn() {
        val login = Ui.start(LoginActivity::class.java)
        tap(login, R.id.mFindPass)
        type(login, R.id.etPhone, phone)
        tap(login, R.id.mTvSendCode)
        Ui.waitUntil("countdown") { text(login, R.id.mTvSendCode) == "重新发送 (60)" }
        type(login, R.id.etCode, ApiServer.shared().smsCode(phone))
        // A correct code moves the container to ResetPassFragment.
        tap(login, R.id.mFvCommit)
        Ui.waitUntil("the reset page") { page(login) is ResetPassFragment }
        type(login, R.id.etPass, "abc")
        type(login, R.id.mSurePass, "abc")
        // The new password must pass the same 8 to 16 character mixed rule, and both fields must
        // match.
        tap(login, R.id.mFvSure)
        toast("请输入8-16位数字和字母混合密码")
        type(login, R.id.etPass, "newpass123")
        type(login, R.id.mSurePass, "newpass124")
        tap(login, R.id.mFvSure)
        toast("两次密码输入不一致")
        type(login, R.id.mSurePass, "newpass123")
        tap(login, R.id.mFvSure)
        toast("密码修改成功")
        // A successful reset returns to password login, where the new password signs in.
        Ui.waitUntil("password login") { page(login) is LoginFragment }
        type(login, R.id.etPhone, phone)
        type(login, R.id.mEtPass, "newpass123")
        tick(login)
        tap(login, R.id.mFvLogin)
        assertTrue(Ui.follow() is HomeActivity)
    }

    @Test
    fun findPasswordStopsAtUnknownNumbersAndWrongCodes() {
        val login = Ui.start(LoginActivity::class.java)
        tap(login, R.id.mFindPass)
        // Ten digits are refused before any request is sent.
        type(login, R.id.etPhone, "1381111222")
        tap(login, R.id.mTvSendCode)
        toast("请输入正确的手机号！")
        type(login, R.id.etPhone, "13811112222")
        // An eleven-digit number the server does not know is refused, and the countdown does not
        // start.
        tap(login, R.id.mTvSendCode)
        toast("该手机号未注册")
        assertEquals("发送验证码", text(login, R.id.mTvSendCode))
        type(login, R.id.etPhone, phone)
        tap(login, R.id.mFvCommit)
        toast("请输入6位数字验证码")
        // No code was sent for this phone in this test, so the code is refused and the page stays
        // on FindPassFragment.
        type(login, R.id.etCode, "123456")
        tap(login, R.id.mFvCommit)
        toast("验证码错误或已过期")
        assertTrue(page(login) is FindPassFragment)
    }

    @Test
    fun agreementLinksOpenTheirPagesAndTheBackArrowClosesThem() {
        val login = Ui.start(LoginActivity::class.java)
        for ((link, title, url) in listOf(
            Triple(R.id.mTvUserAgreement, "用户协议", "https://docs.example/userSessionagreement/"),
            Triple(R.id.mTvPrivacyAgreement, "隐私协议", "https://docs.example/privacySessionagreement/"))) {
            // Each link opens PrivacyUserActivity, which shows the given title and loads the given
            // page in its WebView.
            tap(login, link)
            val page = Ui.follow() as PrivacyUserActivity
            assertTrue(Ui.texts(page).contains(title))
            assertEquals(url, shadowOf(page.findViewById<WebView>(R.id.mContentView)).lastLoadedUrl)
            // The back arrow finishes the page.
            tap(page, R.id.mIvBack)
            assertTrue(page.isFinishing)
        }
    }

    @Test
    fun aStoredTokenGoesStraightToHome() {
        // With a stored token, LoginActivity forwards to home and finishes itself.
        Session.signedIn()
        val login = Ui.start(LoginActivity::class.java)
        assertTrue(Ui.follow() is HomeActivity)
        assertTrue(login.isFinishing)
    }

    @Test
    fun anExpiredSessionClosesEverythingAndOpensLogin() {
        // This token and uid were not made by Session. Home opens first, then finishes itself,
        // opens login again and clears both values.
        App.sp().token = "0123456789abcdef"
        App.sp().uid = "1"
        Ui.start(LoginActivity::class.java)
        val home = Ui.follow() as HomeActivity
        Ui.waitUntil("login") { home.isFinishing }
        assertTrue(Ui.follow() is LoginActivity)
        assertEquals(listOf("", ""), listOf(App.sp().token, App.sp().uid))
    }

    @Test
    fun theBackKeyReturnsToPasswordLogin() {
        val login = Ui.start(LoginActivity::class.java)
        // Each opener shows one sub-page. The reset page is reached through Trigger.triggerView
        // with RESTPASS, not by a click.
        for ((open, cls) in listOf<Pair<() -> Unit, Class<*>>>(
                { tap(login, R.id.mCodeLogin) } to CodeLoginFragment::class.java,
                { tap(login, R.id.mFindPass) } to FindPassFragment::class.java,
                { (login as Trigger).triggerView(LoginActivity.RESTPASS); Ui.idle() } to ResetPassFragment::class.java)) {
            open()
            assertTrue(cls.isInstance(page(login)))
            // Back from any sub-page shows LoginFragment again.
            back(login)
            assertTrue(page(login) is LoginFragment)
        }
        // The activity stays open, because back was handled by switching fragments.
        assertTrue(!login.isFinishing)
    }

    @Test
    fun permanentlyDeniedStorageOpensTheAppSettings() {
        val perms = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        val denied = intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED)
        val pm = shadowOf(Ui.app.packageManager)
        // While a rationale may still be shown, a denial is not treated as permanent.
        perms.forEach { pm.setShouldShowRequestPermissionRationale(it, true) }
        var login = Ui.start(LoginActivity::class.java)
        var asked = shadowOf(login).lastRequestedPermission
        assertEquals(perms.toList(), asked.requestedPermissions.toList())
        login.onRequestPermissionsResult(asked.requestCode, perms, denied) // may ask again: nothing
        assertNull(settings())
        // With the rationale off, a denial counts as permanent: the next start asks again, toasts,
        // and opens the app's details page in the settings.
        perms.forEach { pm.setShouldShowRequestPermissionRationale(it, false) }
        login = Ui.start(LoginActivity::class.java)
        asked = shadowOf(login).lastRequestedPermission
        login.onRequestPermissionsResult(asked.requestCode, perms, denied)
        toast("请打开应用权限哟！")
        // The settings intent's data is "package:" followed by the app's package name.
        assertEquals("package:" + Ui.app.packageName, settings()!!.dataString)
    }
}
