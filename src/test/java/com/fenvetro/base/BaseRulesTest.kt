/*
 * Robolectric tests of shared base behaviour: the fast double-tap guard, back handling through
 * fragments, the dimming popup, the head bar's XML attributes, and a few Kotlin extensions.
 * Screens are started through Ui.start, and views are built on Ui.app.
 */
package com.fenvetro.base

import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.EditText
import android.widget.ImageButton
import androidx.databinding.ObservableField
import com.fenvetro.base.common.PopWindHelper
import com.fenvetro.base.ext.afterTextChanged
import com.fenvetro.base.ext.notNullSingleValue
import com.fenvetro.base.ext.valueIsNull
import com.fenvetro.base.ext.async as offMain
import com.fenvetro.base.ui.BaseActivity
import com.fenvetro.base.ui.BaseFragment
import com.fenvetro.base.widgets.HeadBarView
import com.fenvetro.testing.AppTestRunner
import com.fenvetro.testing.Ui
import com.fenvetro.user.AboutUsActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class BaseRulesTest {

    /**
     * onBackPressed returns consumes, so one instance swallows back while the default instance
     * lets it pass; the layout only gives the fragment a view.
     */
    class BackFragment(private val consumes: Boolean = false) : BaseFragment() {
        override fun getContentLayoutId() = R.layout.layout_table_view_head_text_view
        override fun onBackPressed() = consumes
    }

    @Test
    fun aSecondTapWithin500msIsSwallowed() {
        // The first call must count as a fresh tap, so the test first waits out any earlier one.
        Thread.sleep(500) // the rule reads the wall clock; past any earlier tap
        assertFalse(BaseActivity.isFastDoubleClick())
        Thread.sleep(10)
        // 10 ms after the accepted tap is inside the 500 ms window, so this tap is swallowed.
        assertTrue(BaseActivity.isFastDoubleClick())
        Thread.sleep(550) // 560 ms after the tap taken
        assertFalse(BaseActivity.isFastDoubleClick())
    }

    @Test
    fun backGoesToAFragmentThatConsumesItOtherwiseTheScreenCloses() {
        val screen = Ui.start(AboutUsActivity::class.java)
        val fragments = screen.supportFragmentManager
        // With one added fragment that consumes back, the screen stays open.
        fragments.beginTransaction().add(BackFragment(), "keeps").add(BackFragment(true), "consumes").commitNow()
        screen.onBackPressed()
        assertFalse(screen.isFinishing)
        // The consuming fragment is removed so the next back press reaches the back stack.
        fragments.beginTransaction().remove(fragments.findFragmentByTag("consumes")!!).commitNow()
        // a back stack entry is popped and the screen stays
        fragments.beginTransaction().add(BackFragment(), "stacked").addToBackStack(null).commit()
        // commit() is asynchronous; idling runs it so the fragment is on the stack before back is
        // pressed.
        Ui.idle()
        screen.onBackPressed()
        assertFalse(screen.isFinishing)
        // The popped entry took its fragment with it.
        assertNull(fragments.findFragmentByTag("stacked"))
        screen.onBackPressed()
        // With no consuming fragment and an empty back stack, back finishes the screen.
        assertTrue(screen.isFinishing)
    }

    @Test
    fun popWindowDimsTheScreenUntilItCloses() {
        val screen = Ui.start(AboutUsActivity::class.java)
        val pop = PopWindHelper(screen).initPopAt(R.layout.pop_layout_house_msg_view, MATCH_PARENT, true)
        pop.show(screen.findViewById(R.id.mHeadBarView))
        assertTrue(shadowOf(Ui.app).latestPopupWindow.isShowing)
        // Showing the popup dims the window to 0.5 alpha, and closePop puts it back to 1.
        assertEquals(0.5f, screen.window.attributes.alpha)
        pop.closePop()
        assertEquals(1f, screen.window.attributes.alpha)
        PopWindHelper(screen).initPopAt(R.layout.pop_layout_house_msg_view, MATCH_PARENT, false) // not dimmed
        assertEquals(1f, screen.window.attributes.alpha)
    }

    @Test
    fun headBarAppliesItsAttributes() {
        // Builds a HeadBarView from an attribute set made of (attribute, value) pairs.
        fun bar(vararg attrs: Pair<Int, String>) = HeadBarView(Ui.app,
            Robolectric.buildAttributeSet().apply { attrs.forEach { addAttribute(it.first, it.second) } }.build())
        fun shown(bar: HeadBarView) = listOf(R.id.mIvBack, R.id.mIvRight).map { bar.findViewById<ImageButton>(it).visibility }
        val text = bar(R.attr.centerTitle to "基坑检测", R.attr.secondTitle to "1号楼", R.attr.rightTitle to "历史记录")
        assertEquals(listOf("基坑检测", "1号楼", "历史记录"), Ui.texts(text))
        // By default the back button shows and the right icon is hidden, while the right title
        // shows as text.
        assertEquals(listOf(VISIBLE, GONE), shown(text))
        val icon = bar(R.attr.centerTitle to "设置", R.attr.rightTitle to "历史记录",
            R.attr.isShowBack to "false", R.attr.isShowRightIcon to "true")
        // Only the centre title is listed once isShowRightIcon is true, even though a rightTitle
        // was given.
        assertEquals(listOf("设置"), Ui.texts(icon))
        assertEquals(listOf(GONE, VISIBLE), shown(icon))
    }

    @Test
    fun notNullSingleValueTakesOneNonNullAssignment() {
        val holder = object { var name: String by notNullSingleValue(); var job: String? by notNullSingleValue() }
        // Reading the property before any assignment throws.
        assertThrows(IllegalStateException::class.java) { holder.name }
        holder.name = "张三"
        assertEquals("张三", holder.name)
        assertThrows(IllegalStateException::class.java) { holder.name = "李四" }
        // A second assignment throws, and so does assigning null, even to the nullable property.
        assertThrows(IllegalStateException::class.java) { holder.job = null }
    }

    @Test
    fun valueIsNullCountsAnEmptyStringAsNull() {
        // A null value and an empty string both count as null; for an Int only null counts, so 0
        // does not.
        assertEquals(listOf(true, true, false, true, false), listOf(ObservableField<String>().valueIsNull(),
            ObservableField("").valueIsNull(), ObservableField("a").valueIsNull(),
            ObservableField<Int>().valueIsNull(), ObservableField(0).valueIsNull()))
    }

    @Test
    fun afterTextChangedGivesTheWholeTextOnEachEdit() {
        val seen = ArrayList<String>()
        EditText(Ui.app).apply { afterTextChanged { seen += it }; setText("13"); append("8"); text.delete(0, 1) }
        // The callback gets the whole text after each edit: setText gives 13, the append gives
        // 138, and deleting the first character gives 38.
        assertEquals(listOf("13", "138", "38"), seen)
    }

    @Test
    fun asyncRunsItsBlockOffTheMainThread() {
        var worker: Thread? = null
        runBlocking { offMain { worker = Thread.currentThread() } }
        // worker is set by the time runBlocking returns, and it is a different thread from the
        // test's own.
        assertTrue(worker != null && worker != Thread.currentThread())
    }
}
