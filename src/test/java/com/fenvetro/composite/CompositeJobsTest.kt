/*
 * Robolectric tests that drive the composite module's screens from a signed-in session and check
 * what the fake ApiServer's data turns into on screen. Each test signs in, waits for the first
 * project to be picked, and starts an activity with a "pageID" extra. It then polls with
 * Ui.waitUntil until the loaded rows or texts appear, and asserts on views, started intents,
 * toasts, popups and dialogs. Helpers stand in for gestures: pullUp sends a down/move/up touch
 * sequence to the refresh layout, pickDate clicks wheel items in the newest dialog, and unitRows
 * opens the unit popup and builds its rows. App.sp() and ApiServer.shared() are shared static
 * state, so changing projecId inside a test changes what every later start in that test loads.
 */
package com.fenvetro.composite

import apiserver.ApiServer
import apiserver.ApiServer.served
import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.*
import androidx.core.os.bundleOf
import com.contrarywind.view.WheelView
import com.fenvetro.base.App
import com.fenvetro.composite.bean.SpectrumCheckBean
import com.fenvetro.composite.bean.TbSpectrumInfoBean
import com.fenvetro.composite.tools.LineChartManager
import com.fenvetro.module_common.http.HttpApi
import com.fenvetro.module_common.utils.EmptyViewHelper
import com.fenvetro.testing.AppTestRunner
import com.fenvetro.testing.Session
import com.fenvetro.testing.Ui
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.LineDataSet
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer
import com.youth.banner.Banner
import dz.solc.viewtool.view.navigation.BottomTabView
import dz.solc.viewtool.view.tableview.TableView
import java.time.LocalDate
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import com.fenvetro.main.R as MR

@RunWith(AppTestRunner::class)
class CompositeJobsTest {

    @Test
    fun applyTabTilesOpenTheirPages() {
        // Tab index 1 is the bottom bar's second tab, the one holding the tiles below.
        val home = signIn()
        home.findViewById<BottomTabView>(MR.id.bottomTabView).getChildAt(1).performClick()
        Ui.idle()
        // The order of this list lines up with the expected pageIDs zipped in the assertion below.
        // For example, mCrlJz is the fourth tile, so it must open DimensionalActivity with pageID
        // 2.
        val tiles = listOf(MR.id.mCrSpectrumCheck, MR.id.mCrSpectrumCheck2).map { it to SpectrumCheckPageActivity::class.java } +
            listOf(MR.id.mCrlDimensional, MR.id.mCrlJz, MR.id.mCrlLj, MR.id.mCrlZl, MR.id.mCrlDj, MR.id.mCrlBl)
                .map { it to DimensionalActivity::class.java } + (MR.id.mCrlPatrol to CompositePatrolPageActivity::class.java)
        val opened = tiles.map { (tile, _) ->
            home.findViewById<View>(tile).performClick()
            // Each click must queue exactly one intent, which nextIntent consumes. A missing
            // pageID extra reads as 0 and fails the comparison.
            Ui.nextIntent()!!.let { it.component!!.className to it.getIntExtra("pageID", 0) }
        }
        assertEquals(tiles.map { it.second.name }.zip(listOf(1, 2, 1, 2, 3, 4, 5, 6, 2)), opened)
        // These three patrol tiles open nothing and only show a toast.
        for (tile in listOf(MR.id.mCrlPatrol1, MR.id.mCrlPatrol2, MR.id.mCrlPatrol3)) {
            // The count is read before the 2.5 s wait, so the check below demands exactly one new
            // toast for each click.
            val shown = ShadowToast.shownToastCount()
            Ui.idle(2500)
            home.findViewById<View>(tile).performClick()
            assertEquals(shown + 1, ShadowToast.shownToastCount())
            assertEquals("暂无内容...", Ui.lastToast())
        }
        // The loops above consumed one intent per tile, so an empty queue here proves the
        // toast-only tiles started no activity.
        assertNull(Ui.nextIntent())
    }

