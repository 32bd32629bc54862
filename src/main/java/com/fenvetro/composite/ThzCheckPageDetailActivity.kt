/*
 * Shows a paged detail table driven by pull-to-refresh and load-more gestures. initWidget builds a
 * CheckProjectTableHelper on the table view, draws six placeholder rows and hooks this activity
 * into the refresh layout. Each load-more appends six more rows, while a refresh only resets the
 * page count. The head bar's back button closes the screen.
 */
package com.fenvetro.composite

import android.os.Bundle

import com.fenvetro.base.ui.BaseActivity
import com.fenvetro.base.widgets.HeadBarView
import com.fenvetro.composite.bean.ThzDataBean
import com.fenvetro.composite.tools.CheckProjectTableHelper
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import dz.solc.viewtool.view.tableview.TableView

class ThzCheckPageDetailActivity : BaseActivity(), OnRefreshLoadMoreListener {

    override fun getContentLayoutId(): Int = R.layout.activity_layout_thz_check_page_detail

    /**
     * Starts at 1; onRefresh sets it back to 1 and onLoadMore adds one per call.
     */
    private var page = 1

    override fun initArgs(bundle: Bundle?): Boolean = super.initArgs(bundle)


    override fun initWidget() {
        super.initWidget()
        checkProjectTableHelper = CheckProjectTableHelper(findViewById<TableView>(R.id.tableView))
        checkProjectTableHelper?.drawTable(arrayListOf(ThzDataBean(), ThzDataBean(), ThzDataBean(),
            ThzDataBean(), ThzDataBean(), ThzDataBean()))
        // The listener has to be set before autoRefresh below, or the refresh it starts would not
        // reach onRefresh.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadMoreListener(this)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
        findViewById<HeadBarView>(R.id.mHeadBarView).setLeftBackOnClickListener{
            finish()
        }
    }

    /**
     * Stays null until initWidget runs, so callers use safe calls.
     */
    private var checkProjectTableHelper: CheckProjectTableHelper? = null
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        page += 1
        checkProjectTableHelper?.loadMore(arrayListOf(ThzDataBean(), ThzDataBean(), ThzDataBean(),
            ThzDataBean(), ThzDataBean(), ThzDataBean()))
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        refreshLayout.finishRefresh()
    }
}
