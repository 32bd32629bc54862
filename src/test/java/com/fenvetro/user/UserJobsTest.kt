/*
 * Robolectric tests of the user module's screens: the 我的 tab of Home, personal info, phone and
 * password change, organization, project management and settings. Each test taps views and checks
 * texts, toasts and the activities that open. Small helpers find views by id and read, type into
 * or tap them. waitText, waitToast and the login wait poll through Ui.waitUntil, because answers
 * from the fake ApiServer arrive asynchronously. login() and Session.signIn() give each test its
 * signed-in state, codeChecked() runs the send-code-and-check step that the phone and password
 * flows share, and drain() lets pending requests finish so they cannot reach the next test.
 */
package com.fenvetro.user

import apiserver.ApiServer.served
import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import apiserver.ApiServer
import com.fenvetro.base.App
import com.fenvetro.login.ui.LoginActivity
import com.fenvetro.login.ui.PrivacyUserActivity
import com.fenvetro.main.ui.HomeActivity
import com.fenvetro.testing.AppTestRunner
import com.fenvetro.testing.Session
import com.fenvetro.testing.Ui
import com.fenvetro.user.fragment.FragmentMineTab
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.youth.banner.Banner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(AppTestRunner::class)
class UserJobsTest {
    /**
     * The helpers look views up by id on the given activity; text() turns the shown CharSequence
     * into a String so it compares with plain literals.
     */
    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()
    private fun type(a: Activity, id: Int, s: String) = a.findViewById<EditText>(id).setText(s)
    private fun tap(a: Activity, id: Int) = a.findViewById<View>(id).performClick()
    private fun waitText(a: Activity, id: Int, s: String) = Ui.waitUntil("\"$s\"") { text(a, id) == s }
    /**
     * Only the last toast is compared, so a toast with the same text from an earlier step would
     * end the wait at once.
     */
    private fun waitToast(s: String) = Ui.waitUntil("toast $s") { Ui.lastToast() == s }
    /**
     * This is the class name of the next intent Ui records, or null if there is none; tests use it
     * to see which screen a tap would open without starting that screen.
     */
    private fun next() = Ui.nextIntent()?.component?.className

    /** Logs out (a stored token skips the login screen) and in again; gives the screen it opens, unstarted. */
    private fun login(phone: String = Session.PHONE, pass: String = Session.PASSWORD): String? {
        App.sp().clearUserInfo() // as the settings' logout does
        val login = Ui.start(LoginActivity::class.java)
        type(login, com.fenvetro.login.R.id.etPhone, phone)
        type(login, com.fenvetro.login.R.id.mEtPass, pass)
        login.findViewById<CheckBox>(com.fenvetro.login.R.id.mCbCheckUserAgreement).isChecked = true
        tap(login, com.fenvetro.login.R.id.mFvLogin)
        var opened: String? = null
        // The result is captured inside the condition, so the intent that ended the wait is the
        // one returned, rather than whatever a second next() call would give.
        Ui.waitUntil("the login") { opened = next(); opened != null }
        return opened
    }

    /** The stored phone shown, a code sent to it (countdown running) and checked: the page that opens. */
    private fun codeChecked(page: Class<out Activity>): Activity {
        val a = Ui.start(page)
        // The page fills in the stored phone by itself; the callers run login() first.
        assertEquals(Session.PHONE, text(a, R.id.etPhone))
        tap(a, R.id.mTvSendCode)
        // Runs the tap's queued work so the countdown label is already updated when it is read.
        Ui.idle()
        // The countdown starts at 60 seconds as soon as the code is sent.
        assertEquals("重新发送 (60)", text(a, R.id.mTvSendCode))
        // The fake server records the code it sends for each phone; the wait ends once that code
        // exists, and then it is typed in.
        Ui.waitUntil("the code") { ApiServer.shared().smsCode(Session.PHONE) != null }
        type(a, R.id.mEtCode, ApiServer.shared().smsCode(Session.PHONE))
        tap(a, R.id.mFvCommit)
        // Ui.follow() gives the activity that the commit started; callers cast it, so a different
        // next page fails the test there.
        return Ui.follow()
    }

