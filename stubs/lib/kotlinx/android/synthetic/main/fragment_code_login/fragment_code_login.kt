// Replaces the kotlin-android-extensions (Kotlin <= 1.7) synthetic properties of layout fragment_code_login.
package kotlinx.android.synthetic.main.fragment_code_login

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.fenvetro.login.R
import dz.solc.viewtool.view.textview.FilletView

// Like the plugin's lookup: null (not an exception) once the fragment's view is gone.
@Suppress("UNCHECKED_CAST")
private fun <T : View?> Fragment.find(id: Int): T = view?.findViewById<View>(id) as T

val Fragment.mFvLogin: FilletView get() = find(R.id.mFvLogin)
val Fragment.etPhone: EditText get() = find(R.id.etPhone)
val Fragment.etCode: EditText get() = find(R.id.etCode)
val Fragment.mTvUserAgreement: FilletView get() = find(R.id.mTvUserAgreement)
val Fragment.mTvPrivacyAgreement: TextView get() = find(R.id.mTvPrivacyAgreement)
val Fragment.mPassLogin: TextView get() = find(R.id.mPassLogin)
val Fragment.mFindPass: TextView get() = find(R.id.mFindPass)
val Fragment.mTvSendCode: TextView get() = find(R.id.mTvSendCode)
val Fragment.mCbCheckUserAgreement: CheckBox get() = find(R.id.mCbCheckUserAgreement)
