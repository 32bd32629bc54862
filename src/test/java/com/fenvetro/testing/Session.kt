package com.fenvetro.testing

import android.app.Activity
import android.content.Context
import android.widget.CheckBox
import android.widget.EditText
import com.fenvetro.login.R
import com.fenvetro.login.ui.LoginActivity
import dz.solc.viewtool.view.textview.FilletView

/** A user of the API stand-in's data, signing in through the app's own login screen. */
object Session {
    const val PHONE = "13800138001"
    const val PASSWORD = "abc12345"

    /** Password login as a person does it; returns the screen it opens (HomeActivity). */
    fun signIn(phone: String = PHONE, password: String = PASSWORD): Activity {
        val login = Ui.start(LoginActivity::class.java)
        login.findViewById<EditText>(R.id.etPhone).setText(phone)
        login.findViewById<EditText>(R.id.mEtPass).setText(password)
        login.findViewById<CheckBox>(R.id.mCbCheckUserAgreement).isChecked = true
        login.findViewById<FilletView>(R.id.mFvLogin).performClick()
        return Ui.follow()
    }

    /** The state a signed-in user leaves behind: guide seen, token stored. */
    fun signedIn() {
        Ui.app.getSharedPreferences("shard_config", Context.MODE_PRIVATE).edit().putBoolean("isfirst", false).commit()
        signIn().finish()
        while (Ui.nextIntent() != null) Unit
    }
}
