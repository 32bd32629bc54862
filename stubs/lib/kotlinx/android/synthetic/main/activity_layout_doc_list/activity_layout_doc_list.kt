// Replaces the kotlin-android-extensions (Kotlin <= 1.7) synthetic properties of layout activity_layout_doc_list.
package kotlinx.android.synthetic.main.activity_layout_doc_list

import android.app.Activity
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.cyrorel.office.view.OfficeFileView
import com.fenvetro.base.widgets.HeadBarView
import com.fenvetro.main.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * Every access looks the view up anew; the plugin's generated properties keep a per-activity cache
 * instead.
 */
val Activity.mHeadBarView: HeadBarView get() = findViewById(R.id.mHeadBarView)
val Activity.refreshLayout: SmartRefreshLayout get() = findViewById(R.id.refreshLayout)
val Activity.mDocList: View get() = findViewById(R.id.mDocList)
val Activity.fileView: OfficeFileView get() = findViewById(R.id.fileView)
val Activity.mListDoc: ListView get() = findViewById(R.id.mListDoc)
val Activity.mPosition: TextView get() = findViewById(R.id.mPosition)
val Activity.mTvStartTime: TextView get() = findViewById(R.id.mTvStartTime)
val Activity.mEmptyViewParent: View get() = findViewById(R.id.mEmptyViewParent)
val Activity.mParamController: View get() = findViewById(R.id.mParamController)
