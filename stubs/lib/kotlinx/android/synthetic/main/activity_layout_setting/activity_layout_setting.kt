// Replaces the kotlin-android-extensions (Kotlin <= 1.7) synthetic properties of layout activity_layout_setting.
package kotlinx.android.synthetic.main.activity_layout_setting

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.fenvetro.base.widgets.HeadBarView
import com.fenvetro.user.R
import dz.solc.viewtool.view.textview.FilletView

/**
 * A missing view throws here; the plugin's property gives null instead.
 */
val Activity.mHeadBarView: HeadBarView get() = findViewById(R.id.mHeadBarView)
val Activity.mTvCacheSize: TextView get() = findViewById(R.id.mTvCacheSize)
val Activity.mClearCache: View get() = findViewById(R.id.mClearCache)
val Activity.mAboutUs: View get() = findViewById(R.id.mAboutUs)
val Activity.mFvLoginOut: FilletView get() = findViewById(R.id.mFvLoginOut)