    /** The 我的 tab of Home, reached by tapping the fifth tab. */
    private fun mineTab(home: Activity): View {
        (home.findViewById<ViewGroup>(com.fenvetro.main.R.id.bottomTabView)).getChildAt(4).performClick()
        // Lets the tab switch and its fragment transaction run before the fragment is looked up.
        Ui.idle()
        // first throws if no FragmentMineTab is attached, and view!! needs that fragment's view to
        // have been created.
        return (home as HomeActivity).supportFragmentManager.fragments.first { it is FragmentMineTab }.view!!
    }

    /** Taps the button of the dialog on show. */
    private fun dialog(button: String): List<String> {
        val root = ShadowDialog.getLatestDialog().window!!.decorView
        // The texts are read before the tap, because the tap may dismiss the dialog; callers look
        // for the message among them.
        val texts = Ui.texts(root)
        // findViewsWithText matches any view whose text contains the given text, ignoring case, so
        // the exact-match filter keeps only the button itself.
        ArrayList<View>().also { root.findViewsWithText(it, button, View.FIND_VIEWS_WITH_TEXT) }.first { (it as TextView).text == button }.performClick()
        Ui.idle()
        return texts
    }

    /** Lets Home's requests end: an answer after the next test's reset would log that test out. */
    @After
    fun drain() = Ui.settle(1000)

    @Test
    fun mineTabShowsTheUserAndOpensItsFourScreens() {
        // Session.signIn() hands back the Home activity that mineTab() needs.
        val mine = mineTab(Session.signIn())
        // The tab's first two texts are the name and the position, filled in once the server
        // answers.
        Ui.waitUntil("the name") { Ui.texts(mine).take(2) == listOf("张伟", "项目经理") }
        // The same values are saved in the stored prefs under userName and userJob.
        assertEquals(listOf("张伟", "项目经理"), listOf(App.sp().getValue("userName"), App.sp().getValue("userJob")))
        // Each row is clicked in turn, and next() reads the intent it fired, cut to the simple
        // class name; next()!! fails the test if a row starts nothing.
        val opened = listOf(R.id.mRlPersionInfo, R.id.mRlProject, R.id.mRlZuzhi, R.id.mRlSetting)
            .map { mine.findViewById<View>(it).performClick(); next()!!.substringAfterLast('.') }
        assertEquals(listOf("PersionInfoActivity", "ProjectManageActivity", "OrganizeActivity", "SettingActivity"), opened)
    }

    @Test
    fun personalInfoShowsCompanyPositionHiddenPhoneAndItsTwoRows() {
        // A fresh login stores the token and user data that the info page reads.
        login()
        val info = Ui.start(PersionInfoActivity::class.java)
        // The phone is shown masked, keeping its first three and last four digits.
        waitText(info, R.id.mTvPhone, "138****8001")
        assertEquals(listOf("中建华晟建设集团有限公司", "项目经理"), listOf(text(info, R.id.mTvCompany), text(info, R.id.mTvJob)))
        tap(info, R.id.mRlupdatePhone)
        assertEquals(UpdatePhoneActivity::class.java.name, next())
        tap(info, R.id.mUpdatePass)
        assertEquals(UpdatePassActivity::class.java.name, next())
    }

    @Test
    fun aUserWithoutPositionSeesThePlaceholder() {
        // This account has no position on the server.
        val mine = mineTab(Session.signIn("13700137004", "pass1234"))
        Ui.waitUntil("the job") { mine.findViewById<TextView>(R.id.mTvJob).text == "暂无职业信息" }
        // The placeholder text itself is stored in the prefs, not an empty value.
        assertEquals("暂无职业信息", App.sp().getValue("userJob"))
        val info = Ui.start(PersionInfoActivity::class.java)
        waitText(info, R.id.mTvJob, "暂无职业信息")
    }

