/*
 * Robolectric tests of the viewtool widgets: a TableView filled by CheckProjectTableHelper, the
 * outer dividers TableView adds when close-cycle is on, and the scroll and state callbacks of
 * ObservableScrollView. cells() walks a view tree depth-first down to its TextView leaves, so cell
 * widths can be read in the order they are laid out.
 */
package dz.solc

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dz.utlis.ScreenUtils
import com.fenvetro.composite.R
import com.fenvetro.composite.bean.ThzDataBean
import com.fenvetro.composite.tools.CheckProjectTableHelper
import com.fenvetro.testing.AppTestRunner
import com.fenvetro.testing.Ui
import dz.solc.viewtool.adapter.CommonAdapter
import dz.solc.viewtool.view.scrollview.ObservableScrollView
import dz.solc.viewtool.view.tableview.ItemCell
import dz.solc.viewtool.view.tableview.RowItem
import dz.solc.viewtool.view.tableview.TableItem
import dz.solc.viewtool.view.tableview.TableView
import dz.solc.viewtool.view.tableview.listener.FillContentListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class ViewToolTest {

    /**
     * Leaves that are not TextViews, such as divider lines, are dropped.
     */
    private fun cells(v: View): List<TextView> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { cells(v.getChildAt(it)) } else listOfNotNull(v as? TextView)

    @Test
    fun checkProjectTableShowsTheHeaderAndOneRowPerItemWithTheSpecialWidth() {
        val table = TableView(Ui.app, null)
        // Column 1 gets a fixed 200 px; the other columns keep the default width.
        table.columnController.addSpecial(1, 200)
        val helper = CheckProjectTableHelper(table)
        helper.drawTable(listOf(ThzDataBean(), ThzDataBean()))
        // loadMore appends a third row after the two that were drawn.
        helper.loadMore(listOf(ThzDataBean()))
        val row = listOf("asfasf", "dgsdgsg", "243535")
        // The three header titles come first, then the same three values for each of the three
        // default beans.
        assertEquals(listOf("监测点", "累计沉降量（mm)", "沉降速率（mm/d)") + row + row + row, Ui.texts(table))
        // The default column width is a third of the screen width, less 10 dp converted to pixels.
        val width = ScreenUtils.getScreenWidth(Ui.app) / 3 - ScreenUtils.dip2px(Ui.app, 10f).toInt()
        // There are four lines of cells, the header and three rows, each with the special width in
        // the middle.
        assertEquals(List(4) { listOf(width, 200, width) }.flatten(), cells(table).map { it.layoutParams.width })
    }

    @Test
    fun closeCycleDrawsTheOuterDividers() {
        fun shape(closeCycle: Boolean): List<String> {
            val table = TableView(Ui.app, null)
            table.viewConfig.setCloseCycle(closeCycle)
            table.setFillContentListener(object : FillContentListener {
                override fun addHead(head: Any) = TextView(Ui.app).apply { text = head.toString() }
                override fun cellItem(cell: ItemCell, column: Int, row: RowItem) = TextView(Ui.app)
                override fun itemLayout() = R.layout.layout_table_view_row_item
                override fun getView(holder: CommonAdapter.ViewHolder, t: TableView, row: RowItem) {
                    (holder.convertView as TableItem).buildItem(this, t, row.addCell(ItemCell(1)).addCell(ItemCell(2)))
                }
            })
            // Two header titles and two data rows give the table a header, a first row and a last
            // row.
            table.setHeadAndData(listOf("a", "b"), listOf(1, 2))
            // per part (header, first row, last row): the child count of each of its children, 0 for a line
            return (0 until table.childCount).map { i ->
                val part = table.getChildAt(i) as ViewGroup
                (0 until part.childCount).joinToString(",") { (part.getChildAt(it) as? ViewGroup)?.childCount?.toString() ?: "0" }
            }
        }
        // Close-cycle adds a line above the header and below the last row, and widens each content
        // group from 3 to 5 children, with a line at each side.
        assertEquals(listOf("0,5", "0,5,0", "5,0"), shape(true)) // lines on top, left, right and bottom
        assertEquals(listOf("3", "0,3,0", "3"), shape(false)) // lines between cells and rows only
    }

    @Test
    fun scrollViewReportsScrollsAndStateChanges() {
        val events = ArrayList<String>()
        val view = ObservableScrollView(Ui.app)
        // A 2000 px child in a 300 px high view leaves room to scroll down to 1700.
        view.addView(View(Ui.app).apply { minimumHeight = 2000 })
        // The view is measured and laid out by hand because it is never attached to a window.
        view.measure(0, 0)
        view.layout(0, 0, 100, 300)
        view.setOnScrollListener(object : ObservableScrollView.OnScrollListener {
            override fun onScroll(v: ObservableScrollView?, touched: Boolean, x: Int, y: Int, ox: Int, oy: Int) { events += "scroll $y $touched" }
            override fun onScrollStateChanged(state: Int, y: Int) { events += "state $state $y" }
        })
        view.scrollTo(0, 120) // not touched: a fling, idle once it stops
        Ui.idle(200)
        // Without a touch, the callbacks come in this order: state 2, the scroll, then state 0
        // once it stops.
        assertEquals(listOf("state 2 120", "scroll 120 false", "state 0 120"), events)

        events.clear()
        val touch = { action: Int -> view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 50f, 50f, 0)) }
        touch(MotionEvent.ACTION_DOWN)
        view.scrollTo(0, 300)
        Ui.idle(500) // no idle while the finger is down
        touch(MotionEvent.ACTION_UP)
        Ui.idle(200)
        // With the finger down the state is 1, and idle (0) is reported only after the lift.
        assertEquals(listOf("state 1 300", "scroll 300 true", "state 0 300"), events)
    }
}
