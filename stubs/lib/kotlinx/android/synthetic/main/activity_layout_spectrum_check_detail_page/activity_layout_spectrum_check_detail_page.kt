// Replaces the kotlin-android-extensions (Kotlin <= 1.7) synthetic properties of layout activity_layout_spectrum_check_detail_page.
package kotlinx.android.synthetic.main.activity_layout_spectrum_check_detail_page

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.fenvetro.base.widgets.HeadBarView
import com.fenvetro.composite.R
import com.github.mikephil.charting.charts.PieChart
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * Each getter throws when its view is missing from the current layout; the plugin's platform-typed
 * properties give null instead.
 */
val Activity.mHeadBarView: HeadBarView get() = findViewById(R.id.mHeadBarView)
val Activity.mListSpectrum: ListView get() = findViewById(R.id.mListSpectrum)
val Activity.mTvTitleInfo: TextView get() = findViewById(R.id.mTvTitleInfo)
val Activity.mTvName: TextView get() = findViewById(R.id.mTvName)
val Activity.mTvLocation: TextView get() = findViewById(R.id.mTvLocation)
val Activity.mTvUnit: TextView get() = findViewById(R.id.mTvUnit)
val Activity.mTvCheckUnit: TextView get() = findViewById(R.id.mTvCheckUnit)
val Activity.mTvWho: TextView get() = findViewById(R.id.mTvWho)
val Activity.mTvManage: TextView get() = findViewById(R.id.mTvManage)
val Activity.refreshLayout: SmartRefreshLayout get() = findViewById(R.id.refreshLayout)
val Activity.mIvScanImg: ImageView get() = findViewById(R.id.mIvScanImg)
val Activity.mTabView: LinearLayout get() = findViewById(R.id.mTabView)
val Activity.chart: PieChart get() = findViewById(R.id.chart)
