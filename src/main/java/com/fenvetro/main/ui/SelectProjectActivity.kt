/*
 * Shows the user's projects as a paged list and records the one they tap as the current project.
 * The refresh layout drives paging: a refresh resets to page 1 and replaces the list, while
 * load-more advances the page and appends to it. A name search swaps the list for its results and
 * first keeps a copy in oldDatas. Clearing the search box puts that copy back. Choosing a
 * different project writes it to spUser and raises the needFresh flag.
 */
package com.fenvetro.main.ui

import android.text.Editable
import android.text.TextUtils
import androidx.lifecycle.rxLifeScope
import com.fenvetro.base.ext.toast
import com.fenvetro.base.ui.BaseActivity
import com.fenvetro.main.R
import com.fenvetro.main.adpter.ProjectsAdapter
import com.fenvetro.main.bean.ProjectBean
import com.fenvetro.module_common.http.HttpApi
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import dz.solc.viewtool.interfaces.MyTextWatcher
import kotlinx.android.synthetic.main.activity_layout_select_project.*
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

class SelectProjectActivity :BaseActivity(),OnRefreshLoadMoreListener{

    companion object {
        /**
         * Set to true when a project other than the current one is chosen; nothing in this class
         * sets it back to false.
         */
        var needFresh = false
    }

    /**
     * 项目信息适配器
     */
    private var projectsAdapter: ProjectsAdapter? = null

    /**
     * 项目列表页数
     */
    private var page = 1

    /**
     * Copy of the list taken before the first search replaces it. It is put back, and emptied,
     * when the search box is cleared; while it is empty no search result is showing.
     */
    private var oldDatas = ArrayList<ProjectBean.DataBean>()

    override fun getContentLayoutId(): Int =R.layout.activity_layout_select_project

    override fun initWidget() {
        super.initWidget()
        mIvBack.setOnClickListener {
            finish()
        }
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this)

        projectsAdapter = ProjectsAdapter(mContext)
        mListProjects.adapter = projectsAdapter
        mListProjects.setOnItemClickListener { parent, view, position, id ->
            run {
                // Taps before the adapter exists are ignored.
                val adapter = projectsAdapter ?: return@run
                val bean = adapter.getItem(position)
                // Ids are compared as strings, so tapping the project that is already current
                // changes nothing, not even needFresh.
                if(!TextUtils.equals(bean.projectId.toString(), spUser.projecId.toString())){
                    spUser.projecId = bean.projectId
                    spUser.projectName=bean.projectName
                    // The chosen project's createTime is stored under the key "time", next to its
                    // id and name.
                    spUser.addValue("time", bean.createTime)
                    mTvCurrentProjectName.text = bean.projectName
                    needFresh=true
                }
            }
        }

    }


    override fun initData() {
        super.initData()

        // autoRefresh fires onRefresh through the listener set in initWidget, so page 1 is loaded
        // that way rather than by a direct call.
        mSmartRefreshLayout.autoRefresh()

        mTvCurrentProjectName.text = spUser.projectName

        mSearch.setOnClickListener {
            val searchName = mEtSearchProject.text.toString()
            if (searchName.isEmpty()) {
               toast("项目名称不能为空")
            } else {
                // The copy is taken before searchProject replaces the adapter data, unless an
                // earlier search's results are showing.
                if (oldDatas.isEmpty()) oldDatas.addAll(projectsAdapter?.datas!!)
                searchProject(searchName)
            }
        }

        mEtSearchProject.addTextChangedListener(object: MyTextWatcher(){
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                // The list is restored only if the box is empty and a copy exists; clearing the
                // copy lets the next search take a fresh one.
                if((s==null|| s.isEmpty()) && oldDatas.isNotEmpty()){
                    projectsAdapter?.replaceData(oldDatas)
                    oldDatas.clear()
                }
            }
        })


    }


    /**
     * 获取项目列表
     */
    private fun projectsList() {
        // The three blocks are the request body, the error handler and a final block that runs in
        // both cases. The launch is bound to this activity's lifecycle.
        rxLifeScope.launch(
            {
                // The page size must match the full-page check below. The token goes in the hefu
                // header.
                val list =
                    RxHttp.get(HttpApi.projects)
                        .addHeader("hefu", spUser.token)
                        .add("page", page)
                        .add("size", HttpApi.pageSize)
                        .toParser(ProjectBeanResponseParser()).await().data
                // Page 1 comes from a refresh and replaces the list; any later page comes from
                // load-more and is appended.
                if (page == 1) {
                    projectsAdapter?.replaceData(list)
                } else {
                    projectsAdapter?.addData(list)
                }

                // Load-more stays on only after a full page. With a page size of 10, a reply of 10
                // items enables it, while a reply of 7 items or an empty one disables it.
                if (!list.isNullOrEmpty() && list.size >= HttpApi.pageSize) {
                    mSmartRefreshLayout.setEnableLoadMore(true)
                } else {
                    mSmartRefreshLayout.setEnableLoadMore(false)
                }


            },
            {
               toast(it.message.toString())
               // A failed page is asked for again by the next load-more.
               if (page > 1) page--
            },
            {
                // Both indicators are stopped because the same request serves refresh and
                // load-more, whether it succeeds or fails.
                mSmartRefreshLayout.finishRefresh()
                mSmartRefreshLayout.finishLoadMore()
            })
    }

    private fun searchProject(searchName: String) {
        rxLifeScope.launch({
            // The search is not paged, so its whole result replaces the list and load-more is
            // switched off.
            val list=RxHttp.get(HttpApi.findProjectByName)
                .addHeader("hefu", spUser.token)
                .add("projectName", searchName)
                .toParser(ProjectListResponseParser()).await()
            projectsAdapter?.replaceData(list)
            mSmartRefreshLayout.setEnableLoadMore(false)
        },
            {
                toast(it.message.toString())
            })
    }


    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page number is raised before the request, and the error block lowers it again.
        page++
        projectsList()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        projectsList()
    }
}