    @Test
    fun updatePhoneChecksTheOldNumberThenBindsTheNewOne() {
        login()
        // Checking the old number leads to BindPhoneActivity, where the new number is entered.
        val bind = codeChecked(UpdatePhoneActivity::class.java) as BindPhoneActivity
        val phone = "13911112222"
        type(bind, R.id.etPhone, phone)
        tap(bind, R.id.mTvSendCode)
        Ui.waitUntil("the new code") { ApiServer.shared().smsCode(phone) != null }
        // The countdown label is awaited only after the code exists, because the bind page starts
        // counting once the server accepts the number; a taken number gets no countdown.
        waitText(bind, R.id.mTvSendCode, "重新发送 (60)")
        type(bind, R.id.mEtCode, ApiServer.shared().smsCode(phone))
        tap(bind, R.id.mFvCommit)
        waitToast("修改成功")
        // Logging in with the new phone and the unchanged password reaches Home, which shows the
        // account now uses the new number.
        assertEquals(HomeActivity::class.java.name, login(phone, Session.PASSWORD))
    }

    @Test
    fun phoneChangeRejectsBadInputAndKeepsTheCountdown() {
        login()
        val update = Ui.start(UpdatePhoneActivity::class.java)
        // Seven digits fail the local check: the toast is there without waiting, and the label
        // stays, so no countdown began.
        type(update, R.id.etPhone, "1380013")
        tap(update, R.id.mTvSendCode)
        assertEquals("请正确输入手机号！", Ui.lastToast())
        assertEquals("发送验证码", text(update, R.id.mTvSendCode))
        tap(update, R.id.mFvCommit)
        // An empty code is refused here with a different message than on the bind page.
        assertEquals("请输入验证码", Ui.lastToast())
        type(update, R.id.mEtCode, "000000")
        tap(update, R.id.mFvCommit)
        // The server checks a wrong code, so its answer is awaited; no page opens.
        waitToast("验证码错误或已过期")
        assertNull(next())
        type(update, R.id.etPhone, Session.PHONE)
        tap(update, R.id.mTvSendCode)
        // This is three seconds of the 60-second countdown, so the label shows about 57; the range
        // 56 to 58 allows for where the ticks fall.
        Ui.idle(3000)
        val left = text(update, R.id.mTvSendCode).filter { it.isDigit() }
        assertTrue(left.toInt() in 56..58)
        tap(update, R.id.mTvSendCode) // while it counts down, a tap only tells the time left
        // The toast carries the seconds left; for example, 57 gives 请57后再试.
        assertEquals("请${left}后再试", Ui.lastToast())
        // Another 59 seconds, 62 in all, outlast the countdown, and the label returns to its first
        // text.
        Ui.idle(59_000)
        assertEquals("发送验证码", text(update, R.id.mTvSendCode))

        val bind = Ui.start(BindPhoneActivity::class.java)
        type(bind, R.id.etPhone, "13800138002") // taken: no countdown, sending stays open
        tap(bind, R.id.mTvSendCode)
        waitToast("该手机号已被注册")
        assertEquals("发送验证码", text(bind, R.id.mTvSendCode))
        tap(bind, R.id.mFvCommit)
        // With a valid phone and an empty code, the complaint is about the code.
        assertEquals("请正确输入验证码！", Ui.lastToast())
        type(bind, R.id.etPhone, "139")
        tap(bind, R.id.mFvCommit)
        // With both the phone and the code wrong, the phone is reported, so the bind page checks
        // the phone first.
        assertEquals("请正确输入手机号！", Ui.lastToast())
    }

    @Test
    fun updatePasswordChecksTheCodeAndTheNewPasswordLogsIn() {
        login()
        // On the password side, the checked code leads to ResetPassActivity.
        val reset = codeChecked(UpdatePassActivity::class.java) as ResetPassActivity
        type(reset, R.id.mEtPass, "new12345")
        type(reset, R.id.mEtSurePass, "new12345")
        tap(reset, R.id.mFvSure)
        waitToast("修改成功")
        // The page closes itself after a successful change.
        assertTrue(reset.isFinishing)
        // The new password logs in, so the change reached the server.
        assertEquals(HomeActivity::class.java.name, login(Session.PHONE, "new12345"))
    }

