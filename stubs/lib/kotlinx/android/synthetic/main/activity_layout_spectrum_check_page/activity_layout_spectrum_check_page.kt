// Replaces the kotlin-android-extensions (Kotlin <= 1.7) synthetic properties of layout activity_layout_spectrum_check_page.
package kotlinx.android.synthetic.main.activity_layout_spectrum_check_page

import android.app.Activity
import android.view.View
import android.widget.ListView
import com.fenvetro.base.widgets.HeadBarView
import com.fenvetro.composite.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * A missing view throws here; the plugin's property gives null instead.
 */
val Activity.refreshLayout: SmartRefreshLayout get() = findViewById(R.id.refreshLayout)
val Activity.mHeadBarView: HeadBarView get() = findViewById(R.id.mHeadBarView)
val Activity.mListSpectrum: ListView get() = findViewById(R.id.mListSpectrum)
val Activity.mEmptyView: View get() = findViewById(R.id.mEmptyView)
