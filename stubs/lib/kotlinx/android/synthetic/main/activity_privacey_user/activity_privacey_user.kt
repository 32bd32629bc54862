// Replaces the kotlin-android-extensions (Kotlin <= 1.7) synthetic properties of layout activity_privacey_user.
package kotlinx.android.synthetic.main.activity_privacey_user

import android.app.Activity
import android.webkit.WebView
import com.fenvetro.base.widgets.HeadBarView
import com.fenvetro.login.R

val Activity.mHeadBarView: HeadBarView get() = findViewById(R.id.mHeadBarView)
val Activity.mContentView: WebView get() = findViewById(R.id.mContentView)