    @Test
    fun passwordChangeRejectsBadInput() {
        login()
        val update = Ui.start(UpdatePassActivity::class.java)
        type(update, R.id.etPhone, "138")
        tap(update, R.id.mTvSendCode)
        assertEquals("请正确输入手机号！", Ui.lastToast())
        type(update, R.id.etPhone, Session.PHONE)
        // With a valid phone and no code, the commit is refused locally.
        tap(update, R.id.mFvCommit)
        assertEquals("请正确输入验证码！", Ui.lastToast())

        val reset = Ui.start(ResetPassActivity::class.java) // reached without a checked code
        type(reset, R.id.mEtSurePass, "abc1234")
        // Only the second field is filled, so the button stays disabled.
        assertFalse(reset.findViewById<View>(R.id.mFvSure).isEnabled)
        type(reset, R.id.mEtPass, "abcdefgh")
        type(reset, R.id.mEtSurePass, "abcdefgh")
        // With both fields filled, the button is enabled even though the password is letters only;
        // its content is checked when the button is tapped.
        assertTrue(reset.findViewById<View>(R.id.mFvSure).isEnabled)
        tap(reset, R.id.mFvSure)
        // Letters alone fail: the password must mix digits and letters and be 8 to 16 characters
        // long.
        assertEquals("请输入8-16位数字和字母混合密码", Ui.lastToast())
        type(reset, R.id.mEtPass, "abc12345")
        type(reset, R.id.mEtSurePass, "abc12346")
        tap(reset, R.id.mFvSure)
        assertEquals("两次密码输入不一致", Ui.lastToast())
        type(reset, R.id.mEtSurePass, "abc12345")
        tap(reset, R.id.mFvSure)
        // The pair now passes the local checks and goes to the server; the wait ends on whatever
        // toast replaces the mismatch message.
        Ui.waitUntil("the refusal") { Ui.lastToast() != "两次密码输入不一致" }
        // The page stays open and no success toast was shown.
        assertFalse(reset.isFinishing || Ui.lastToast() == "修改成功")
        // The old password still logs in, so nothing changed.
        assertEquals(HomeActivity::class.java.name, login())
    }

    @Test
    fun organizationShowsTheCompanyAndItsMembers() {
        login()
        val org = Ui.start(OrganizeActivity::class.java)
        // The member count comes with the server's answer, so it is awaited before the other
        // fields are read.
        waitText(org, R.id.mTvAllPeople, "共3人")
        assertEquals("中建华晟建设集团有限公司", text(org, R.id.mTvOrgnizeName))
        val list = org.findViewById<ListView>(R.id.mListPersions)
        // getView with no view to reuse builds row 2, the third member, whose position text has a
        // 职业： prefix.
        assertEquals(listOf("王强", "职业：监理工程师"), Ui.texts(list.adapter.getView(2, null, list)))
    }

