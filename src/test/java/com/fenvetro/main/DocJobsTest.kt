/*
 * Drives the docs tab and its document lists through the real screens under Robolectric: it signs
 * in with Session, clicks rows, drags the refresh layout, and then checks rows, intents, toasts,
 * dialogs and downloaded files. The private helpers stack on one another. docsTab signs in and
 * opens the docs tab, docList taps one of its rows and follows the DocListActivity it starts, and
 * rows, waitRows, drag and rowTexts read or move that list. Answers come back on other threads, so
 * every check of served data goes through Ui.waitUntil rather than a single idle. Expected dates
 * are built with ApiServer.served.
 */
package com.fenvetro.main

import apiserver.ApiServer.served
import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ListView
import com.contrarywind.view.WheelView
import com.cyrorel.office.view.OfficeFileView
import com.fenvetro.base.App
import com.fenvetro.base.path.AppConfig
import com.fenvetro.main.ui.DocListActivity
import com.fenvetro.main.ui.ExpertInformationActivity
import com.fenvetro.testing.AppTestRunner
import com.fenvetro.testing.Session
import com.fenvetro.testing.Ui
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.net.URLDecoder

/**
 * AppTestRunner calls ProcessReset.reset before each test and ProcessReset.settle after it, so
 * each test starts from reset App, user and ApiServer state.
 */
@RunWith(AppTestRunner::class)
class DocJobsTest {

    /** Signs in, waits for the index tab to choose project 1 and opens the docs tab. */
    private fun docsTab(): ListView {
        // signIn returns the activity that Ui.follow started after the login click, which is the
        // home screen here.
        val home = Session.signIn()
        // Project choice happens after sign-in on other threads, and the expected rows in the
        // tests below belong to project 1, so the docs tab is opened only once that id is stored.
        Ui.waitUntil("project 1") { App.sp().projecId == 1 }
        // Bottom tab children are index, apply, docs, msg, mine (HomeJobsTest checks this order),
        // so child 2 is the docs tab.
        home.findViewById<ViewGroup>(R.id.bottomTabView).getChildAt(2).performClick()
        // Runs the page change and the fragment's pending work so the docs list exists before it
        // is looked up.
        Ui.idle()
        return home.findViewById(R.id.mListDocType)
    }

    /** Taps row [row] of the docs tab and starts the list it opens. */
    private fun docList(row: Int, tab: ListView = docsTab()): DocListActivity {
        // getChildAt counts only laid-out children, so row matches the adapter position only while
        // the list sits at its top, as it does just after opening.
        tab.getChildAt(row).performClick()
        // Fails with a cast error if the row started any screen other than DocListActivity.
        return Ui.follow() as DocListActivity
    }

    private fun rows(a: Activity) = a.findViewById<ListView>(R.id.mListDoc)

    /**
     * ListView.count is the adapter's row count, not the number of visible children, so it grows
     * as pages are appended.
     */
    private fun waitRows(a: Activity, n: Int) = Ui.waitUntil("$n rows") { rows(a).count == n }

