/*
 * Checks the home screen's bottom tabs, the index tab's sections, and the project selector, all
 * through the real screens under Robolectric. loaded waits until the index tab's refresh has
 * filled its lists and chart. rowLabels, popupTexts and slices then read a list's left labels, the
 * popup a row opens, and the pie's entries, while drag sends touch gestures to a refresh layout.
 * The tests cover the data of project 1, the fall-backs shown for empty answers, failed answers
 * and users without projects, and SelectProjectActivity's paging, search and project switch. That
 * switch changes the project stored in App.sp(), and the index tab then refreshes for it.
 */
package com.fenvetro.main

import apiserver.ApiServer
import apiserver.ApiServer.served
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.fenvetro.base.App
import com.fenvetro.main.fragment.FragmentApplyTab
import com.fenvetro.main.fragment.FragmentDocTab
import com.fenvetro.main.fragment.FragmentIndexTab
import com.fenvetro.main.fragment.FragmentMsgTab
import com.fenvetro.main.ui.HomeActivity
import com.fenvetro.main.ui.SelectProjectActivity
import com.fenvetro.testing.AppTestRunner
import com.fenvetro.testing.Session
import com.fenvetro.testing.Ui
import com.fenvetro.user.fragment.FragmentMineTab
import com.github.mikephil.charting.charts.PieChart
import com.youth.banner.Banner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers
import java.time.YearMonth

/**
 * The runner resets App, the stored user and ApiServer data before each test, so each test signs
 * in afresh.
 */
@RunWith(AppTestRunner::class)
class HomeJobsTest {

    /**
     * fragments() holds the five tab fragments in tab order, so element 0 is the index tab.
     */
    private fun index(home: Activity) = (home as HomeActivity).fragments()[0] as FragmentIndexTab

    /**
     * requireView throws if the fragment has no view yet, so it is used only after the home screen
     * is set up.
     */
    private fun <V : View> FragmentIndexTab.v(id: Int): V = requireView().findViewById(id)

    /** The index tab once its refresh has drawn all five sections. */
    private fun loaded(home: Activity): FragmentIndexTab {
        val f = index(home)
        // Only three sections are polled: the bar list, the spectrum list and the pie data.
        Ui.waitUntil("the index sections") {
            f.v<ListView>(R.id.mLvBarChart).count > 0 && f.v<ListView>(R.id.mSpectrumListView).count > 0 &&
                f.v<PieChart>(R.id.chart).data != null
        }
        // Lets answers still on their way, such as banner pictures, arrive before anything is
        // read.
        Ui.settle(500)
        return f
    }