    @Test
    fun projectManagementPagesTheProjectsAndOpensOne() {
        val home = Session.signIn()
        // Waits until Home's requests have stored the current project before the management page
        // is opened.
        Ui.waitUntil("the current project") { App.sp().projectName.isNotEmpty() }
        mineTab(home).findViewById<View>(R.id.mRlProject).performClick()
        val manage = Ui.follow()
        assertEquals("滨江花园二期住宅工程", text(manage, R.id.mTvCurrentProject))
        assertEquals("创建时间：${served("2026-01-05")} 09:30:00", text(manage, R.id.mTvCreateTime))
        val list = manage.findViewById<ListView>(R.id.mListProjects)
        // The first page holds 10 projects.
        Ui.waitUntil("page 1") { list.adapter.count == 10 }
        pullUp(manage, list)
        // The second page adds 2, for 12 in all.
        Ui.waitUntil("page 2") { list.adapter.count == 12 }
        pullUp(manage, list) // the short page 2 was the last
        // No loading footer is left after pulling past the last page.
        assertFalse(Ui.texts(manage).contains("正在加载…"))
        // The list rows write 创建时间: with an ASCII colon, unlike the full-width colon in the page
        // header.
        assertEquals(listOf("市民之家办公楼装修", "创建时间: ${served("2026-07-15")} 10:15:00"), Ui.texts(list.adapter.getView(11, null, list)))

        // A row made by getView opens the detail when clicked directly, so the click handler sits
        // on the row view itself; a ListView item listener would not be reached from a detached
        // view.
        list.adapter.getView(0, null, list).performClick()
        val detail = Ui.follow()
        assertTrue(Ui.texts(detail).contains("滨江花园二期住宅工程"))
        waitText(detail, R.id.mProjectTime, "创建时间：${served("2026-01-05")} 09:30:00")
        assertEquals("华信工程监理有限公司", text(detail, R.id.mVersionUnit))
        // The detail's banner holds 3 items.
        assertEquals(3, detail.findViewById<Banner<*, *>>(R.id.banner).adapter.realCount)
    }

    /** A drag upwards at the end of the list. */
    private fun pullUp(a: Activity, list: ListView) {
        // Moves the list to its last item so the drag happens at the end, where pulling up loads
        // more.
        list.setSelection(list.adapter.count - 1)
        Ui.idle()
        val layout = a.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)
        // All three events use this time as both down time and event time.
        val t = SystemClock.uptimeMillis()
        // A 300 px upward drag at x 100, from y 400 to y 100, lifted where the move ended.
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 400f, MotionEvent.ACTION_MOVE to 100f, MotionEvent.ACTION_UP to 100f)) {
            // The events go to the refresh layout, which handles the pull, not to the list.
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100f, y, 0))
        }
    }

    @Test
    fun settingsClearTheCacheOpenTheAgreementsAndLogOut() {
        val home = Session.signIn()
        // Lets Home's requests finish so their answers cannot arrive during the steps below.
        Ui.settle(1000)
        // A 5 MiB file in the cache dir gives the size label something to show.
        File(Ui.app.cacheDir, "img.bin").writeBytes(ByteArray(5 * 1024 * 1024))
        val setting = Ui.start(SettingActivity::class.java)
        // Accepts 5MB with or without decimals.
        assertTrue(text(setting, R.id.mTvCacheSize).matches(Regex("5(\\.\\d+)?MB")))
        tap(setting, R.id.mClearCache)
        assertTrue(dialog("确定").contains("确定要清除缓存？"))
        // After clearing, the label reads 0kb and the file is gone.
        assertEquals("0kb", text(setting, R.id.mTvCacheSize))
        assertTrue(!File(Ui.app.cacheDir, "img.bin").exists())

        tap(setting, R.id.mAboutUs)
        val about = Ui.follow()
        // Each row of the about page opens PrivacyUserActivity showing that row's title.
        for ((row, title) in listOf(R.id.mTvUser to "用户协议", R.id.mRlPrivate to "隐私协议")) {
            tap(about, row)
            val page = Ui.follow()
            assertTrue(page is PrivacyUserActivity && Ui.texts(page).contains(title))
        }

        tap(setting, R.id.mFvLoginOut)
        // Cancelling the logout dialog leaves the settings page open.
        assertTrue(dialog("取消").contains("确定要退出登录吗？"))
        assertFalse(setting.isFinishing)
        tap(setting, R.id.mFvLoginOut)
        dialog("确定")
        // A confirmed logout finishes Home, settings and about, empties the token and opens the
        // login screen.
        assertTrue(home.isFinishing && setting.isFinishing && about.isFinishing)
        assertEquals("", App.sp().token)
        assertTrue(Ui.follow() is LoginActivity)
    }
}