    /** A finger drag of dy px on the refresh layout, the list first scrolled to its end (up) or top (down). */
    private fun drag(a: Activity, dy: Float) {
        // An upward drag (dy < 0) first jumps to the last row, and a downward one to the first
        // row, so the list has nothing left to scroll and the refresh layout takes the gesture as
        // load-more or refresh.
        rows(a).setSelection(if (dy < 0) rows(a).count - 1 else 0)
        Ui.idle()
        val v = a.findViewById<View>(R.id.refreshLayout)
        // All three events share one downTime t and are 50 ms apart. For dy = -200 the finger goes
        // down at y 300 and moves and lifts at y 100.
        val t = SystemClock.uptimeMillis()
        for ((i, action) in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).withIndex())
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, action, 100f, 300f + (if (i > 0) dy else 0f), 0))
    }

    private fun rowTexts(a: Activity, i: Int) = Ui.texts(rows(a).getChildAt(i))

    /**
     * Names on disk are URL-decoded before comparing, so names that contain the characters in the
     * asserts match. listFiles()!! fails the test if the download folder does not exist.
     */
    private fun downloads() = File(AppConfig.get().PATH_APP_DOWNLOAD).listFiles()!!.map { URLDecoder.decode(it.name, "UTF-8") }

    @Test
    fun docsTabShowsThreeKindsAndOpensTheirLists() {
        val list = docsTab()
        // Each row shows its texts in layout order: kind, date of the newest document, and that
        // document's title.
        assertEquals(listOf("光谱检测报告", "12-22", "20201221光谱检测报告_C20"), Ui.texts(list.getChildAt(0)))
        assertEquals(listOf("沉降监测报告", "12-28", "2020年12月20日~12月30日1#楼沉降监测报告"), Ui.texts(list.getChildAt(1)))
        assertEquals(listOf("学习资料", "12-22", "光谱检测技术原理"), Ui.texts(list.getChildAt(2)))
        val icons = listOf(R.mipmap.main_icon_guangpu_doc, R.mipmap.main_icon_chenjiang_doc, R.mipmap.main_icon_xuexi_doc)
        for (i in 0..2) {
            val icon = list.getChildAt(i).findViewById<ImageView>(R.id.mIvIcon).drawable
            // createdFromResId tells which mipmap the drawable was loaded from.
            assertEquals(icons[i], shadowOf(icon).createdFromResId)
            list.getChildAt(i).performClick()
            // nextIntent only reads the request without starting the screen, so the loop stays on
            // the tab list for the next row.
            val intent = Ui.nextIntent()!!
            assertEquals(DocListActivity::class.java.name, intent.component!!.className)
            // The type extra does not follow row order. Row 0 sends 1, row 1 sends 0 and row 2
            // sends 2, and the other tests open lists and previews with these same values.
            assertEquals(listOf(1, 0, 2)[i], intent.getIntExtra("type", -1))
        }
    }

    @Test
    fun spectrumReportsArePagedByTenAndOpenThePreview() {
        val a = docList(0)
        // The first page holds 10 rows.
        waitRows(a, 10)
        assertEquals(listOf("1号楼15层剪力墙混凝土光谱检测", "C30", "${served("2026-11-15")} 13:36:00"), rowTexts(a, 0))
        drag(a, -200f)
        // The second page brings 3 rows, for 13 in all. A page shorter than 10 is the last one.
        waitRows(a, 13)
        drag(a, -200f) // the short last page turned load-more off
        assertFalse("正在加载…" in Ui.texts(a))
        // A pull down replaces the 13 rows with a fresh first page of 10.
        drag(a, 200f) // a refresh starts again from page 1
        waitRows(a, 10)
        rows(a).getChildAt(0).performClick()
        val intent = Ui.nextIntent()!!
        assertEquals(ExpertInformationActivity::class.java.name, intent.component!!.className)
        // The spectrumId extra comes from the first row's data, which is id 13 here.
        assertEquals(13, intent.getIntExtra("spectrumId", -1))
        assertEquals(1, intent.getIntExtra("type", -1))
    }

    @Test
    fun studyMaterialIsPagedByTenAndOpensUnderItsOwnName() {
        val a = docList(2)
        assertTrue("学习资料" in Ui.texts(a.findViewById<View>(R.id.mHeadBarView)))
        waitRows(a, 10)
        // Row texts are title, file type and time.
        assertEquals(listOf("检测报告编写", "txt", "${served("2026-10-21")} 09:30:00"), rowTexts(a, 0))
        drag(a, -200f)
        // The second page of study material has only 1 row, so 11 in all.
        waitRows(a, 11)
        drag(a, 200f)
        waitRows(a, 10)
        rows(a).getChildAt(0).performClick()
        // Unlike the report test, the preview is started here, because the download and the file
        // view happen inside it.
        val preview = Ui.follow() as ExpertInformationActivity
        assertEquals(511, preview.intent.getIntExtra("spectrumId", -1))
        assertEquals("检测报告编写规范.txt", preview.intent.getStringExtra("fileName"))
        assertEquals(2, preview.intent.getIntExtra("type", -1))
        // The download finishes on another thread, so the file name is polled for in the download
        // folder.
        Ui.waitUntil("the study file") { "检测报告编写规范.txt" in downloads() }
        val shown = Ui.texts(preview.findViewById<OfficeFileView>(R.id.fileView)).joinToString("\n")
        // The first argument is the failure message, so a failed check prints what the file view
        // showed.
        assertTrue(shown, "报告须经检测、审核、批准三级签字。" in shown)
    }

    @Test
    fun settlementReportDownloadsTheChosenMonthAndUnit() {
        val a = docList(1)
        assertTrue("沉降监测报告" in Ui.texts(a.findViewById<View>(R.id.mHeadBarView)))
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.mParamController).visibility)
        // panelDialog is built and filled once the unit list arrives. The wait needs its wheel
        // adapter to hold the 3 units before the panel is opened.
        Ui.waitUntil("the units") { a.panelDialog!!.wheelView.adapter?.itemsCount == 3 }
        a.findViewById<View>(R.id.mPosition).performClick()
        val panel = ShadowDialog.getLatestDialog()
        (panel.findViewById<WheelView>(R.id.wheelView).getChildAt(0) as ViewGroup).getChildAt(1).performClick()
        // Confirming the panel writes the chosen unit into the position field.
        panel.findViewById<View>(R.id.tv_suer).performClick()
        assertEquals(listOf("2号楼"), Ui.texts(a.findViewById<View>(R.id.mPosition)))
        val reading = served("2026-11-05") // J4 has a reading on that day
        // Year and month are cut by position from the served date, so this expects it to start in
        // the yyyy-MM form.
        chooseMonth(a, reading.substring(0, 4).toInt(), reading.substring(5, 7).toInt())
        // The expected file name joins the unit name, the report kind and the chosen yyyy-MM.
        val file = "2号楼沉降监测报告${reading.substring(0, 7)}.csv"
        // Choosing the month starts the download. Its single row appears only when the file is
        // ready.
        Ui.waitUntil("the report row") { rows(a).count == 1 && rowTexts(a, 0) == listOf(file) }
        // Any progress dialog shown for the download must be closed once the row is listed.
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
        assertTrue(file in downloads())
        rows(a).getChildAt(0).performClick()
        // Clicking the row swaps the list for the file view inside the same activity, and back
        // swaps them again.
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.fileView).visibility)
        assertEquals(View.GONE, a.findViewById<View>(R.id.mDocList).visibility)
        assertTrue(Ui.texts(a.findViewById<View>(R.id.fileView)).joinToString().contains("J4,$reading"))
        a.findViewById<View>(R.id.mIvBack).performClick()
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.mDocList).visibility)
        assertEquals(View.GONE, a.findViewById<View>(R.id.fileView).visibility)
    }

    /** Picks year and month on the time picker opened from the month field and confirms. */
    private fun chooseMonth(a: Activity, year: Int, month: Int) {
        // The month field opens the picker dialog, which becomes the latest dialog.
        a.findViewById<View>(R.id.mTvStartTime).performClick()
        val picker = ShadowDialog.getLatestDialog()
        val wheels = ArrayList<WheelView>()
        fun walk(v: View) {
            // Only visible wheels are kept, so the first two found are year and month, in layout
            // order.
            if (v is WheelView && v.visibility == View.VISIBLE) wheels.add(v)
            else if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(picker.window!!.decorView)
        (wheels[0].getChildAt(0) as ViewGroup).getChildAt(year - 1900).performClick()
        (wheels[1].getChildAt(0) as ViewGroup).getChildAt(month - 1).performClick()
        clickText(picker, "确定")
    }

    private fun clickText(d: Dialog, text: String) {
        // Depth-first search that returns the first TextView whose text equals the label, or null
        // if none does. The !! then fails the test.
        fun find(v: View): View? = if (v is android.widget.TextView && v.text == text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(d.window!!.decorView)!!.performClick()
    }

    @Test
    fun settlementWithoutUnitsSaysSoAndAFailedDownloadToasts() {
        val tab = docsTab()
        App.sp().setProjecId(3) // a project without settlement units, chosen as the index tab does
        val a = docList(1, tab)
        // Waits until the list's refresh text is gone, so the empty unit answer has been handled
        // before the position field is clicked.
        Ui.waitUntil("the refresh to end") { "正在刷新…" !in Ui.texts(a) }
        // With no units, clicking the position field shows a toast and opens no panel dialog.
        a.findViewById<View>(R.id.mPosition).performClick()
        assertEquals("无相关检测信息", Ui.lastToast())
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
        // A month is chosen with no unit set, and the download that follows fails.
        chooseMonth(a, 2026, 11)
        Ui.waitUntil("the failure toast") { Ui.lastToast() == "浏览失败,请稍后重试！" }
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
        // The failed download adds no row.
        assertEquals(0, rows(a).count)
    }

    @Test
    fun reportPreviewDownloadsWithTheTokenAndShowsTheFile() {
        val list = docList(0)
        waitRows(list, 10)
        rows(list).getChildAt(0).performClick()
        val a = Ui.follow() as ExpertInformationActivity
        // A dialog is shown as soon as the preview starts, before the download ends.
        assertTrue(ShadowDialog.getShownDialogs().isNotEmpty())
        Ui.waitUntil("the report file") { "BJ-2026-013-1号楼15层剪力墙混凝土光谱检测报告.txt" in downloads() }
        // The dialog closes only after the file is saved, so this wait comes after the file check.
        Ui.waitUntil("the dialog to close") { ShadowDialog.getShownDialogs().none { it.isShowing } }
        assertTrue(Ui.texts(a.findViewById<View>(R.id.fileView)).joinToString().contains("报告编号：BJ-2026-013"))
    }

    @Test
    fun failedPreviewClosesTheDialogAndToasts() {
        // Leaves a stored token without staying on any screen, so the preview can be started
        // directly.
        Session.signedIn()
        // Id 999 has no report on the server, so the download fails.
        Ui.start(ExpertInformationActivity::class.java, Bundle().apply { putInt("spectrumId", 999); putInt("type", 1) })
        assertTrue(ShadowDialog.getShownDialogs().isNotEmpty())
        Ui.waitUntil("the failure toast") { Ui.lastToast() == "浏览失败,请稍后重试！" }
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
    }
}
