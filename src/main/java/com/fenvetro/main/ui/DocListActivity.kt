/*
 * Shows a paged document list in one of three modes chosen by the launch "type", and in mode 0
 * downloads a monitoring report for a chosen month and unit, then previews it. Pull-to-refresh
 * resets the page counter and dispatches by type: mode 0 loads check units into the panel dialog's
 * wheel, while modes 1 and 2 fetch pages into DocListAdapter, replacing on page 1 and appending
 * after. The month picker's callback builds a report URL from startTime, unitProject and the
 * project id and hands it to OfficePre, whose download success puts a single local-file entry in
 * the adapter. Opening a document swaps the list for fileView, and the back button swaps it back
 * before it ever finishes the screen.
 */
package com.fenvetro.main.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.rxLifeScope
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.contrarywind.listener.OnItemSelectedListener
import com.dz.utlis.JavaUtils
import com.dz.utlis.TimeUtil
import com.dz.utlis.UiCompat
import com.fenvetro.base.common.PanelDialog
import com.fenvetro.base.common.TimePicker
import com.fenvetro.base.ext.toast
import com.fenvetro.base.path.AppConfig
import com.fenvetro.base.ui.BaseActivity
import com.fenvetro.main.R
import com.fenvetro.main.adpter.DocListAdapter
import com.fenvetro.composite.bean.CheckUnitBean
import com.fenvetro.main.bean.DocBean
import com.fenvetro.module_common.http.HttpApi
import com.fenvetro.module_common.http.ResponseParser
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.cyrorel.office.ParameterBuilder
import com.cyrorel.office.utils.LoadStatus
import com.cyrorel.office.view.OfficeFileView
import com.cyrorel.office.view.OfficePre
import dz.solc.viewtool.dialog.LoadingDialog
import java.io.File
import java.net.HttpURLConnection
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.Date
import kotlinx.android.synthetic.main.activity_layout_doc_list.*
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

/**
 * 文件名列表
 * type 0:沉降观测报告 1.文档列表 2.学习资料

 * 包含浏览文档功能
 */
