// Replaces the kotlin-android-extensions (Kotlin <= 1.7) synthetic properties of layout activity_layout_select_project.
package kotlinx.android.synthetic.main.activity_layout_select_project

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.fenvetro.main.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * A missing view throws here; the plugin's platform-typed property gives null instead.
 */
val Activity.mIvBack: View get() = findViewById(R.id.mIvBack)
val Activity.mSmartRefreshLayout: SmartRefreshLayout get() = findViewById(R.id.mSmartRefreshLayout)
val Activity.mListProjects: ListView get() = findViewById(R.id.mListProjects)
val Activity.mTvCurrentProjectName: TextView get() = findViewById(R.id.mTvCurrentProjectName)
val Activity.mSearch: View get() = findViewById(R.id.mSearch)
val Activity.mEtSearchProject: EditText get() = findViewById(R.id.mEtSearchProject)
