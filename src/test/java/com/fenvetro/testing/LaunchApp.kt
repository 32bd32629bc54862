package com.fenvetro.testing

import com.fenvetro.login.ui.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The start: Robolectric creates HeFuApplication and the launcher activity, time passes through the
 * splash, and the screen reached is printed. Not a test (surefire's default includes skip it); run by
 * the README's start command. With -Dlaunch.signedIn=true a user of the API stand-in has signed in
 * before (stored token, guide seen), so the start goes on to Home.
 */
@RunWith(AppTestRunner::class)
class LaunchApp {
    @Test
    fun start() {
        if (System.getProperty("launch.signedIn") == "true") Session.signedIn()
        var screen: android.app.Activity = Ui.start(SplashActivity::class.java)
        Ui.idle(1000)
        while (true) {
            val next = Ui.nextIntent() ?: break
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(next.component!!.className) as Class<android.app.Activity>
            screen = org.robolectric.Robolectric.buildActivity(cls, next).setup().get()
            Ui.settle()
        }
        println("Screen reached: ${screen.javaClass.name}")
        Ui.texts(screen).forEach { println("  $it") }
    }
}
