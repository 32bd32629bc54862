// Replaces the kotlin-android-extensions (Kotlin <= 1.7) synthetic properties of layout activity_guide.
package kotlinx.android.synthetic.main.activity_guide

import android.app.Activity
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.fenvetro.login.R

val Activity.mDotsView: LinearLayout get() = findViewById(R.id.mDotsView)
val Activity.mViewPager: ViewPager get() = findViewById(R.id.mViewPager)
