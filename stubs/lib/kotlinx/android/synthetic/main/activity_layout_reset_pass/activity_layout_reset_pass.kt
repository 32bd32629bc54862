// Replaces the kotlin-android-extensions (Kotlin <= 1.7) synthetic properties of layout activity_layout_reset_pass.
package kotlinx.android.synthetic.main.activity_layout_reset_pass

import android.app.Activity
import android.widget.EditText
import com.fenvetro.base.widgets.HeadBarView
import com.fenvetro.user.R
import dz.solc.viewtool.view.textview.FilletView

/**
 * A missing view throws; the plugin's property gives null.
 */
val Activity.mHeadBarView: HeadBarView get() = findViewById(R.id.mHeadBarView)
val Activity.mFvSure: FilletView get() = findViewById(R.id.mFvSure)
val Activity.mEtPass: EditText get() = findViewById(R.id.mEtPass)
val Activity.mEtSurePass: EditText get() = findViewById(R.id.mEtSurePass)
