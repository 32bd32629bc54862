/*
 * Shows one of two AI-check lists, concrete or rebar, chosen by the "pageID" int in the launch
 * bundle. initArgs stores that type. initWidget uses it to set the title, the empty view and the
 * adapter's type, then starts an automatic refresh. Refresh and load-more both call
 * getConcreteInfo, which fetches one page of results for the user's project and either replaces or
 * appends them in the adapter. The shared page counter is reset to 1 by refresh and advanced by
 * load-more.
 */
package com.fenvetro.composite

import android.os.Bundle
import androidx.lifecycle.rxLifeScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.dz.utlis.JavaUtils
import com.fenvetro.base.ext.toast
import com.fenvetro.base.path.RouterActivityPath
import com.fenvetro.base.ui.BaseActivity
import com.fenvetro.composite.adapter.SpectrumCheckAdapter
import com.fenvetro.composite.bean.SpectrumCheckBean
import com.fenvetro.module_common.http.HttpApi
import com.fenvetro.module_common.http.ResponseParser
import com.fenvetro.module_common.utils.EmptyViewHelper
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_layout_spectrum_check_page.*
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

/**
 * 混凝土AI检测 ， 钢筋AI检测 页面
 */
@Route(path = RouterActivityPath.Composite.COMPOSITE_PAGE)
class SpectrumCheckPageActivity : BaseActivity(), OnRefreshLoadMoreListener {

    override fun getContentLayoutId(): Int {
        return R.layout.activity_layout_spectrum_check_page
    }


    override fun initArgs(bundle: Bundle?): Boolean {
        bundle?.run {
            // A missing bundle or key leaves pageID at concreteID; any value other than concreteID
            // is treated as rebar when the title and empty view are chosen.
            pageID = getInt("pageID", concreteID)
        }
        return super.initArgs(bundle)
    }

    companion object {
        // 混凝土
        const val concreteID = 1

        // 钢筋
        const val rebarID = 2
    }


    private var spectrumCheckAdapter: SpectrumCheckAdapter? = null


    private var page = 1
    private var pageID = concreteID

    /**
     * Reads pageID, so this relies on initArgs having run before it.
     */
    override fun initWidget() {
        super.initWidget()
        refreshLayout.setOnRefreshLoadMoreListener(this)
        mHeadBarView.setLeftBackOnClickListener {
            finish()
        }
        mHeadBarView.setTitle(if (pageID == concreteID) "混凝土AI检测" else "钢筋AI检测")
        spectrumCheckAdapter = SpectrumCheckAdapter(mContext!!)
        mListSpectrum.adapter = spectrumCheckAdapter

        spectrumCheckAdapter?.setPageType(pageID)
        mListSpectrum.emptyView = mEmptyView
        if (pageID == concreteID) {
            EmptyViewHelper.getView(
                mEmptyView,
                R.mipmap.common_icon_empty_concret_view,
                "暂无混凝土AI检测"
            )
            // autoRefresh fires onRefresh on this listener, which loads page 1.
            refreshLayout.autoRefresh()
        } else {
            EmptyViewHelper.getView(
                mEmptyView,
                R.mipmap.common_icon_empty_rebar,
                "暂无钢筋AI检测"
            )
            refreshLayout.autoRefresh()
        }


    }

    private fun getConcreteInfo() {
        rxLifeScope.launch({
            val bean = RxHttp.get(HttpApi.spectrumsDoc(spUser.projecId.toString()))
                .addHeader("hefu", spUser.token)
                .add("limit", HttpApi.pageSize)
                .add("page", page)
                .toParser(object : ResponseParser<SpectrumCheckBean>() {})
                .await()
            // Page 1 comes from a refresh, so it replaces the list; later pages append to it.
            if (page == 1) {
                spectrumCheckAdapter?.replaceData(bean.data)
            } else {
                spectrumCheckAdapter?.addData(bean.data)
            }
            // A short page ends the list: with a pageSize of 10, a reply of 7 items turns
            // load-more off, while 10 items leaves it on even if nothing follows.
            if (bean.data.size < HttpApi.pageSize) {
                refreshLayout.setEnableLoadMore(false)
            } else {
                refreshLayout.setEnableLoadMore(true)
            }
            JavaUtils.outRedPrint("--------$bean")

        }, {
            toast("${it.message}")
            // A failed page is asked for again by the next load-more.
            if (page > 1) page--
        }, {
            // Both indicators are stopped whatever the outcome, since this one call serves both
            // refresh and load-more.
            refreshLayout.finishLoadMore()
            refreshLayout.finishRefresh()
        })
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page number moves forward before the request and back if it fails; onRefresh resets
        // it to 1.
        page++
        getConcreteInfo()
    }


    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        getConcreteInfo()
    }
}
