// Replaces the kotlin-android-extensions (Kotlin <= 1.7) synthetic properties of layout pop_layout_tab_index_data_show on a View.
package kotlinx.android.synthetic.main.pop_layout_tab_index_data_show.view

import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.fenvetro.main.R

val View.mListPopContent: ListView get() = findViewById(R.id.mListPopContent)
val View.mTvData: TextView get() = findViewById(R.id.mTvData)
