/*
 * Shows a one-time three-page intro before the login screen. initData reads the isfirst flag from
 * the shard_config preferences, and if the flag is already cleared it opens LoginActivity and
 * finishes. It then builds one dot indicator per page, fills the ViewPager through
 * GuidePageAdapter, and registers itself as the page-change listener, so onPageSelected dims every
 * dot except the current one. The button on the third page opens login and clears the flag, so
 * later launches skip the guide.
 */
package com.fenvetro.login.ui

import android.content.Context
import android.content.SharedPreferences
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.dz.utlis.AndroidUtils
import com.dz.utlis.ClassTools
import com.dz.utlis.UiCompat
import com.fenvetro.base.ui.BaseActivity
import com.fenvetro.login.R
import com.fenvetro.login.adapter.GuidePageAdapter
import dz.solc.viewtool.view.textview.FilletView
import kotlinx.android.synthetic.main.activity_guide.*

class GuideActivity : BaseActivity(), ViewPager.OnPageChangeListener, View.OnClickListener {
    private val mDotsViews = ArrayList<ImageView>()
    private val mGudieViews = ArrayList<View>()
    // Kept after initData so that onClick writes the flag to the same preferences file; it is null
    // until initData runs.
    private var shardPreferences: SharedPreferences? = null
    override fun getContentLayoutId(): Int {
        return R.layout.activity_guide
    }

    override fun initData() {
        super.initData()
        shardPreferences = getSharedPreferences("shard_config", Context.MODE_PRIVATE)
        // A missing key counts as a first launch.
        val isFirst = shardPreferences!!.getBoolean("isfirst", true)
        if (!isFirst) {
            ClassTools.toAct(mContext, LoginActivity::class.java)
            finish()
        }
        var i = 0
        // Three dots, one for each guide page added below; their indices must match page positions
        // for onPageSelected to highlight the right one.
        while (i < 3) {
            val iv = ImageView(mContext)
            // Size and margin are raw pixel values, not dp.
            val layoutParams = LinearLayout.LayoutParams(20, 20)
            layoutParams.leftMargin = 10
            iv.layoutParams = layoutParams
            iv.setImageDrawable(
                UiCompat.getDrawable(
                    mResources,
                    R.drawable.login_icon_guide_unselect_page_dot
                )
            )
            mDotsView.addView(iv)
            mDotsViews.add(iv)
            i++
        }
        mGudieViews.add(AndroidUtils.getView(mContext, R.layout.layout_gudie_view1))
        mGudieViews.add(AndroidUtils.getView(mContext, R.layout.layout_gudie_view2))

        val view3 = AndroidUtils.getView(mContext, R.layout.layout_gudie_view3)
        mGudieViews.add(view3)
        // The click that clears the first-launch flag comes only from this button on the last
        // page.
        view3.findViewById<FilletView>(R.id.mFvGoLogin).setOnClickListener(this)

        mViewPager.adapter = GuidePageAdapter(mGudieViews)
        mViewPager.addOnPageChangeListener(this)
        // Called directly because the listener does not fire for the initial page; it sets dot 0
        // to full alpha and the others to half.
        onPageSelected(0)
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {

    }

    override fun onPageSelected(position: Int) {
        for (i in 0 until mDotsViews.size) {
            val iv = mDotsViews[i]
            // Example: for position 2, dots 0 and 1 get 0.5 and dot 2 gets 1.
            if (i == position) {
                iv.alpha = 1f
            } else {
                iv.alpha = 0.5f
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.mFvGoLogin -> {
                ClassTools.toAct(mContext, LoginActivity::class.java)
                val editor = shardPreferences?.edit()
                editor?.putBoolean("isfirst", false)
                // commit writes synchronously, so the flag is stored before the activity finishes.
                editor?.commit()
                finish()
            }
        }
    }
}
