// Replaces the kotlin-android-extensions (Kotlin <= 1.7) synthetic properties of layout activity_layout_dimensional_check.
package kotlinx.android.synthetic.main.activity_layout_dimensional_check

import android.app.Activity
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.fenvetro.base.widgets.HeadBarView
import com.fenvetro.composite.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

/**
 * Each read calls findViewById again, unlike the plugin's synthetic properties, which cache views
 * per activity.
 */
val Activity.mHeadBarView: HeadBarView get() = findViewById(R.id.mHeadBarView)
val Activity.detailPlayer: StandardGSYVideoPlayer get() = findViewById(R.id.detailPlayer)
val Activity.mListView: ListView get() = findViewById(R.id.mListView)
val Activity.refreshLayout: SmartRefreshLayout get() = findViewById(R.id.refreshLayout)
val Activity.mTvContent: TextView get() = findViewById(R.id.mTvContent)
val Activity.mTvLocation: TextView get() = findViewById(R.id.mTvLocation)
val Activity.mTvTime: TextView get() = findViewById(R.id.mTvTime)
val Activity.mVideoHead: View get() = findViewById(R.id.mVideoHead)
