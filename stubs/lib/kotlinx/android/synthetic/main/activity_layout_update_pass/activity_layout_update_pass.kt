// Replaces the kotlin-android-extensions (Kotlin <= 1.7) synthetic properties of layout activity_layout_update_pass.
package kotlinx.android.synthetic.main.activity_layout_update_pass

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import com.fenvetro.base.widgets.HeadBarView
import com.fenvetro.user.R
import dz.solc.viewtool.view.textview.FilletView

/**
 * A missing view throws here; the plugin's property gives null instead.
 */
val Activity.mHeadBarView: HeadBarView get() = findViewById(R.id.mHeadBarView)
val Activity.mTvSendCode: TextView get() = findViewById(R.id.mTvSendCode)
val Activity.etPhone: TextView get() = findViewById(R.id.etPhone)
val Activity.mFvCommit: FilletView get() = findViewById(R.id.mFvCommit)
val Activity.mEtCode: EditText get() = findViewById(R.id.mEtCode)