    /**
     * Reads only laid-out rows (childCount), so labels past the visible ones are not included.
     */
    private fun rowLabels(list: ListView) =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.mLeftValue).text.toString() }

    private fun popupTexts(f: FragmentIndexTab, list: ListView, row: Int): List<String> {
        // performItemClick goes through the list's item listener, which shows the popup through
        // popWindHelper. The !! below fails if no popup was made.
        list.performItemClick(list.getChildAt(row), row, row.toLong())
        Ui.idle()
        return Ui.texts(f.popWindHelper!!.parentView()!!)
    }

    /**
     * Walks the whole tree, visible or not, and collects every ImageView.
     */
    private fun images(v: View): List<ImageView> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { images(v.getChildAt(it)) } else listOfNotNull(v as? ImageView)
    private fun slices(f: FragmentIndexTab) =
        f.v<PieChart>(R.id.chart).data.getDataSetByIndex(0).entries.map { "${it.label}=${it.value.toInt()}" }

    /** A finger drag of dy px on a refresh layout [v]. */
    private fun drag(v: View, dy: Float) {
        // Unlike the docs helper, this does not scroll any list. The caller first positions the
        // list with setSelection.
        Ui.idle()
        val t = SystemClock.uptimeMillis()
        for ((i, action) in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).withIndex())
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, action, 100f, 300f + (if (i > 0) dy else 0f), 0))
    }

    @Test
    fun homeTabsShowTheirFragmentsAndCheckTheirTab() {
        val home = Session.signIn() as HomeActivity
        val tabs = home.findViewById<LinearLayout>(R.id.bottomTabView)
        val pager = home.findViewById<ViewPager>(R.id.viewPager)
        assertEquals(listOf("首页", "应用", "文档", "消息", "我的"), Ui.texts(tabs))
        assertEquals(listOf(FragmentIndexTab::class, FragmentApplyTab::class, FragmentDocTab::class, FragmentMsgTab::class,
            FragmentMineTab::class), home.fragments().map { it::class })
        val icons = listOf(R.mipmap.main_icon_tab_index, R.mipmap.main_icon_tab_apply, R.mipmap.main_icon_tab_doc,
            R.mipmap.main_icon_tab_msg, R.mipmap.main_icon_tab_mine)
        val pressed = ContextCompat.getColor(home, R.color.main_menue_nav_press_color)
        // Tabs are clicked from last to first, so each click moves away from the tab checked
        // before it, and tab 0 is checked last instead of trusting its initial state.
        for (i in 4 downTo 0) {
            tabs.getChildAt(i).performClick()
            Ui.idle()
            assertEquals(i, pager.currentItem)
            assertTrue(home.fragments()[i].isResumed && home.fragments()[i].requireView().isShown)
            for (j in 0..4) {
                val tab = tabs.getChildAt(j) as LinearLayout
                val icon = shadowOf((tab.getChildAt(0) as ImageView).drawable).createdFromResId
                // For every tab j, only the current tab shows icons[j] and the pressed text
                // colour, and every other tab shows neither.
                assertEquals(i == j, icon == icons[j])
                assertEquals(i == j, (tab.getChildAt(1) as TextView).currentTextColor == pressed)
            }
        }
    }

    @Test
    fun indexTabChoosesTheFirstProjectAndShowsItsData() {
        val f = loaded(Session.signIn())
        val sp = App.sp()
        // The index tab stores the chosen project's id, name and time.
        assertEquals(listOf("1", "滨江花园二期住宅工程", "${served("2026-01-05")} 09:30:00"), listOf(sp.projecId.toString(), sp.projectName, sp.getValue("time")))
        assertEquals("滨江花园二期住宅工程", f.v<TextView>(R.id.mTvProjectName).text.toString())
        // banner: the project's pictures
        Ui.waitUntil("the banner") { f.v<Banner<*, *>>(R.id.banner).adapter.realCount == 3 }
        val banner = f.v<Banner<String, *>>(R.id.banner)
        assertEquals(listOf("101", "102", "103"), (0..2).map { banner.adapter.getData(it) })
        Ui.waitUntil("a picture loaded from its fileDown URL") { images(banner).any { it.drawable != null } }
        // thermal images of the newest scan
        Ui.waitUntil("the thermal images") { f.v<View>(R.id.mLlThzView).visibility == View.VISIBLE }
        // The scan image adapter holds the picture ids of the newest scan.
        assertEquals(listOf("203", "204"), (0..1).map { f.scanImageAdapter.getData(it) })
        // exceptions: six months up to the project's latest, the popup of a month
        val bars = f.v<ListView>(R.id.mLvBarChart)
        // Months run newest first with no zero padding, ending at the project's latest month
        // (2026-12), not at the current date.
        assertEquals(listOf("2026-12", "2026-11", "2026-10", "2026-9", "2026-8", "2026-7"), rowLabels(bars))
        val segments = bars.getChildAt(0).findViewById<LinearLayout>(R.id.mllPercentView)
        // The expected weights are the row's popup counts 1, 0, 2, 1 over 5: 0.2, 0, 0.4 and 0.2.
        assertEquals(listOf(0.2f, 0f, 0.4f, 0.2f), (0..3).map { (segments.getChildAt(it).layoutParams as LinearLayout.LayoutParams).weight })
        assertEquals(listOf("0", "5", "10", "15", "20", "25"), Ui.texts(bars.getChildAt(0).findViewById(R.id.mlaberValue)))
        assertEquals(listOf("2026-12", "沉降监测     1", "消防监测     0", "暖通监测     2", "噪音监测     1"), popupTexts(f, bars, 0))
        assertEquals(listOf("2026-11", "沉降监测     3", "消防监测     1", "暖通监测     0", "噪音监测     0"), popupTexts(f, bars, 1))
        // devices: slices, rows and the total
        assertEquals(listOf("沉降=6", "消防=3", "暖通=4", "噪音=2"), slices(f))
        assertEquals(listOf("沉降监测       6台", "消防监测       3台", "暖通监测       4台", "噪音监测       2台"),
            Ui.texts(f.v<View>(R.id.mDeviceTabView)))
        // The centre text is the sum of the four device counts, 6 + 3 + 4 + 2 = 15, after a \r\n
        // break.
        assertEquals("仪器总台数\r\n15台", f.v<PieChart>(R.id.chart).centerText.toString())
        // spectrum counts per type and the popup of one
        val spectrum = f.v<ListView>(R.id.mSpectrumListView)
        assertEquals(listOf("C30", "C35", "C40", "HRB400"), rowLabels(spectrum))
        // A spectrum popup shows one line for the clicked type only.
        assertEquals(listOf("C30     6"), popupTexts(f, spectrum, 0))
        // the header fades in over 255 px of scroll
        val top = f.v<View>(R.id.mViewTopBg).background
        // The header background alpha follows the scroll offset up to 255. It is 0 at the top, 100
        // at y 100, and 255 at y 400 rather than 400.
        assertEquals(0, top.alpha)
        f.v<View>(R.id.mScrollView).scrollTo(0, 100)
        assertEquals(ColorDrawable(Color.BLACK).apply { alpha = 100 }.alpha, top.alpha)
        f.v<View>(R.id.mScrollView).scrollTo(0, 400)
        assertEquals(255, top.alpha)
    }

    /** What the index tab shows for a project without data: the six months up to now empty, grey slices, zero rows. */
    private fun assertFallbacks(f: FragmentIndexTab) {
        // Fall-back spectrum rows are C20 to C60 in steps of 10. They are polled because they
        // arrive last.
        Ui.waitUntil("the fall-backs") { rowLabels(f.v(R.id.mSpectrumListView)) == (20..60 step 10).map { "C$it" } }
        Ui.settle(500)
        // Fall-back months count back from the current month, not from any project date.
        val months = (0..5).map { YearMonth.now().minusMonths(it.toLong()) }.map { "${it.year}-${it.monthValue}" }
        assertEquals(months, rowLabels(f.v(R.id.mLvBarChart)))
        // The fall-back slice order differs from the order used for loaded data.
        assertEquals(listOf("噪音=0", "消防=0", "暖通=0", "沉降=0"), slices(f))
        assertEquals(List(4) { Color.parseColor("#98A3AF") }, f.v<PieChart>(R.id.chart).data.getDataSetByIndex(0).colors)
        assertEquals("噪音监测       0台", Ui.texts(f.v<View>(R.id.mDeviceTabView))[0])
        assertEquals("仪器总台数\r\n0台", f.v<PieChart>(R.id.chart).centerText.toString())
    }

    @Test
    fun indexTabFallsBackOnEmptyAnswers() {
        // This user's company has a single project, id 13, which the index tab chooses by itself.
        val f = index(Session.signIn("13700137004", "pass1234"))
        Ui.waitUntil("the company's only project") { App.sp().projecId == 13 }
        assertFallbacks(f)
        assertEquals("107", f.v<Banner<String, *>>(R.id.banner).adapter.getData(0))
        assertEquals(View.GONE, f.v<View>(R.id.mLlThzView).visibility)
    }

    @Test
    fun indexTabFallsBackOnFailures() {
        val f = loaded(Session.signIn())
        Ui.waitUntil("the thermal images") { f.v<View>(R.id.mLlThzView).visibility == View.VISIBLE }
        // the stored project is gone from the server: a pull to refresh fails in every section
        App.sp().setProjecId(99)
        drag(f.v(R.id.mSmartRefreshLayout), 300f)
        // A failed banner answer hides the banner and shows the no-data image instead.
        Ui.waitUntil("the no-data picture") { f.v<ImageView>(R.id.mNoBanner).run { isShown && drawable != null } }
        assertEquals(View.GONE, f.v<View>(R.id.banner).visibility)
        assertEquals("项目不存在", Ui.lastToast())
        assertFallbacks(f)
        assertEquals(View.GONE, f.v<View>(R.id.mLlThzView).visibility)
    }

    @Test
    fun indexTabHidesTheSelectorWithoutProjects() {
        val f = index(Session.signIn("13600136005", "chen8888"))
        Ui.waitUntil("the selector hidden") { f.v<View>(R.id.mTopProject).visibility == View.GONE }
        // With no project to choose, the stored id stays -1.
        assertEquals(-1, App.sp().projecId)
    }

    @Test
    fun selectProjectPagesSearchesAndSwitchesTheIndexTab() {
        val home = Session.signIn()
        val f = loaded(home)
        f.v<View>(R.id.mTopProject).performClick()
        val select = Ui.follow() as SelectProjectActivity
        val list = select.findViewById<ListView>(R.id.mListProjects)
        val refresh = select.findViewById<View>(R.id.mSmartRefreshLayout)
        // The first page holds 10 projects.
        Ui.waitUntil("the first page") { list.count == 10 }
        assertEquals("滨江花园二期住宅工程", select.findViewById<TextView>(R.id.mTvCurrentProjectName).text.toString())
        // The list is moved to its last row so the upward drag is read as load-more.
        list.setSelection(9)
        // failNext makes only the next call to that path fail, so the second drag gets a real
        // answer.
        ApiServer.shared().failNext("/Index/companyProjects") // the second page is lost once, then asked for again
        drag(refresh, -200f)
        Ui.waitUntil("the failure") { Ui.lastToast() == "网络连接失败" && "正在加载…" !in Ui.texts(select) }
        drag(refresh, -200f)
        // The second page holds 2 projects, for 12 in all.
        Ui.waitUntil("the second page") { list.count == 12 && "正在加载…" !in Ui.texts(select) }
        list.setSelection(11)
        drag(refresh, -200f)
        // Checked straight after the drag: a page shorter than 10 left nothing to load.
        assertFalse("a part page ends the paging", "正在加载…" in Ui.texts(select))
        // search by name; an empty box is refused, clearing the box brings the list back
        val search = select.findViewById<View>(R.id.mSearch)
        search.performClick()
        assertEquals("项目名称不能为空", Ui.lastToast())
        val box = select.findViewById<EditText>(R.id.mEtSearchProject)
        box.setText("地") // typed and deleted without a search: the list stays
        box.setText("")
        // Clearing the box without a search keeps all 12 rows.
        assertEquals(12, list.count)
        box.setText("地铁")
        search.performClick()
        Ui.waitUntil("the match") { list.count == 1 }
        assertEquals(listOf("城南地铁站配套商业综合体", "创建时间: ${served("2026-02-15")} 14:00:00"), Ui.texts(list.getChildAt(0)))
        box.setText("小学") // a second search in a row
        search.performClick()
        // This waits on the first row's text rather than the count, which is already 1 from the
        // last search.
        Ui.waitUntil("the second match") { list.getChildAt(0)?.let { Ui.texts(it).first() } == "高新区第三小学新建工程" }
        box.setText("")
        assertEquals(12, list.count)
        // another project is stored and shown, and the index tab refreshes for it on return
        list.setSelection(0)
        Ui.idle()
        list.performItemClick(list.getChildAt(2), 2, 2)
        val sp = App.sp()
        // Clicking a project stores its id, name and time at once, with no server call waited for.
        assertEquals(listOf("3", "高新区第三小学新建工程", "${served("2026-08-28")} 10:00:00"), listOf(sp.projecId.toString(), sp.projectName, sp.getValue("time")))
        assertEquals("高新区第三小学新建工程", select.findViewById<TextView>(R.id.mTvCurrentProjectName).text.toString())
        select.findViewById<View>(R.id.mIvBack).performClick()
        assertTrue(select.isFinishing)
        // The home activity's Robolectric controller is read by reflection and paused and resumed,
        // as on return from the selector, so the index tab refreshes for the stored project.
        ReflectionHelpers.getField<ActivityController<*>>(shadowOf(home), "controller").pause().resume()
        // Project 3's first banner picture is 106.
        Ui.waitUntil("project 3's pictures") { f.v<Banner<String, *>>(R.id.banner).adapter.getData(0) == "106" }
        assertEquals("高新区第三小学新建工程", f.v<TextView>(R.id.mTvProjectName).text.toString())
    }
}
