// Replaces the kotlin-android-extensions (Kotlin <= 1.7) synthetic properties of layout activity_layout_project_detail.
package kotlinx.android.synthetic.main.activity_layout_project_detail

import android.app.Activity
import android.widget.TextView
import com.fenvetro.base.widgets.HeadBarView
import com.fenvetro.user.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.youth.banner.Banner

/**
 * These getters search the layout on each read, whereas the plugin's synthetic properties look a
 * view up once per activity and cache it.
 */
val Activity.mHeadBarView: HeadBarView get() = findViewById(R.id.mHeadBarView)
val Activity.mSmartRefreshLayout: SmartRefreshLayout get() = findViewById(R.id.mSmartRefreshLayout)
val Activity.banner: Banner<*, *> get() = findViewById(R.id.banner)
val Activity.mProjectDis: TextView get() = findViewById(R.id.mProjectDis)
val Activity.mConsUnit: TextView get() = findViewById(R.id.mConsUnit)
val Activity.mDevpUnit: TextView get() = findViewById(R.id.mDevpUnit)
val Activity.mVersionUnit: TextView get() = findViewById(R.id.mVersionUnit)
val Activity.mPlanDate: TextView get() = findViewById(R.id.mPlanDate)
val Activity.mPlanFinDate: TextView get() = findViewById(R.id.mPlanFinDate)
val Activity.mProjectMananger: TextView get() = findViewById(R.id.mProjectMananger)
val Activity.mProjectAd: TextView get() = findViewById(R.id.mProjectAd)
val Activity.mProjectTime: TextView get() = findViewById(R.id.mProjectTime)
