package com.fenvetro.testing

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Drives the app as a person would under Robolectric: starts screens, waits for answers, reads what shows. */
object Ui {
    val app get() = RuntimeEnvironment.getApplication()

    /** Runs what is due on the main thread, letting time pass by [ms] first. */
    fun idle(ms: Long = 0) {
        val looper = shadowOf(Looper.getMainLooper())
        if (ms > 0) looper.idleFor(java.time.Duration.ofMillis(ms)) else looper.idle()
    }

    /** Runs the main thread until [done] holds: network answers arrive on other threads. */
    fun waitUntil(what: String = "condition", timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle()
            if (done()) return
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            Thread.sleep(10)
        }
    }

    /** Lets the main thread run for a while, so that answers that are on their way arrive. */
    fun settle(ms: Long = 2000) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(20)
        }
    }

    fun <T : Activity> start(cls: Class<T>, extras: Bundle? = null): T {
        val intent = Intent(app, cls)
        if (extras != null) intent.putExtras(extras)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** The next activity of the app's own that it asked to start, or null (system screens are skipped). */
    fun nextIntent(): Intent? {
        while (true) {
            val intent = shadowOf(app).nextStartedActivity ?: return null
            if (intent.component?.packageName == app.packageName) return intent
        }
    }

    /** Waits for the app to start an activity and starts it, as the system would. */
    fun follow(timeoutMs: Long = 10_000): Activity {
        var intent: Intent? = null
        waitUntil("an activity to start", timeoutMs) { intent = nextIntent(); intent != null }
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent!!.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** The texts of the visible text views of a screen, in layout order. */
    fun texts(root: View): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotBlank()) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    fun texts(activity: Activity) = texts(activity.window.decorView)

    /** The text of the last toast shown (ToastTool draws its own view). */
    fun lastToast(): String? {
        val toast = ShadowToast.getLatestToast() ?: return null
        return toast.view?.let { texts(it).joinToString(" ") } ?: ShadowToast.getTextOfLatestToast()
    }
}