    @Test
    fun spectrumListPagesByTenAndOpensTheDetail() {
        signIn()
        val page = Ui.start(SpectrumCheckPageActivity::class.java, bundleOf("pageID" to 1))
        val list = page.findViewById<ListView>(R.id.mListSpectrum)
        // The first page holds exactly ten rows.
        Ui.waitUntil("the first page") { list.adapter.count == 10 }
        assertTrue(Ui.texts(page).contains("混凝土AI检测"))
        ApiServer.shared().failNext("/spectrums/concrete/") // the second page is lost once, then asked for again
        assertTrue(pullUp(page, list))
        // Waits until the failure toast appears, so the second drag starts after the failed load
        // has ended.
        Ui.waitUntil("the failure") { Ui.lastToast() == "网络连接失败" }
        assertTrue(pullUp(page, list))
        // 10 + 3 = 13 rows. A page with fewer than ten rows counts as short.
        Ui.waitUntil("the second page") { list.adapter.count == 13 }
        assertFalse(pullUp(page, list)) // a short page ends load-more
        // getView with a null convertView builds a fresh row. Clicking it only works because the
        // adapter sets the click listener inside getView.
        list.adapter.getView(0, null, list).performClick()
        val intent = Ui.nextIntent()!!
        assertEquals(SpectrumCheckPageDetailActivity::class.java.name to 1, intent.component!!.className to intent.getIntExtra("pageID", 0))
        // The bean travels as a Serializable extra, and the first row's bean carries spectrumId
        // 13.
        assertEquals(13, (intent.getSerializableExtra("bean") as SpectrumCheckBean.DataBean).spectrumId)
    }

    @Test
    fun spectrumDetailShowsTheReportsElements() {
        signIn()
        val bean = SpectrumCheckBean.DataBean().apply {
            spectrumId = 1; projectId = 1; spectrumName = "筏板检测"; spectrumType = "C30"; location = "筏板"
            testUnit = "检测中心"; op = "刘洋"; client = "滨江置业"
        }
        val detail = Ui.start(SpectrumCheckPageDetailActivity::class.java, bundleOf("pageID" to 2, "bean" to bean))
        val legend = detail.findViewById<LinearLayout>(R.id.mTabView)
        // The legend gets one child per element, and spectrumId 1 has five elements.
        Ui.waitUntil("the elements") { legend.childCount == 5 }
        // Legend texts pad the element name and its value with spaces. The exact spacing is part
        // of the expected string.
        assertTrue(Ui.texts(detail).containsAll(listOf("钢筋检测详情", "筏板检测", "C30", "筏板", "刘洋", "滨江置业", "C3S       38.2")))
        // Index 0 of compoundDrawables is the left drawable, the coloured dot beside each legend
        // entry.
        assertTrue((legend.getChildAt(0) as TextView).compoundDrawables[0] != null)
        val slices = detail.findViewById<PieChart>(R.id.chart).data.getDataSetByIndex(0)
        // Slice values follow element order, matching the legend and the five list rows checked
        // below.
        assertEquals(listOf(38.2f, 21.5f, 7.8f, 9.6f, 22.9f), slices.entries.map { it.value })
        // Colours are picked by index, so the second slice takes the second colour.
        assertEquals(android.graphics.Color.parseColor("#FF864C"), slices.colors[1])
        assertEquals(5, detail.findViewById<ListView>(R.id.mListSpectrum).adapter.count)
        Ui.waitUntil("the scan image") { detail.findViewById<ImageView>(R.id.mIvScanImg).drawable != null }
        // a sixth element takes the first dot again
        val six = Ui.start(SpectrumCheckPageDetailActivity::class.java, bundleOf("pageID" to 1, "bean" to bean.apply { spectrumId = 2 }))
        val rows = six.findViewById<LinearLayout>(R.id.mTabView)
        Ui.waitUntil("six elements") { rows.childCount == 6 }
        assertEquals("Cc       3.2", (rows.getChildAt(5) as TextView).text.toString())
    }

