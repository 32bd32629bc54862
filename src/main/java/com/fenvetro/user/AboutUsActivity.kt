/*
 * A screen with a back button and two rows. Both rows open the same routed page, PRAVICE_PAGE, and
 * differ only in the "type" extra.
 */
package com.fenvetro.user

import android.os.Bundle
import android.widget.RelativeLayout
import com.fenvetro.base.ext.create
import com.fenvetro.base.path.RouterActivityPath
import com.fenvetro.base.ui.BaseActivity
import com.fenvetro.base.widgets.HeadBarView

class AboutUsActivity : BaseActivity() {

    override fun getContentLayoutId(): Int {
        return R.layout.activity_layout_about_us;
    }

    override fun initWidget() {
        val mTitlebar = findViewById<HeadBarView>(R.id.mHeadBarView)
        mTitlebar.setLeftBackOnClickListener {
            finish()
        }
        val mTvUser = findViewById<RelativeLayout>(R.id.mTvUser)
        mTvUser.setOnClickListener {
            val bundle = Bundle()
            // The type values 1 here and 2 below are the only difference between the two calls to
            // create, so they must stay distinct.
            bundle.putInt("type", 1)
            create(RouterActivityPath.Login.PRAVICE_PAGE, bundle)
        }
        val mRlPrivate = findViewById<RelativeLayout>(R.id.mRlPrivate)
        mRlPrivate.setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("type", 2)
            create(RouterActivityPath.Login.PRAVICE_PAGE, bundle)
        }
    }
}
