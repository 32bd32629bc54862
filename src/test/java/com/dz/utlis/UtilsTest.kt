/*
 * Robolectric tests of the utility helpers: the Chinese-number parsers, asset reading, and the
 * toast helper with its rounded layout and its rules for repeated messages.
 */
package com.dz.utlis

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast
import com.dz.utlis.chinese2number.ChineseNumber10
import com.dz.utlis.chinese2number.ChineseNumber100
import com.dz.utlis.chinese2number.ChineseNumber1000
import com.dz.utlis.view.RadiusRelativeLayout
import com.fenvetro.base.R
import com.fenvetro.base.ext.toast
import com.fenvetro.testing.AppTestRunner
import com.fenvetro.testing.Ui
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(AppTestRunner::class)
class UtilsTest {

    @Test
    fun chineseNumbersGiveTheValueOfTheFirstMatchOfTheirUnit() {
        // Each parser reports the value of the first match of its own unit: the 三十 inside 共三十人
        // gives 30, and a bare 十 gives 10.
        assertEquals(listOf(30L, 10L, 500L, 2000L), listOf(ChineseNumber10("共三十人").number,
            ChineseNumber10("十").number, ChineseNumber100("五百米").number, ChineseNumber1000("二千").number))
        assertEquals("三十", ChineseNumber10("共三十人").data)
    }

    @Test
    fun chineseNumbersTakeOnlyTheFirstMatchAndGiveZeroWithoutOne() {
        val ten = ChineseNumber10("一百二十三十") // 一 before 百 is not part of a ten
        // Only the first ten-match, 二十, is taken, so the later 三十 is ignored; 两佰 still reads as
        // 200.
        assertEquals(listOf("二十", 20L, 200L), listOf(ten.data, ten.number, ChineseNumber100("两佰").number))
        val none100 = ChineseNumber100("百") // a bare 百 is no match
        val none1000 = ChineseNumber1000("共三十人")
        // With no match, number is 0 and data is the empty string, not null.
        assertEquals(listOf(0L, "", 0L, ""), listOf(none100.number, none100.data, none1000.number, none1000.data))
    }

    @Test
    fun assetsHelperReadsTheTextOfAnAssetAndGivesNullWhenMissing() {
        // the app ships no assets; the platform's own assets reach the app's AssetManager too
        val text = AssetsHelper.readData(Ui.app, "geoid_map/README.md")
        // Only the start and end of the text are checked.
        assertTrue(text.startsWith("These binary protos") && text.endsWith("aprotoc."))
        // A missing asset gives null rather than an exception.
        assertNull(AssetsHelper.readData(Ui.app, "missing.json"))
    }

    @Test
    fun toastShowsTheMessageShapedByTheAppsOptions() {
        ToastTool.show("保存成功")
        val toast = ShadowToast.getLatestToast()
        // The toast's custom view is a RadiusRelativeLayout; its background is a StateListDrawable
        // whose state 0 holds the rounded GradientDrawable.
        val layout = toast.view as RadiusRelativeLayout
        val shape = (layout.background as StateListDrawable).getStateDrawable(0) as GradientDrawable
        assertEquals("保存成功", Ui.lastToast())
        // The expected radius is 30dp truncated to whole pixels, then widened to a float to
        // compare with cornerRadius.
        assertEquals(ScreenUtils.dip2px(Ui.app, 30f).toInt().toFloat(), shape.cornerRadius)
        assertEquals(Ui.app.getColor(R.color.light_blue_200), shadowOf(shape).lastSetColor)
        // No border is drawn: the stroke width is 0 and the stroke colour transparent, while the
        // text is padded by 15dp.
        assertEquals(listOf(0, Color.TRANSPARENT, ScreenUtils.dip2px(Ui.app, 15f).toInt()),
            listOf(shadowOf(shape).strokeWidth, shadowOf(shape).strokeColor, layout.paddingLeft))
        assertEquals(listOf(Color.WHITE, Gravity.CENTER, Toast.LENGTH_SHORT), listOf((layout.getChildAt(0) as TextView).currentTextColor, toast.gravity, toast.duration))
    }

    @Test
    fun toastSkipsEmptyAndRepeatedMessagesAndEachRadiusTypeRoundsItsCorners() {
        toast("")
        // An empty message shows no toast at all.
        assertNull(ShadowToast.getLatestToast())
        toast("已保存")
        toast("已保存") // the same message within the 2 s interval
        assertEquals(1, ShadowToast.shownToastCount())
        // Moving the clock 2000 ms ahead lets the same text show again.
        Ui.idle(2000)
        toast("已保存")
        assertEquals(2, ShadowToast.shownToastCount())
        // corner radii in pairs: top-left, top-right, bottom-right, bottom-left
        fun corners(type: ToastTool.RadiusType) = RadiusRelativeLayout.createShape(ToastTool.options().setRadius(8)
            .setRadiusType(type)).cornerRadii?.joinToString("") { if (it > 0) "r" else "0" }
        // One entry per RadiusType in declaration order: r marks a rounded radius and 0 a square
        // one, with each corner given twice (x then y). The last two types leave cornerRadii null.
        assertEquals(listOf("rr0000rr", "00rrrr00", "000000rr", "rr000000", "00rr0000", "0000rr00", null, null),
            ToastTool.RadiusType.values().map { corners(it) })
    }
}
