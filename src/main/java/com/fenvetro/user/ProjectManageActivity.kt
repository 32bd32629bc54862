/*
 * Shows the user's project list page by page, with pull-to-refresh and load-more. The page field
 * is shared: onRefresh resets it to 1 and onLoadMore increments it, and both then call
 * getProjects. getProjects sends the page and size with the user token, then replaces the adapter
 * data on page 1 or appends it on later pages. The header shows the current project name and
 * creation time stored in spUser.
 */
package com.fenvetro.user

import androidx.lifecycle.rxLifeScope
import com.fenvetro.base.ext.toast
import com.fenvetro.base.ui.BaseActivity
import com.fenvetro.module_common.http.HttpApi
import com.fenvetro.user.adapter.ProjectsAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_layout_project_manage.*
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

class ProjectManageActivity : BaseActivity(), OnRefreshLoadMoreListener {
    /**
     * adapter
     */
    private var projectsAdapter: ProjectsAdapter? = null
    /**
     * 页数
     */
    private var page = 1

    override fun getContentLayoutId(): Int {
        return R.layout.activity_layout_project_manage
    }

    override fun initWidget() {
        mHeadBarView.setLeftBackOnClickListener { finish() }

        projectsAdapter = ProjectsAdapter(mContext)
        mListProjects.setAdapter(projectsAdapter)

        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this)
        // Triggers onRefresh, so the first page loads here.
        mSmartRefreshLayout.autoRefresh()

        mTvCurrentProject.text = spUser.getProjectName()
        mTvCreateTime.text = "创建时间：" + spUser.getValue("time")

    }

    private fun getProjects() {
        rxLifeScope.launch(
            {
                // page and size go as query parameters; HttpApi.pageSize also decides below
                // whether more pages are offered.
                val bean = RxHttp.get(HttpApi.projects)
                    .addHeader("hefu", spUser.getToken())
                    .add("page", page)
                    .add("size", HttpApi.pageSize).toParser(ProjectBeanParser()).await()
                val listContent = bean.getData()
                // Page 1 replaces the rows, so a refresh drops stale items; later pages append.
                if (page == 1) {
                    projectsAdapter?.replaceData(listContent)
                } else {
                    projectsAdapter?.addData(listContent)
                }
                // Load-more is enabled only when a full page came back. A null, empty or
                // shorter page is treated as the last one.
                if (listContent != null && listContent.isNotEmpty() && listContent.size >= HttpApi.pageSize) {
                    mSmartRefreshLayout.setEnableLoadMore(true)
                } else {
                    mSmartRefreshLayout.setEnableLoadMore(false)
                }
            }, {
                toast(it.message.toString())
                // A failed page is asked for again by the next load-more.
                if (page > 1) page--
            }, {
                mSmartRefreshLayout.finishRefresh()
                mSmartRefreshLayout.finishLoadMore()
            }
        )

    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Incremented before the request, e.g. 2 to 3; if the request fails, the error handler
        // steps it back to 2.
        page++
        getProjects()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        getProjects()
    }
}