    @Test
    fun dimensionalPageShowsTheNewestScanAndItsBars() {
        signIn()
        val page = Ui.start(DimensionalActivity::class.java, bundleOf("pageID" to 1))
        // The time shown is the served date followed by a fixed clock time.
        Ui.waitUntil("the newest scan") { text(page, R.id.mTvTime) == "${served("2026-12-11")} 21:30:00" }
        assertEquals("基坑西南角", text(page, R.id.mTvLocation))
        assertTrue(text(page, R.id.mTvContent).startsWith("基坑西南角基坑三维扫描"))
        val player = page.findViewById<GSYBaseVideoPlayer>(R.id.detailPlayer)
        // Reads the player's declared field "url" by reflection. The source is checked against the
        // download URL that HttpApi.fileDown builds from the stored token and the scan's file id.
        val url = GSYBaseVideoPlayer::class.java.getDeclaredField("url").apply { isAccessible = true }.get(player)
        assertEquals(HttpApi.fileDown(App.sp().token, "301"), url)
        val bars = page.findViewById<ListView>(R.id.mListView)
        Ui.waitUntil("the bars") { bars.adapter.count == 4 }
        // the last row's view reused for the first: labels shown again, nothing drawn twice
        val row = bars.adapter.getView(0, bars.adapter.getView(3, null, bars), bars)
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), listOf(R.id.mlaberValue, R.id.mllBottomView).map { row.findViewById<View>(it).visibility })
        // After rebinding, each of the three containers holds six children. An adapter that
        // appended without clearing would leave more in the reused view.
        assertEquals(listOf(6, 6, 6), listOf(R.id.mlaberValueView, R.id.mllCenterLine, R.id.mllBottomLineView).map { row.findViewById<ViewGroup>(it).childCount })
        val c30 = bars.adapter.getView(0, null, bars).findViewById<LinearLayout>(R.id.mllPercentView).getChildAt(0)
        // C30's count is 6, so its weight is 6 / 25 * 5 = 1.2. The delta of 0.01 absorbs float
        // rounding.
        assertEquals(6 / 25f * 5, (c30.layoutParams as LinearLayout.LayoutParams).weight, 0.01f)
        // An item click opens a popup through popWindHelper. The popup's list shows the clicked
        // row's type and count.
        bars.performItemClick(bars, 0, 0)
        val pop = page.popWindHelper!!.parentView()!!.findViewById<ListView>(R.id.mListPopContent)
        assertEquals(listOf("C30     6"), Ui.texts(pop.adapter.getView(0, null, pop)))
        // The title bar's right icon opens the scan list with pageID 1.
        page.findViewById<View>(com.fenvetro.base.R.id.mIvRight).performClick()
        val intent = Ui.nextIntent()!!
        assertEquals(ScanListPageActivity::class.java.name to 1, intent.component!!.className to intent.getIntExtra("pageID", 0))
    }

    @Test
    fun aProjectWithoutDataShowsTheEmptyViews() {
        signIn()
        // Set after signIn and before any start, so every page started afterwards requests project
        // 3, which has no data.
        App.sp().projecId = 3
        val spectrums = Ui.start(SpectrumCheckPageActivity::class.java, bundleOf("pageID" to 2))
        // Lets 1.5 s pass without polling, then checks the empty view.
        Ui.settle(1500)
        val empty = spectrums.findViewById<View>(R.id.mEmptyView)
        assertEquals(View.VISIBLE, empty.visibility)
        // Only texts that contain the keyword are compared: the page title and its empty message,
        // and nothing else.
        assertEquals(listOf("钢筋AI检测", "暂无钢筋AI检测"), Ui.texts(spectrums).filter { it.contains("钢筋") })
        assertTrue(empty.findViewById<ImageView>(com.fenvetro.module_common.R.id.mEmptyViewIcon).drawable != null)
        assertEquals(listOf("暂无数据"), Ui.texts(EmptyViewHelper.getEmptyView(spectrums)))
        val page = Ui.start(DimensionalActivity::class.java, bundleOf("pageID" to 1))
        val bars = page.findViewById<ListView>(R.id.mListView)
        // Even with no data the bar list shows five rows. (2..6) maps to C20, C30, C40, C50 and
        // C60, so the types arrive in this fixed order.
        Ui.waitUntil("the zero rows") { bars.adapter.count == 5 }
        assertEquals((2..6).map { "C${it}0" }, (0 until 5).map { (bars.adapter.getItem(it) as TbSpectrumInfoBean).spectrumType })
        Ui.waitUntil("no video") { page.findViewById<View>(R.id.mVideoHead).visibility == View.GONE }
        App.sp().projecId = 1 // a refresh that finds a scan shows the video again
        // autoRefresh runs the page's refresh handler again, now against project 1.
        page.findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
        Ui.waitUntil("the video") { page.findViewById<View>(R.id.mVideoHead).visibility == View.VISIBLE }
        // pageIDs 2 to 6 show only a title and the matching empty text. The texts list must equal
        // exactly these two strings.
        for ((i, title) in listOf("建筑形变", "乱扔垃圾", "走线杂乱", "违规搭建", "玻璃幕墙").withIndex()) {
            val other = Ui.start(DimensionalActivity::class.java, bundleOf("pageID" to i + 2))
            assertEquals(listOf(title, "暂无$title"), Ui.texts(other))
        }
    }

    @Test
    fun scanListLoadsTheYearAndReloadsForAPickedRange() {
        signIn()
        val page = Ui.start(ScanListPageActivity::class.java, bundleOf("pageID" to 1))
        val list = page.findViewById<ListView>(R.id.mListScan)
        // With no range picked, the page loads the last year: it starts 365 days before today and
        // ends today.
        Ui.waitUntil("the first page") { list.adapter.count == 10 }
        val today = LocalDate.now()
        // LocalDate.now() uses the JVM's default zone, so the expected strings match only if the
        // page formats dates in the same zone.
        assertEquals(listOf(today.minusDays(365).toString(), today.toString()), listOf(text(page, R.id.mTvStartTime), text(page, R.id.mTvEndTime)))
        assertTrue(pullUp(page, list))
        Ui.waitUntil("the second page") { list.adapter.count == 12 }
        pickDate(page, R.id.mTvStartTime, served("2026-11-20"))
        assertEquals(served("2026-11-20"), text(page, R.id.mTvStartTime))
        // Picking only the start date reloads at once, and the new range returns four rows.
        Ui.waitUntil("the picked range") { list.adapter.count == 4 }
        // An end date before the start date is refused with a toast.
        pickDate(page, R.id.mTvEndTime, served("2026-11-01"))
        assertEquals("请正确选择查询时间！", Ui.lastToast())
        // The refresh label is absent, so the refused range started no reload.
        assertFalse(Ui.texts(page).contains("正在刷新…"))
        list.adapter.getView(2, null, list).performClick()
        // Row index 2 opens a scan detail. Ui.follow starts the activity from the queued intent.
        val detail = Ui.follow()
        Ui.waitUntil("the scan") { Ui.texts(detail).containsAll(listOf("${served("2026-11-28")} 21:30:00", "基坑西侧")) }
        Ui.waitUntil("the scan image") { detail.findViewById<ImageView>(R.id.mIvScanImg).drawable != null }
    }

    @Test
    fun patrolLoadsTheFirstUnitsWaterLevel() {
        signIn()
        val page = Ui.start(CompositePatrolPageActivity::class.java, bundleOf("pageID" to 2))
        // Waits on the last summary field, then reads the other three values.
        Ui.waitUntil("the summary") { text(page, R.id.mTvValue4) == "0.05" }
        assertEquals(listOf("5.00", "2.08", "0.09"), listOf(R.id.mTvValue1, R.id.mTvValue2, R.id.mTvValue3).map { text(page, it) })
        Ui.waitUntil("the first point's readings") { text(page, R.id.mTvCheckValue1) == "0.50" }
        assertEquals(listOf("J1", "4.00", "0.07"), listOf(R.id.mTvPanleData, R.id.mTvCheckValue2, R.id.mTvCheckValue3).map { text(page, it) })
        val chart = page.findViewById<LineChart>(R.id.lineChart)
        fun points() = (chart.data.getDataSetByIndex(0) as LineDataSet).entries.size
        // Three points fall in the default range.
        assertEquals(3, points()) // the last 30 days
        page.findViewById<View>(R.id.mRbp5).performClick()
        // mRbp5 selects the longest range, which yields eleven points.
        Ui.waitUntil("six years of readings") { points() == 11 }
        page.findViewById<View>(R.id.mTvPanleData).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val wheel = dialog.findViewById<WheelView>(R.id.wheelView)
        // The wheel lists the unit's point names in served order.
        assertEquals(listOf("J1", "J2", "J3"), (0 until 3).map { wheel.adapter.getItem(it) })
        (wheel.getChildAt(0) as ViewGroup).getChildAt(1).performClick()
        dialog.findViewById<View>(R.id.tv_suer).performClick()
        Ui.waitUntil("J2's readings") { text(page, R.id.mTvCheckValue1) == "0.45" }
        val rows = unitRows(page)
        // Only the selected unit's row shows its check icon; the others stay INVISIBLE and keep
        // their space.
        assertEquals(listOf(View.VISIBLE, View.INVISIBLE, View.INVISIBLE), rows.map { it.findViewById<View>(R.id.mIvCheck).visibility })
        rows[1].performClick()
        Ui.waitUntil("the second unit") { text(page, R.id.mTvValue1) == "6.00" }
        // mPopView shows the name of the unit picked in the popup.
        assertEquals("2号楼", text(page, R.id.mPopView))
        // J5 has no readings in the last 30 days: J4's curve and values do not stay
        page.findViewById<View>(R.id.mRbp1).performClick()
        // mRbp1 returns to the 30-day range for J4, the new unit's first point.
        Ui.waitUntil("J4's last 30 days") { chart.data != null && points() == 3 }
        page.findViewById<View>(R.id.mTvPanleData).performClick()
        (wheel.getChildAt(0) as ViewGroup).getChildAt(1).performClick()
        dialog.findViewById<View>(R.id.tv_suer).performClick()
        Ui.waitUntil("no readings") { Ui.lastToast() == "暂无数据" }
        // The chart's data is set to null rather than keeping J4's curve, and the reading fields
        // fall back to 0.00.
        assertNull(chart.data)
        assertEquals(listOf("J5", "0.00", "0.00", "0.00"), listOf(R.id.mTvPanleData, R.id.mTvCheckValue1, R.id.mTvCheckValue2, R.id.mTvCheckValue3).map { text(page, it) })
        // the plain line charts put value i at x = i
        val manager = LineChartManager(chart)
        // Two values give x = 0 and x = 1. The empty label and colour 0 do not affect the
        // positions.
        manager.showOneLineChart(listOf(3f, 1f), "", 0)
        assertEquals(listOf(0f, 1f), (chart.data.getDataSetByIndex(0) as LineDataSet).entries.map { it.x })
        manager.showMultiNormalLineChart(listOf(listOf(3f, 1f)), listOf(""), listOf(0))
        assertEquals(listOf(0f, 1f), (chart.data.getDataSetByIndex(0) as LineDataSet).entries.map { it.x })
    }

    @Test
    fun patrolUnitWithoutPointsAndTheThzTables() {
        signIn()
        val page = Ui.start(CompositePatrolPageActivity::class.java, bundleOf("pageID" to 2))
        Ui.waitUntil("the first point") { text(page, R.id.mTvPanleData) == "J1" }
        // Row index 2 is the unit with no points, so every summary value shows 0.00.
        unitRows(page)[2].performClick()
        Ui.waitUntil("the empty unit") { text(page, R.id.mTvValue1) == "0.00" }
        Ui.settle(500)
        page.findViewById<View>(R.id.mTvPanleData).performClick()
        // With no points, the point picker shows a toast instead of opening a dialog.
        assertEquals("无相关数据", Ui.lastToast())
        page.findViewById<View>(R.id.mRbpThz).performClick()
        Ui.idle()
        assertTrue(page.findViewById<Banner<*, *>>(R.id.banner1).adapter != null)
        // The THz tab fills both the banner and a table of seven child views.
        assertEquals(7, page.findViewById<TableView>(R.id.tableView).childCount)
        assertTrue(Ui.texts(page).containsAll(listOf("监测点", "asfasf")))
        page.findViewById<View>(R.id.mTvSeeMore).performClick()
        val detail = Ui.follow()
        val table = detail.findViewById<TableView>(R.id.tableView)
        // A positive dy pulls down and refreshes, leaving the table at seven children. The two
        // upward drags that follow load more and bring it to 19.
        pullUp(detail, dy = 300f)
        assertEquals(7, table.childCount)
        pullUp(detail)
        pullUp(detail)
        assertEquals(19, table.childCount)
    }

    private fun signIn(): Activity {
        val home = Session.signIn()
        // The first project is chosen asynchronously after sign-in, so tests wait for projecId 1
        // before starting any page that reads it.
        Ui.waitUntil("the first project") { App.sp().projecId == 1 }
        return home
    }

    /** Drags the page's refresh layout up (or down) by 300 px; true when a load-more started. */
    private fun pullUp(page: Activity, list: ListView? = null, dy: Float = -300f): Boolean {
        val layout = page.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        // Scrolls to the last row first. SmartRefreshLayout starts load-more only when its content
        // cannot scroll further.
        list?.setSelection(list.adapter.count - 1)
        Ui.idle()
        // All three events share the same down and event time and keep x at 100. y moves from 400
        // to 400 + dy: the default -300 drags up to 100, while +300 drags down to 700.
        val t = SystemClock.uptimeMillis()
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 400f, MotionEvent.ACTION_MOVE to 400f + dy, MotionEvent.ACTION_UP to 400f + dy))
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100f, y, 0))
        // The result is read from the footer text the layout shows once the gesture ends.
        return Ui.texts(layout).contains("正在加载…")
    }

    private fun text(page: Activity, id: Int) = page.findViewById<TextView>(id).text.toString()

    /**
     * Opens the unit popup and builds a detached view for each row with getView. Clicks on these
     * views work through listeners the adapter sets while binding.
     */
    private fun unitRows(page: CompositePatrolPageActivity): List<View> {
        page.findViewById<View>(R.id.mPopView).performClick()
        val pop = page.popWindHelper!!.parentView()!!.findViewById<ListView>(R.id.mListPopContent)
        return (0 until pop.adapter.count).map { pop.adapter.getView(it, null, pop) }
    }

    /** Picks and confirms a date in the picker a date field opens. */
    private fun pickDate(page: Activity, field: Int, day: String) {
        // The day must be "year-month-day" made of integers. Only the first three parts are used.
        val (y, m, d) = day.split("-").map { it.toInt() }
        page.findViewById<View>(field).performClick()
        val views = all(ShadowDialog.getLatestDialog().window!!.decorView)
        val wheels = views.filterIsInstance<WheelView>()
        // One wheel each for year, month and day, in that order. The year's item index is y -
        // 1900, and month and day are zero-based, so month 11 is item 10.
        listOf(y - 1900, m - 1, d - 1).forEachIndexed { i, at -> (wheels[i].getChildAt(0) as ViewGroup).getChildAt(at).performClick() }
        // The confirm button is found by its text among every view of the dialog.
        views.first { it is TextView && it.text == "确定" }.performClick()
    }

    /**
     * Depth-first, pre-order list of the tree, root first. A non-ViewGroup contributes only
     * itself.
     */
    private fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: listOf())
}
