/*
 * Shows the user's profile tab. On first init it wires four rows to open the personal info,
 * project management, organization and settings screens, then loads the current user's profile.
 * The profile is fetched over HTTP with the stored token and parsed by UserInfoResponseParser. The
 * result fills the name and job views, and the displayed strings are saved in spUser under
 * userName and userJob.
 */
package com.fenvetro.user.fragment

import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.rxLifeScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.dz.utlis.ClassTools
import com.fenvetro.base.path.RouterFragmentPath
import com.fenvetro.base.ui.BaseFragment
import com.fenvetro.module_common.http.HttpApi
import com.fenvetro.user.OrganizeActivity
import com.fenvetro.user.PersionInfoActivity
import com.fenvetro.user.ProjectManageActivity
import com.fenvetro.user.R
import com.fenvetro.user.SettingActivity
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

/**
 * Registered with ARouter under the user pager path, so it can be created by route rather than by
 * class reference.
 */
@Route(path = RouterFragmentPath.User.PAGER_USER)
class FragmentMineTab : BaseFragment() {
    override fun getContentLayoutId(): Int {
        return R.layout.fragment_layout_tab_mine
    }

    override fun onFirstInit() {
        super.onFirstInit()
        view!!.findViewById<RelativeLayout>(R.id.mRlPersionInfo).setOnClickListener {
            ClassTools.toAct(mContext, PersionInfoActivity::class.java)
        }
        //项目管理
        view!!.findViewById<RelativeLayout>(R.id.mRlProject).setOnClickListener {
            ClassTools.toAct(mContext,ProjectManageActivity::class.java)
        }
        //我的组织
        view!!.findViewById<RelativeLayout>(R.id.mRlZuzhi).setOnClickListener {
            ClassTools.toAct(mContext, OrganizeActivity::class.java)
        }
        view!!.findViewById<RelativeLayout>(R.id.mRlSetting).setOnClickListener {
            ClassTools.toAct(mContext, SettingActivity::class.java)
        }

        // Called after the click listeners are set, so the rows respond while the request is still
        // pending.
        getUserInfo()
    }

    private fun getUserInfo() {
        // The first lambda runs in a coroutine tied to the fragment's lifecycle; the second lambda
        // receives any request or parse error.
        rxLifeScope.launch(
            {
                // The token is sent in a custom hefu header, and await suspends until the parsed
                // UserInfoBean arrives.
                RxHttp.get(HttpApi.persionInfo).addHeader("hefu", spUser.token)
                    .toParser(UserInfoResponseParser()).await().let {
                        val mName: TextView = view!!.findViewById(R.id.mTvName)
                        mName.setText(it.name)
                        val mJob: TextView = view!!.findViewById(R.id.mTvJob)
                        // A null or empty position shows the placeholder text meaning that there
                        // is no job info yet.
                        mJob.setText(
                            "${
                                if (it.position.isNullOrEmpty()) {
                                    "暂无职业信息"
                                } else {
                                    it.position
                                }
                            }"
                        )
                        // The values are read back from the views, so userJob stores the
                        // placeholder when position is missing.
                        spUser.addValue("userName", mName.text.toString())
                        spUser.addValue("userJob",mJob.text.toString())
                    }
            },
            {
            }
        )


    }
}
