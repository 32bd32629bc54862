// Replaces the kotlin-android-extensions (Kotlin <= 1.7) synthetic properties of layout activity_layout_project_manage.
package kotlinx.android.synthetic.main.activity_layout_project_manage

import android.app.Activity
import android.widget.ListView
import android.widget.TextView
import com.fenvetro.base.widgets.HeadBarView
import com.fenvetro.user.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * A missing view throws here; the plugin's property gives null instead.
 */
val Activity.mHeadBarView: HeadBarView get() = findViewById(R.id.mHeadBarView)
val Activity.mListProjects: ListView get() = findViewById(R.id.mListProjects)
val Activity.mSmartRefreshLayout: SmartRefreshLayout get() = findViewById(R.id.mSmartRefreshLayout)
val Activity.mTvCurrentProject: TextView get() = findViewById(R.id.mTvCurrentProject)
val Activity.mTvCreateTime: TextView get() = findViewById(R.id.mTvCreateTime)