class DocListActivity : BaseActivity(), OnRefreshLoadMoreListener,
    TimePicker.TimeSelectListener {

    private var docListAdapter: DocListAdapter? = null
    /**
     * Stays 0 when no bundle arrives, which selects the settlement report mode.
     */
    private var type: Int = 0
    /**
     * One-based; the fetchers replace the adapter's data only when this is 1, so every refresh
     * must reset it first.
     */
    private var page = 1
    /**
     * Null until loadCheckPoint succeeds; its data list feeds both the wheel entries and
     * oftenSure's lookup.
     */
    var checkPoint: CheckUnitBean? = null

    private var timePicker: TimePicker? = null

    /**
     * Year and month as "yyyy-MM", set by CallBack; empty until the first pick and sent as the
     * startTime query value.
     */
    private var startTime: String = ""
    /**
     * Wheel position from the item listener; stays 0 if the user confirms without scrolling, which
     * picks the first unit.
     */
    var selectIndex = 0
    /**
     * Set only by confirming the panel dialog, then URL-encoded into the report request.
     */
    private var unitProject = ""
    var panelDialog: PanelDialog? = null//选择沉降检测点

    var mOfficePre: OfficePre = OfficePre.get()
    var loadingDialog: LoadingDialog? = null


    override fun getContentLayoutId(): Int {
        return R.layout.activity_layout_doc_list;
    }


    override fun initArgs(bundle: Bundle?): Boolean {
        if (bundle != null) {
            type = bundle.getInt("type")

        }

        return super.initArgs(bundle)
    }

    override fun initWidget() {
        super.initWidget()
        // Whatever the flags enable, CallBack keeps only year and month of the chosen date.
        timePicker = TimePicker(this, booleanArrayOf(true, true, false, false, false, false))
        timePicker?.setTimeSelectListener(this)
        // While a preview is showing, back returns to the list and re-enables the refresh that
        // openDocView turned off, instead of closing.
        mHeadBarView.setLeftBackOnClickListener {
            val mBrowMsgView = findViewById<OfficeFileView>(R.id.fileView)
            if (mBrowMsgView.visibility == View.VISIBLE) {
                refreshLayout.setEnableRefresh(true)
                mDocList.visibility = View.VISIBLE
                fileView.visibility = View.GONE;
            } else {
                finish()
            }

        }


        docListAdapter = DocListAdapter(mContext!!)
        mListDoc.adapter = docListAdapter
        docListAdapter?.setType(type)
        docListAdapter?.setShowDocListener(object : DocListAdapter.ShowDocListener {
            override fun openDocView() {
                mDocList.visibility = View.GONE
                fileView.visibility = View.VISIBLE;
                // Refresh is disabled so a pull gesture cannot reload the list underneath the open
                // preview.
                refreshLayout.setEnableRefresh(false)

            }

        })

        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Mode 1 gets no title here.
        when (type) {
            2 -> {
                mHeadBarView.setTitle("学习资料")
            }
            0 -> {
                mHeadBarView.setTitle("沉降监测报告")
            }
        }

        // The largest Int is passed as the maximum show time, so dismissal is left to the read
        // status and download callbacks.
        loadingDialog = LoadingDialog(mContext).setShowMaxTime(Int.MAX_VALUE)
            .setLoadingTips("加载中...")//设置加载时的提示
            .setLoadingIcon(R.drawable.icon_loading_pic2)
            .setLoadingTipsColor(
                UiCompat.getColor(
                    resources,
                    R.color.white
                )
            );//设置加载动画时文字的颜色

    }

    override fun initData() {
        super.initData()

        panelDialog =
            PanelDialog(mContext).setOnClickButtonListener(object : PanelDialog.OnClickButtonListener {
                override fun oftenSure() {
                    // Reads the unit at the wheel's last selected index; the label is updated even
                    // when the toast warns.
                    unitProject = checkPoint?.data?.get(selectIndex)?.unitProject.toString()
                    if (TextUtils.isEmpty(unitProject)) {
                        toast("检测单位信息有误")
                    }
                    mPosition.text = unitProject
                }

                override fun oftenCancle() {

                }

            })


        mPosition.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                // Before loadCheckPoint has filled data, the dialog would hold an empty wheel, so
                // it is refused with a toast.
                if (checkPoint?.data.isNullOrEmpty()) {
                    toast("无相关检测信息")
                    return;
                }
                panelDialog?.showDialog();
            }

        })

        mTvStartTime.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                timePicker?.showPicker(v)
            }

        })

        mListDoc.emptyView = mEmptyViewParent;
        // Starts the first load through onRefresh, so each mode fetches without a separate call.
        refreshLayout.autoRefresh()

    }

    /**
     * A null date is ignored; each pick downloads at once, using whatever unitProject holds then,
     * possibly empty.
     */
    override fun CallBack(date: Date?) {
        date?.let {
            startTime =
                TimeUtil.stampstoTime(TimeUtil.transForMilliSecond(it).toLong(), "yyyy-MM")
            mTvStartTime.text = startTime
            getMonitorExports()
        }

    }


    private fun loadCheckPoint() {
        // The token goes in the "hefu" header; empty data returns early, leaving the wheel
        // untouched, and the last block ends the refresh on success, empty and failure alike.
        rxLifeScope.launch({
            checkPoint = RxHttp.get(HttpApi.unitProjectPlan(spUser.projecId.toString()))
                .addHeader("hefu", spUser.token)
                .toParser(object : ResponseParser<CheckUnitBean>() {}).await()
            //沉降检测单位：
            if (checkPoint?.data.isNullOrEmpty()) {
                return@launch
            }
            checkPoint?.data?.let {
                if (it.isNotEmpty()) {
                    panelDialog?.apply {
                        val wheelView = this.wheelView;
                        wheelView.setCyclic(false);//关闭循环
                        // Labels follow data order, so a wheel index is also an index into
                        // checkPoint.data, which oftenSure depends on.
                        wheelView.adapter = ArrayWheelAdapter(it.map { it.unitProject })
                        wheelView.setOnItemSelectedListener(object : OnItemSelectedListener {
                            override fun onItemSelected(index: Int) {
                                selectIndex = index;

                            }

                        })


                    }
                }
            }
        }, {
            toast(it.message.toString())
        }, {
            refreshLayout.finishRefresh();
        })

    }

    //文档列表
    private fun getDocList() {
        // Serves both refresh and load-more: page 1 replaces the list, later pages append.
        rxLifeScope.launch({
            var docBean = RxHttp.get(HttpApi.spectrumsDoc(spUser.projecId.toString()))
                .addHeader("hefu", spUser.token).add("limit", HttpApi.pageSize).add("page", page)
                .toParser(object : ResponseParser<DocBean>() {}).await()
            if (page == 1) {
                docListAdapter?.replaceData(docBean.data)
            } else {
                docListAdapter?.addData(docBean.data)
            }
            // A short page marks the end; with a pageSize of 10, a reply of 7 items turns
            // load-more off, while exactly 10 keeps it on.
            if (docBean.data.size < HttpApi.pageSize) {
                refreshLayout.setEnableLoadMore(false)
            } else {
                refreshLayout.setEnableLoadMore(true)
            }
            JavaUtils.outRedPrint("--------" + docBean)
        }, {
            toast(it.message.toString())
            // A failed page is asked for again by the next load-more.
            if (page > 1) page--

        }, {
            // Both finishers run because either gesture may have started this request.
            refreshLayout.finishLoadMore()
            refreshLayout.finishRefresh()
        })

    }

    /**
     * Same paging flow as getDocList, but the request carries no project id.
     */
    private fun getStudyInfo() {
        rxLifeScope.launch({
            // This endpoint takes its page size as "size" rather than "limit". The value is the
            // same page size, matching the end-of-list check.
            var docBean = RxHttp.get(HttpApi.steel)
                .addHeader("hefu", spUser.token).add("size", HttpApi.pageSize).add("page", page)
                .toParser(object : ResponseParser<DocBean>() {}).await()
            if (page == 1) {
                docListAdapter?.replaceData(docBean.data)
            } else {
                docListAdapter?.addData(docBean.data)
            }
            if (docBean.data.size < HttpApi.pageSize) {
                refreshLayout.setEnableLoadMore(false)
            } else {
                refreshLayout.setEnableLoadMore(true)
            }
        }, {
            toast(it.message.toString())
            if (page > 1) page--
        }, {
            refreshLayout.finishLoadMore()
            refreshLayout.finishRefresh()

        })

    }

    /**
     * 下载并预览监测报告
     */
    private fun getMonitorExports(){
        loadingDialog?.showDialog();

        val parameBuilder: ParameterBuilder = ParameterBuilder()
        // Only unitProject is encoded; startTime and the project id are appended as they stand.
        val uri = HttpApi.monitorExports +
                "?startTime=" + startTime +
                "&unitProject=" + URLEncoder.encode(unitProject, "UTF-8") +
                "&projectId=" + "${spUser.projecId}"
        parameBuilder.setFileUrl(uri)//文件下载地址
        parameBuilder.setSavePath(AppConfig.get().PATH_APP_DOWNLOAD)
        // The saved file's name is taken from the Content-Disposition header, from the value after
        // "fileName=".
        parameBuilder.setAutoJoinFileName(true)//自动获取文件名称
        parameBuilder.setJoinHeadParamKey("Content-Disposition")
        parameBuilder.setJoinHeadFileKey("fileName")
        parameBuilder.setJoinSymbol("=")

        val parameter: ParameterBuilder = parameBuilder.build()



        mOfficePre.run {
            loadingDialog?.showDialog();
            // Binds the preview to fileView before the listeners and request are set up.
            init(fileView)
            this.addOnReadStatusListener(object : OfficePre.OnReadStatusListener {
                override fun readStatus(success: Boolean) {
                    loadingDialog?.dismiss();
                    if (!success) {
                        toast("浏览失败,请稍后重试！")
                    }


                }

            })
            //设置下载监听
            this.setOnDownloadListener(object : OfficePre.OnDownloadListener {
                // Only the tip text changes; the progress value itself is not shown.
                override fun progress(i: Int?) {
                    loadingDialog?.setLoadingTips("下载中,请稍等...");


                }

                override fun onStatus(loadStatus: LoadStatus, o: Any) {
                    // On success the object's string is the local path; a plain file becomes the
                    // list's only entry, named by its decoded file name and flagged as local.
                    if (loadStatus == LoadStatus.ON_SUCCESS) {
                        //下载成功并解析 返回本地文件路径
                        val file = File(o.toString())
                        if (!file.isDirectory()) {
                            val dataBean = DocBean.DataBean()
                            dataBean.setSpectrumName(  URLDecoder.decode(file.name))
                            dataBean.setLocalFile(true)
                            docListAdapter?.replaceData(arrayListOf(dataBean))
                        }
                       // Only the success status dismisses the dialog here; other statuses leave
                       // it to the read status listener.
                       loadingDialog?.dismiss()
                    }
                }

                override fun onHandConnection(httpURLConnection: HttpURLConnection) {
                    // Adds the same token header the RxHttp requests use, so the report download
                    // is authorised like them.
                    httpURLConnection.setRequestProperty("hefu",spUser.token)

                }


            })
            this.show(parameter);
        }


    }


    //加载更多
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page advances before the request, so getDocList and getStudyInfo fetch the next
        // page, and goes back if it fails. onRefresh resets it to 1.
        page++
        when (type) {
            // Mode 0 only increments the page here, since onRefresh has turned its load-more off.
            1 -> {
                getDocList()
            }
            2 -> {
                getStudyInfo()
            }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1;

        when (type) {
            //沉降监测
            0 -> {
                // Mode 0 lists no pages; it shows the unit and month controls and loads the units
                // the report request needs.
                refreshLayout.setEnableLoadMore(false)
                mParamController.visibility = View.VISIBLE
                loadCheckPoint();
            }
            1 -> {
                getDocList()
            }
            2 -> {
                getStudyInfo()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The shared reader lets go of this screen's listeners and view, and a download still
        // running leaves no dialog behind.
        mOfficePre.destroy()
        loadingDialog?.dismiss()
    }
}
