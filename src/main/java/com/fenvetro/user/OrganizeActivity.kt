/*
 * Shows the signed-in user's company and its member list. Opening the screen starts the refresh
 * layout's auto-refresh, which calls back into this activity as its OnRefreshListener and runs
 * getOrganize. That request fills the list adapter, the company name and the head count. The
 * adapter must exist before the first refresh so the response has somewhere to go, and the refresh
 * animation is stopped whether the request succeeds or fails.
 */
package com.fenvetro.user

import android.widget.ListView
import android.widget.TextView

import androidx.lifecycle.rxLifeScope

import com.dz.utlis.JavaUtils
import com.fenvetro.base.ext.toast
import com.fenvetro.base.ui.BaseActivity
import com.fenvetro.base.widgets.HeadBarView
import com.fenvetro.module_common.http.HttpApi
import com.fenvetro.module_common.http.ResponseParser
import com.fenvetro.user.adapter.PersionAdapter
import com.fenvetro.user.bean.PersionBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

class OrganizeActivity :BaseActivity(), OnRefreshListener {
    private var persionAdapter: PersionAdapter? = null
    override fun getContentLayoutId(): Int {
        return R.layout.activity_layout_organize_view
    }

    override fun initWidget() {
        findViewById<HeadBarView>(R.id.mHeadBarView).setLeftBackOnClickListener { finish() }
        persionAdapter = PersionAdapter(mContext)
        findViewById<ListView>(R.id.mListPersions).adapter = persionAdapter
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setOnRefreshListener(this)
        // Runs after the listener is registered, so the first automatic refresh reaches onRefresh
        // and loads the data.
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).autoRefresh()
    }

    private fun getOrganize(){
        // The first block loads and shows the data, the second turns any failure into a toast, and
        // the third runs after either outcome.
        rxLifeScope.launch({
            // Sends the stored token as the "hefu" header and the stored uid as userId, then waits
            // for the body parsed as PersionBean.
            val data = RxHttp.get(HttpApi.personalCompany)
                .addHeader("hefu",spUser.token)
                .add("userId",spUser.uid)
                .toParser<PersionBean>(object:ResponseParser<PersionBean>(){})
                .await()
            JavaUtils.outRedPrint("----------------$data")
            persionAdapter?.setNewData(data.userList)
            findViewById<TextView>(R.id.mTvOrgnizeName).text = data.company
            // For example, a count of 12 shows "共12人".
            findViewById<TextView>(R.id.mTvAllPeople).text = "共"+data.count+"人"
        },{
            toast("${it.message}")
        },{
            findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishRefresh()
        })
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
       getOrganize()
    }
}
