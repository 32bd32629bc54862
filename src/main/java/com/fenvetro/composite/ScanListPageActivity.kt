/*
 * Shows a paged list of scan records for a date range, with pull-to-refresh and load-more. The
 * range starts as the 365 days up to today, and either end can be changed through one shared
 * TimePicker. Each click sets isStartTime before opening the picker, so CallBack knows which end
 * to update. Every load goes through getScanList, which uses the current page, range and pageId. A
 * refresh resets page to 1 and replaces the list, while load-more moves to the next page and
 * appends to it.
 */
package com.fenvetro.composite

import android.os.Bundle
import android.widget.ListView
import android.widget.TextView

import androidx.lifecycle.rxLifeScope

import com.dz.utlis.TimeUtil
import com.fenvetro.base.common.TimePicker
import com.fenvetro.base.ext.toast
import com.fenvetro.base.ui.BaseActivity
import com.fenvetro.base.widgets.HeadBarView
import com.fenvetro.composite.adapter.ScanListAdapter
import com.fenvetro.composite.bean.ScanListBean
import com.fenvetro.module_common.http.HttpApi
import com.fenvetro.module_common.http.ResponseParser
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import java.util.Date

import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

class ScanListPageActivity : BaseActivity(), TimePicker.TimeSelectListener, OnRefreshLoadMoreListener {
    private var scanListAdapter: ScanListAdapter? = null
    private var page = 1
    private var timePicker: TimePicker? = null
    private var isStartTime = false // true 代表开始时间，false 结束时间
    private var startTimeStamp = 0
    private var endTimeStamp = 0
    private var pageId: Int = 0

    override fun getContentLayoutId(): Int {
        return R.layout.activity_layout_scan_list_page
    }

    override fun initArgs(bundle: Bundle?): Boolean {
        bundle?.also {
            // Falls back to JK when the key is missing. With no bundle at all, it stays 0. The
            // value is sent as "type".
            pageId = it.getInt("pageID", DimensionalActivity.JK)
        }
        return super.initArgs(bundle)
    }

    /**
     * Wires the head bar, refresh layout, list and picker, sets the default date range, then
     * triggers the first load.
     */
    override fun initWidget() {
        super.initWidget()
        findViewById<HeadBarView>(R.id.mHeadBarView).setLeftBackOnClickListener { finish() }
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadMoreListener(this)
        scanListAdapter = ScanListAdapter(mContext!!)
        findViewById<ListView>(R.id.mListScan).adapter = scanListAdapter
        timePicker = TimePicker(this)
        timePicker?.setTimeSelectListener(this)
        /*选择开始时间*/
        findViewById<TextView>(R.id.mTvStartTime).setOnClickListener {
            isStartTime = true
            timePicker?.showPicker(it)
        }
        /*选择结束时间*/
        findViewById<TextView>(R.id.mTvEndTime).setOnClickListener {
            isStartTime = false
            timePicker?.showPicker(it)
        }

        // endTime holds today's date as a "yyyy-MM-dd" string, built from the current timestamp.
        val endTime = TimeUtil.stampstoTime(TimeUtil.currentTimeStamp().toString(),"yyyy-MM-dd")

        endTime.let {
            // The start date is 365 days before today, so the first query covers a year.
            val startTime = TimeUtil.getSpecifiedDayBefore(it,"yyyy-MM-dd",365)
            findViewById<TextView>(R.id.mTvStartTime).text = startTime
            findViewById<TextView>(R.id.mTvEndTime).text = endTime

            startTimeStamp = TimeUtil.transForMilliSecond(startTime,"yyyy-MM-dd")

            // endTimeStamp keeps the current time of day, not midnight, but getScanList sends only
            // its date part.
            endTimeStamp = TimeUtil.currentTimeStamp()
        }
        // autoRefresh fires onRefresh on this listener, which sets page to 1 and performs the
        // first request.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()

    }
    /**
     * Requests one page with the user token as a header and the project id, page, size, formatted
     * start and end dates and type as query parameters.
     */
    private fun getScanList() {
        rxLifeScope.launch({
            RxHttp.get(HttpApi.scanningList)
                .addHeader("hefu",spUser.getToken())
                .add("projectId",spUser.getProjecId())
                .add("page",page)
                .add("size",HttpApi.pageSize)
                .add("startTime",TimeUtil.stampstoTime(startTimeStamp.toString(),"yyyy-MM-dd"))
                .add("endTime",TimeUtil.stampstoTime(endTimeStamp.toString(),"yyyy-MM-dd"))
                .add("type",pageId)
                .toParser(object : ResponseParser<ScanListBean>() {})
                .await()
                .let {
                    // A page shorter than pageSize is treated as the last one, so load-more is
                    // turned off. A full page turns it back on.
                    if (it.data.size < HttpApi.pageSize){
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
                    }else{
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(true)
                    }
                    // Page 1 replaces the list; later pages are appended.
                    if (page == 1) scanListAdapter?.setNewData(it.data) else scanListAdapter?.addData(it.data)
                }

        }, {
            // Shows the error message as a toast.
            it.message.toString().toast()
            // A failed page is asked for again by the next load-more.
            if (page > 1) page--
        },{
            // Runs on success and on failure, so neither indicator is left spinning.
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
        })
    }

    /**
     * Receives the picked date. A null date is ignored.
     */
    override fun CallBack(date: Date?) {
        date?.apply {
            val time = TimeUtil.transForMilliSecond(this)
            val dateTime = TimeUtil.stampstoTime(time.toLong(),"yyyy-MM-dd")
            // isStartTime was set by whichever date field was clicked, so only that end of the
            // range is changed.
            if (isStartTime){
                startTimeStamp = time
                findViewById<TextView>(R.id.mTvStartTime).text = dateTime
            }else{
                endTimeStamp = time
                findViewById<TextView>(R.id.mTvEndTime).text = dateTime
            }

            // Both ends are compared as "yyyy-MM-dd" strings, so a range that starts and ends on
            // the same day is accepted.
            val sTime = TimeUtil.stampstoTime(startTimeStamp.toLong(),"yyyy-MM-dd")
            val eTime = TimeUtil.stampstoTime(endTimeStamp.toLong(),"yyyy-MM-dd")
            // If the start is after the end, a toast warns and nothing reloads. The new value
            // stays stored, and the next pick is checked against it.
            if (TimeUtil.comperTime(sTime,eTime) > 0){
                "请正确选择查询时间！".toast()
            }else{
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
            }
        }
    }

    /**
     * The page number is raised before the request. The error handler lowers it again if the
     * request fails.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        page += 1
        getScanList()
    }

    /**
     * Resetting to page 1 makes getScanList replace the adapter data instead of appending to it.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        getScanList()
    }
}
