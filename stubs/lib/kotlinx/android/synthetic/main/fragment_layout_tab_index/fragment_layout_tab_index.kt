// Replaces the kotlin-android-extensions (Kotlin <= 1.7) synthetic properties of layout fragment_layout_tab_index.
package kotlinx.android.synthetic.main.fragment_layout_tab_index

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.fenvetro.main.R
import com.github.mikephil.charting.charts.PieChart
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.youth.banner.Banner
import dz.solc.viewtool.view.scrollview.ObservableScrollView

// Like the plugin's lookup: null (not an exception) once the fragment's view is gone.
@Suppress("UNCHECKED_CAST")
private fun <T : View?> Fragment.find(id: Int): T = view?.findViewById<View>(id) as T

/**
 * Each access searches the view tree again, whereas the plugin keeps found views in a per-fragment
 * cache that is cleared when the view is destroyed.
 */
val Fragment.mViewTopBg: View get() = find(R.id.mViewTopBg)
val Fragment.mSmartRefreshLayout: SmartRefreshLayout get() = find(R.id.mSmartRefreshLayout)
val Fragment.mTopProject: View get() = find(R.id.mTopProject)
val Fragment.mTvProjectName: TextView get() = find(R.id.mTvProjectName)
val Fragment.mLvBarChart: ListView get() = find(R.id.mLvBarChart)
val Fragment.mSpectrumListView: ListView get() = find(R.id.mSpectrumListView)
val Fragment.mScrollView: ObservableScrollView get() = find(R.id.mScrollView)
val Fragment.banner: Banner<*, *> get() = find(R.id.banner)
val Fragment.banner1: Banner<*, *> get() = find(R.id.banner1)
val Fragment.mNoBanner: ImageView get() = find(R.id.mNoBanner)
val Fragment.mLlThzView: View get() = find(R.id.mLlThzView)
val Fragment.mDeviceTabView: LinearLayout get() = find(R.id.mDeviceTabView)
val Fragment.chart: PieChart get() = find(R.id.chart)
