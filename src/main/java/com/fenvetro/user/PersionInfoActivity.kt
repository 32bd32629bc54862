/*
 * Shows the signed-in user's company, position and phone number, and opens the screens for
 * changing the phone number or the password. Loading works like the organization screen:
 * auto-refresh calls onRefresh, which runs getUserInfo with the stored token. The result is
 * written straight into the text views. The refresh layout is closed in the request's final block.
 */
package com.fenvetro.user

import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.rxLifeScope

import com.dz.utlis.ClassTools
import com.dz.utlis.JavaUtils
import com.fenvetro.base.ext.toast
import com.fenvetro.base.ui.BaseActivity
import com.fenvetro.base.widgets.HeadBarView
import com.fenvetro.module_common.http.HttpApi
import com.fenvetro.module_common.http.ResponseParser
import com.fenvetro.user.bean.UserInfoBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

class PersionInfoActivity :BaseActivity(), OnRefreshListener {
    override fun getContentLayoutId(): Int {
        return R.layout.activity_layout_persion_info
    }

    override fun initWidget() {
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setOnRefreshListener(this)
        findViewById<HeadBarView>(R.id.mHeadBarView).setLeftBackOnClickListener { finish() }
        findViewById<RelativeLayout>(R.id.mRlupdatePhone).setOnClickListener {
            ClassTools.toAct(mContext,UpdatePhoneActivity::class.java)
        }
        findViewById<RelativeLayout>(R.id.mUpdatePass).setOnClickListener {
            ClassTools.toAct(mContext,UpdatePassActivity::class.java)
        }
        // Called after setOnRefreshListener, so the first load goes through onRefresh.
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).autoRefresh()
    }

    private fun getUserInfo(){
        rxLifeScope.launch({
            val data = RxHttp.get(HttpApi.persionInfo)
                .addHeader("hefu",spUser.token)
                .toParser<UserInfoBean>(object:ResponseParser<UserInfoBean>(){})
                .await()
            findViewById<TextView>(R.id.mTvCompany).text = data.companyName
            // A null or empty position shows the placeholder text instead of a blank field.
            findViewById<TextView>(R.id.mTvJob).text = if (data.position.isNullOrEmpty()) "暂无职业信息" else data.position
            // The number goes through JavaUtils.getPhoneHide before it is shown, so the raw value
            // is not set on the view.
            findViewById<TextView>(R.id.mTvPhone).text = JavaUtils.getPhoneHide(data.mobile)
        },{
            toast("${it.message}")
        },{
            // Runs on success and on failure, so a failed request still stops the refresh
            // animation.
            findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishRefresh()
        })
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        getUserInfo()
    }
}
