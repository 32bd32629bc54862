/*
 * Shows one project's detail page. The project id and title come from the launch bundle. A pull or
 * automatic refresh calls getProjectDetail, which fetches the detail with the user token, fills
 * the text views and passes the comma-separated picture ids to the banner adapter.
 */
package com.fenvetro.user

import android.os.Bundle
import androidx.lifecycle.rxLifeScope
import com.fenvetro.base.ext.toast
import com.fenvetro.base.ui.BaseActivity
import com.fenvetro.module_common.http.HttpApi
import com.fenvetro.user.adapter.ProjectDeatailImageAdapter
import com.fenvetro.user.bean.ProjectDetailBean
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import kotlinx.android.synthetic.main.activity_layout_project_detail.*
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

class ProjectDetailActivity : BaseActivity(), OnRefreshListener {
    private var projectDeatailImageAdapter: ProjectDeatailImageAdapter? = null

    /**
     * 项目ID
     */
    private var projectId = -1

    /**
     * 标题
     */
    private var title = "项目详情"
    override fun getContentLayoutId(): Int {
        return R.layout.activity_layout_project_detail
    }

    override fun initArgs(bundle: Bundle?): Boolean {
        bundle?.let {
            // Without a bundle both fields keep their defaults, -1 and the fixed title; with a
            // bundle, a missing id gives -1 and a missing title makes !! throw.
            projectId = bundle.getInt("projectId", -1)
            title = bundle.getString("title")!!
        }

        return super.initArgs(bundle)
    }

    override fun initWidget() {
        mHeadBarView.setLeftBackOnClickListener { finish() }
        mHeadBarView.setTitle(title)

        mSmartRefreshLayout.setOnRefreshListener(this)
        // Starts the first load: the refresh calls onRefresh, the only caller of getProjectDetail.
        mSmartRefreshLayout.autoRefresh()

        projectDeatailImageAdapter = ProjectDeatailImageAdapter()
        (banner as Banner<String, ProjectDeatailImageAdapter>).setAdapter(projectDeatailImageAdapter)
        banner.addBannerLifecycleObserver(this)//添加生命周期观察者
        banner.setIndicator(CircleIndicator(mContext))

    }

    private fun getProjectDetail() {
        rxLifeScope.launch(
            {
                // The id goes into the URL and the token into the hefu header; await suspends
                // until ProjectDetailBeanParser yields the bean.
                val detailBean = RxHttp.get(HttpApi.findProjectDetail(projectId.toString()))
                    .addHeader("hefu", spUser.getToken())
                    .toParser<ProjectDetailBean>(ProjectDetailBeanParser()).await()

                mProjectDis.text = detailBean.projectInfo
                mConsUnit.text = detailBean.consUnit
                mDevpUnit.text = detailBean.devpUnit
                mVersionUnit.text = detailBean.versionUnit
                mPlanDate.text = detailBean.planDate
                mPlanFinDate.text = detailBean.planFinDate
                mProjectMananger.text = detailBean.projectMananger
                mProjectAd.text = detailBean.projectAd
                mProjectTime.text = "创建时间：" + detailBean.createTime

                // Each comma-separated piece becomes one banner item, e.g. "a,b" gives two; an
                // empty pictureId still gives one empty item.
                val list: MutableList<String> = mutableListOf()
                detailBean?.let {
                    for (pictureId in it.pictureId.split(",")) {
                        list.add(pictureId)
                    }
                }
                projectDeatailImageAdapter?.updateData(list)
            }, {
                // A failed request only shows the error message; the views keep what they showed
                // before.
                toast(it.message.toString())
            }, {
                mSmartRefreshLayout.finishRefresh()
            }
        )

    }

    /**
     * Every refresh reloads the whole detail; nothing here is paged.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        getProjectDetail()
    }
}
