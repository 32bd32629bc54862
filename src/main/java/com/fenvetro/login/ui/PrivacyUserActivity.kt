/*
 * Shows one of two agreement pages in a web view with a matching header title. The choice comes
 * from the type int read from the launch bundle in initArgs, which runs before initData uses it.
 */
package com.fenvetro.login.ui

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenvetro.base.path.RouterActivityPath
import com.fenvetro.base.ui.BaseActivity
import com.fenvetro.login.R
import kotlinx.android.synthetic.main.activity_privacey_user.*

/**
 * 使用协议、隐私政策页
 */
@Route(path = RouterActivityPath.Login.PRAVICE_PAGE)
class PrivacyUserActivity : BaseActivity() {
    // 1 selects the user agreement and any other value selects the privacy policy; it stays 1 when
    // the bundle is null or lacks the key.
    var type = 1

    override fun getContentLayoutId(): Int {
        return R.layout.activity_privacey_user
    }

    override fun initArgs(bundle: Bundle?): Boolean {
        if (bundle != null) {
            type = bundle.getInt("type", 1)
        }
        return super.initArgs(bundle)
    }

    override fun initData() {
        super.initData()
        // The header's back arrow closes the page.
        mHeadBarView.setLeftBackOnClickListener { finish() }
        if (type == 1) {
            mHeadBarView.setTitle("用户协议")
        } else {
            mHeadBarView.setTitle("隐私协议")
        }

        if (type == 1) {
            mContentView.loadUrl("https://docs.example/userSessionagreement/")
        } else {
            mContentView.loadUrl("https://docs.example/privacySessionagreement/")
        }
    }
}
