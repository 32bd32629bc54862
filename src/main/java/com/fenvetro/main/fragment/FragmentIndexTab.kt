/*
 * A dashboard tab screen that, on each pull-to-refresh, loads and shows data for the current
 * project: a banner of project pictures, a gallery of scan images, monthly exception counts, a pie
 * chart of device counts and a spectrum list. onRefresh picks the project id stored in spUser, or
 * first fetches the project list to choose a default, and then requestUiData starts five
 * independent coroutine requests that each fill their own view and handle their own errors. Every
 * request URL is built from the shared projectId field. Clicks on the exception and spectrum lists
 * reuse one popup helper, and the scroll listener fades the header background in as the page
 * scrolls.
 */
package com.fenvetro.main.fragment

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.rxLifeScope

import com.bumptech.glide.Glide
import com.dz.utlis.ClassTools
import com.dz.utlis.ColorUtil
import com.dz.utlis.JavaUtils
import com.dz.utlis.ScreenUtils
import com.dz.utlis.StringUtils
import com.dz.utlis.TimeUtil
import com.dz.utlis.UiCompat
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.fenvetro.base.common.PopWindHelper
import com.fenvetro.base.ext.toast
import com.fenvetro.base.ui.BaseFragment
import com.fenvetro.main.R
import com.fenvetro.main.adpter.ExceptionDataAdapter
import com.fenvetro.main.adpter.IndexBannerImageAdapter
import com.fenvetro.main.adpter.IndexScanImageAdapter
import com.fenvetro.main.adpter.SpectrumDataAdapter
import com.fenvetro.main.bean.DevicesInfo
import com.fenvetro.main.bean.ExDataBean
import com.fenvetro.main.bean.ExPopBean
import com.fenvetro.main.bean.ExceptionDataBean
import com.fenvetro.main.bean.IndexBannerBeans
import com.fenvetro.main.bean.ProjectBean
import com.fenvetro.main.bean.ScanImageBean
import com.fenvetro.main.bean.TbSpectrumInfoBean
import com.fenvetro.main.ui.SelectProjectActivity
import com.fenvetro.main.utils.Constants
import com.fenvetro.module_common.http.HttpApi
import com.fenvetro.module_common.http.ResponseParser
import com.google.gson.JsonParser
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnBannerListener

import dz.solc.viewtool.adapter.CommonAdapter
import dz.solc.viewtool.adapter.UtilAdapter
import dz.solc.viewtool.view.scrollview.ObservableScrollView

import kotlinx.android.synthetic.main.fragment_layout_tab_index.*
import kotlinx.android.synthetic.main.pop_layout_tab_index_data_show.view.*

import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

class FragmentIndexTab : BaseFragment(), ObservableScrollView.OnScrollListener, OnRefreshListener {

    //异常数据
    private var exceptionDataAdapter: ExceptionDataAdapter? = null

    //频谱采集数据
    private var spectrumDataAdapter: SpectrumDataAdapter? = null

    /**
     * One DevicesInfo per pie slice; addBar clears and rebuilds it, so it always matches the chart
     * currently shown.
     */
    private var devicesList: ArrayList<DevicesInfo> = ArrayList()

    /**
     * Shared by both list click handlers; each click closes the previous popup before building a
     * new one.
     */
    internal var popWindHelper: PopWindHelper? = null
    /**
     * Sum of all device counts from the last addBar call, shown in the centre of the pie chart.
     */
    private var totalSize: Int = 0

    /**
     * Inserted into every request URL; stays empty until onResume, onRefresh or projectsList
     * assigns it.
     */
    internal var projectId: String = ""

    override fun getContentLayoutId() = R.layout.fragment_layout_tab_index

    override fun initWidget(contentView: View?) {
        super.initWidget(contentView)

        // Header background starts fully transparent; mutate() keeps the alpha change from
        // affecting other users of the same drawable resource.
        mViewTopBg.background.mutate().alpha = 0
        mSmartRefreshLayout.setOnRefreshListener(this)
        // Only pull-down refresh is used; there is no paging.
        mSmartRefreshLayout.setEnableLoadMore(false)

        popWindHelper = PopWindHelper(mContext!!)

        mTopProject.setOnClickListener {
            ClassTools.toAct(mContext, SelectProjectActivity::class.java)
        }


    }

    override fun onResume() {
        super.onResume()
        // The flag lives on SelectProjectActivity and is reset before refreshing, so one project
        // selection triggers exactly one reload with the newly stored project.
        if (SelectProjectActivity.needFresh) {
            SelectProjectActivity.needFresh = false
            projectId = spUser.projecId.toString()
            mTvProjectName.text = spUser.projectName
            mSmartRefreshLayout.autoRefresh()
        }
    }

    override fun initData() {
        super.initData()

        // autoRefresh ends up in onRefresh, which loads all the tab's data.
        mSmartRefreshLayout.autoRefresh()

        initBanner()

        exceptionDataAdapter = ExceptionDataAdapter(mContext)
        mLvBarChart.adapter = exceptionDataAdapter
        // Opens a popup for the clicked month listing its four category counts.
        mLvBarChart.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
                popWindHelper?.closePop()
                // The cast assumes the list's adapter is the ExceptionDataAdapter set just above.
                val exData: ExDataBean = (parent?.adapter as ExceptionDataAdapter).getItem(position)

                popWindHelper?.initPopAt(
                    R.layout.pop_layout_tab_index_data_show,
                    ScreenUtils.dip2px(mContext, 140F).toInt(), false)
                popWindHelper?.setTouchOutDismiss(true)
                val popListView = popWindHelper?.parentView()?.mListPopContent

                val popAdapter: CommonAdapter<ExPopBean> = object : CommonAdapter<ExPopBean>(mContext, R.layout.item_layout_pop_tab_index_data) {
                    override fun convert(holder: ViewHolder, position: Int, entity: ExPopBean) {
                        holder.setText(R.id.mItemContent, entity.name + "     " + entity.count)
                        val tvItem: TextView = holder.getView(R.id.mItemContent)
                        val drawable = UiCompat.getDrawable(mResources, entity.dotId)
                        tvItem.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    }
                }
                popListView?.adapter = popAdapter
                popWindHelper?.parentView()?.mTvData?.text = exData.time
                // Uses the same four dot drawables, in the same order, as the device tabs built in
                // addBar.
                val list: MutableList<ExPopBean> = ArrayList<ExPopBean>()
                list.add(ExPopBean(exData.sedimentation, R.drawable.bg_dot_1, "沉降监测"))
                list.add(ExPopBean(exData.fireFighting, R.drawable.bg_dot_2, "消防监测"))
                list.add(ExPopBean(exData.heatingVentilation, R.drawable.bg_dot_3, "暖通监测"))
                list.add(ExPopBean(exData.noise, R.drawable.bg_dot_4, "噪音监测"))
                popAdapter.setNewData(list)
                popWindHelper?.show(view)

            }
        }

        mSpectrumListView.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                // Placeholder rows (see addEmptySpectrum) open no popup.
                if (!parent.isClickable) return
                val bean = (parent.adapter as SpectrumDataAdapter).getItem(position)
                popWindHelper?.closePop()
                popWindHelper?.initPopAt(
                    R.layout.pop_layout_tab_index_data_show,
                    ScreenUtils.dip2px(mContext, 100F).toInt(), false)
                // Spectrum rows have no date, so the date header of the shared popup layout is
                // hidden.
                popWindHelper?.parentView()?.mTvData?.visibility = View.GONE
                popWindHelper?.setTouchOutDismiss(true)
                val popListView = popWindHelper?.parentView()?.mListPopContent
                val adapter = object : CommonAdapter<TbSpectrumInfoBean>(mContext, R.layout.item_layout_pop_tab_index_data) {
                    // Shows the captured clicked bean rather than entity; the list holds only that
                    // one bean, so both are the same.
                    override fun convert(holder: ViewHolder, position: Int, entity: TbSpectrumInfoBean?) {
                        holder.setText(R.id.mItemContent, bean.spectrumType + "     " + bean.count)
                    }
                }
                popListView?.adapter = adapter
                adapter.setNewData(arrayListOf<TbSpectrumInfoBean>().apply { add(bean) })
                popWindHelper?.show(view)

            }
        }

        mScrollView.setOnScrollListener(this)

        spectrumDataAdapter = SpectrumDataAdapter(mContext)
        mSpectrumListView.adapter = spectrumDataAdapter
    }

    private fun initBanner() {
        // Casts the synthetic view to its generic type so setAdapter accepts the banner adapter
        // field, which is initialised at construction, before initData runs.
        val banner = banner as Banner<String, IndexBannerImageAdapter>
        banner.setAdapter(adapter)
        banner.addBannerLifecycleObserver(this)
        banner.setIndicator(CircleIndicator(mContext))
        banner.setOnBannerListener(object : OnBannerListener<String> {
            override fun OnBannerClick(data: String, position: Int) {
            }
        })
        val banner1 = banner1 as Banner<String, IndexScanImageAdapter>
        banner1.setAdapter(scanImageAdapter)
        banner1.setIndicator(CircleIndicator(mContext))
        banner1.setBannerGalleryEffect(18, 10)
    }

    /**
     * Clamps the scroll offset to the largest alpha value, e.g. 100 gives 100 and 400 gives 255.
     */
    private fun alpahSet(scrollY: Int): Int {
        return if (scrollY > 255) 255 else scrollY
    }

    override fun onScroll(view: ObservableScrollView?, isTouchScroll: Boolean, l: Int, y: Int, oldl: Int, oldt: Int) {
        // Header opacity rises one alpha step per scrolled pixel and is fully opaque from 255 px
        // on.
        mViewTopBg.background.mutate().alpha = alpahSet(y)
    }

    override fun onScrollStateChanged(scrollState: Int, t: Int) {

    }

    /**
     * Loads the first page of projects and, when no project is stored, takes the first one as the
     * default.
     */
    private fun projectsList() {

        rxLifeScope.launch({
            val bean = RxHttp.get(HttpApi.projects)
                .addHeader("hefu", spUser.token)
                .add("page", 1)
                .add("size", HttpApi.pageSize)
                .toParser(object : ResponseParser<ProjectBean>() {}).await()
            // With no projects, the selector is hidden and no data requests are made.
            if (bean == null || bean.data.size <= 0) {
                mTopProject.visibility = View.GONE
                return@launch
            }
            // The code continues only when the stored id is exactly -1; a null or any real id
            // hides the selector and stops here.
            if (spUser.projecId == null || spUser.projecId != -1) {
                mTopProject.visibility = View.GONE
                return@launch
            }


            //默认一个项目信息
            projectId = bean.data[0].projectId.toString()
            mTvProjectName.text = bean.data[0].projectName
            // Stores id, creation time under "time" and name, so later refreshes take the
            // stored-project branch of onRefresh.
            spUser.setProjecId(bean.data[0].projectId).addValue("time", bean.data[0].createTime)
                .setProjectName(bean.data[0].projectName)

            requestUiData()

        }, {
            // The third callback passed to launch ends the refresh animation.
            toast(it)
        }, {
            mSmartRefreshLayout.finishRefresh()
        })


    }

    /**
     * 加载所有UI的数据
     */

    private fun requestUiData() {
        // The five requests run independently with no ordering between them; each one shows its
        // own empty state on failure.
        getBannerInfo()
        getScanningList()
        getExDatas()
        getComprehensiveInfos()
        getTbSpectrumInfo()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // -1 means no project has been stored yet; any other value is used directly without
        // fetching the list.
        if (spUser.projecId != -1) {
            projectId = spUser.projecId.toString()
            mTvProjectName.text = spUser.projectName
            requestUiData()
            return
        }
        projectsList()
    }


    //Banner
    private val adapter = IndexBannerImageAdapter()

    /**
     * 获取banner
     */
    private fun getBannerInfo() {
        rxLifeScope.launch({
            val bean = RxHttp.get(HttpApi.getProjectInfo(projectId))
                .addHeader("hefu", spUser.token)
                .toParser(object : ResponseParser<IndexBannerBeans>() {}).await()
            // pictureId is a comma-separated list, e.g. "a,b" becomes two banner items.
            val images = bean.pictureId.split(",")
            val list = ArrayList<String>()
            images.forEach { list.add(it) }
            adapter.updateData(list)

            mNoBanner.visibility = View.GONE
            banner.visibility = View.VISIBLE
        }, {
            // On failure the banner is hidden and a placeholder image is loaded into mNoBanner
            // instead.
            toast(it.message.toString())
            mNoBanner.visibility = View.VISIBLE
            banner.visibility = View.GONE
            Glide.with(this).load(R.mipmap.main_icon_index_no_data).into(mNoBanner)
        })
    }


    /**
     * 获取热像图
     */
    internal val scanImageAdapter = IndexScanImageAdapter()

    private fun getScanningList() {
        rxLifeScope.launch({
            val bean = RxHttp.get(HttpApi.scanningList(projectId))
                .addHeader("hefu", spUser.token)
                .toParser(object : ResponseParser<ScanImageBean>() {}).await()
            // pictureDoneIds is a JSON array string; the imgId of each element becomes one image,
            // and the adapter is updated only when that string is non-empty.
            val pics = ArrayList<String>()
            bean?.apply {
                if (StringUtils.notEmpty(bean.pictureDoneIds)) {
                    val parse = JsonParser.parseString(this.pictureDoneIds)
                    val jsonArray = parse.asJsonArray
                    for (obj in jsonArray) {
                        pics.add(obj.asJsonObject.get("imgId").asString)
                    }
                    scanImageAdapter.updateData(pics)
                }

            }
            // The scan image section is shown only when at least one image was parsed.
            if (pics.size > 0) {
                mLlThzView.visibility = View.VISIBLE
            } else {
                mLlThzView.visibility = View.GONE
            }

        }, {

            toast(it.message.toString())
            mLlThzView.visibility = View.GONE
        })

    }


    //异常数据
    private fun getExDatas() {

        // Each response item is one category whose months and counts are parallel comma-separated
        // lists. The first item creates one ExDataBean per month, and later items write into the
        // row at the same index, so every item must list the same months in the same order.
        rxLifeScope.launch({
            val beanList = RxHttp.get(HttpApi.bnormalInfos(projectId))
                .addHeader("hefu", spUser.token)
                .toParser(object : ResponseParser<List<ExceptionDataBean>>() {})
                .await()

            // An empty result still shows six zero rows, via addExEmptyView.
            if (beanList == null || beanList.isEmpty()) {
                addExEmptyView()
                return@launch
            }
            val exDataList: ArrayList<ExDataBean> = ArrayList()
            var index = 0
            // E.g. first item "沉降异常" with months "m1,m2" and counts "3,5" creates two rows with
            // sedimentation 3 and 5; a second item "消防异常" with counts "1,0" sets fireFighting to 1
            // and 0 on those same rows.
            beanList.forEach { exceptionData ->
                val month = exceptionData.month.split(",")
                val count = exceptionData.count.split(",")
                month.forEachIndexed { i, s ->
                    val bean = if (index == 0) ExDataBean(s) else exDataList[i]
                    exceptionData.home?.let {
                        // A label other than these four leaves that row's counts unchanged.
                        when (exceptionData.home) {
                            "沉降异常" -> {
                                bean.sedimentation = count[i].toInt()
                            }
                            "消防异常" -> bean.fireFighting = count[i].toInt()

                            "暖通异常" -> bean.heatingVentilation = count[i].toInt()
                            "噪音异常" -> bean.noise = count[i].toInt()

                        }
                    }


                    if (index == 0) {
                        exDataList.add(bean)
                    }

                }
                index++
            }

            exceptionDataAdapter?.setNewData(exDataList)
            UtilAdapter.setListViewHeightBasedOnChildren(mLvBarChart)


        }, {
            // A failed request, or a count that does not parse as an integer, falls back to the
            // zero rows.
            toast(it.message.toString())
            addExEmptyView()
        })
    }

    /**
     * Builds six zero-count rows from the current month back through the five months before it,
     * labelled "year-month" with no leading zero.
     */
    private fun addExEmptyView() {
        val exDataList: ArrayList<ExDataBean> = ArrayList()
        val sf: String = TimeUtil.stampstoTime(TimeUtil.currentTimeStamp().toString(), "yyyy-MM")
        var year: String = sf.split("-").get(0)
        var moth: String = sf.split("-").get(1)
        if (moth.startsWith("0")) {
            moth = moth.substring(1)
        }
        var mo = moth.toInt()
        for (i in 0..5) {
            // The wrap is checked before each row is added, so current month 2 of year Y gives
            // Y-2, Y-1, then (Y-1)-12, -11, -10 and -9.
            if (mo == 0) {
                mo = 12
                year = ((year.toInt()) - 1).toString()
            }
            exDataList.add(ExDataBean(0, 0, 0, 0, "${year}-${mo}"))
            mo -= 1
        }
        exceptionDataAdapter?.setNewData(exDataList)
        UtilAdapter.setListViewHeightBasedOnChildren(mLvBarChart)
    }

    /**
     * Real data makes the list clickable; an empty result or a failure shows the placeholder rows
     * instead.
     */
    private fun getTbSpectrumInfo() {
        rxLifeScope.launch({
            val beanList = RxHttp.get(HttpApi.tbSpectrumInfo(projectId))
                .addHeader("hefu", spUser.token)
                .toParser(object : ResponseParser<List<TbSpectrumInfoBean>>() {})
                .await()
            if (beanList == null || beanList.isEmpty()) {
                addEmptySpectrum()
            } else {
                mSpectrumListView.isClickable = true
                spectrumDataAdapter?.setNewData(beanList)
                UtilAdapter.setListViewHeightBasedOnChildren(mSpectrumListView)
            }
        }, {
            toast(it.message.toString())
            addEmptySpectrum()
        }, {
            // Same refresh-ending callback as in projectsList.
            mSmartRefreshLayout.finishRefresh()
        })
    }

    /**
     * Shows five rows C20, C30, C40, C50 and C60, each with count "0", and marks the list
     * unclickable so its click handler returns early.
     */
    private fun addEmptySpectrum() {
        mSpectrumListView.isClickable = false
        val list: ArrayList<TbSpectrumInfoBean> = ArrayList()
        for (i in 20..60 step 10) {
            val info = TbSpectrumInfoBean()
            info.count = "0"
            info.spectrumType = "C$i"
            list.add(info)
        }
        spectrumDataAdapter?.setNewData(list)
        UtilAdapter.setListViewHeightBasedOnChildren(mSpectrumListView)
    }


    /**
     * 获取监测
     *
     */
    private fun getComprehensiveInfos() {
        // The body is read as a raw JSON string and turned into an ordered name-to-count map, so
        // slice and tab order follow the order of the JSON keys.
        rxLifeScope.launch({
            val json = RxHttp.get(HttpApi.getComprehensiveInfos(projectId))
                .addHeader("hefu", spUser.token)
                .toParser(object : ResponseParser<String>() {})
                .await()
            val linkedHashMap = JavaUtils.getLinkMap4Json(json)
            addBar(linkedHashMap)

        }, {
            toast(it.message.toString())
            // On failure an empty map is passed, which makes addBar draw the grey placeholder
            // chart.
            addBar(java.util.LinkedHashMap())
        })

    }

    /**
     * 图表的创建
     */
    private val colors = ArrayList<Int>()
    /**
     * Resets the shared chart state and draws one device tab and one pie slice per map entry.
     * Entry i takes icon i and colour i, so the map may hold at most four entries.
     */
    private fun addBar(myLinkMap: LinkedHashMap<Any, Any>) {
        colors.clear()
        devicesList.clear()
        totalSize = 0

        val iconList = listOf(
            R.drawable.bg_dot_1,
            R.drawable.bg_dot_2,
            R.drawable.bg_dot_3,
            R.drawable.bg_dot_4
        )

        // Clears old tabs and chart content so repeated refreshes do not stack views.
        mDeviceTabView.removeAllViews()
        chart.clear()
        chart.removeAllViews()

        // With no data, all four slices are grey and the map is filled from a constant JSON
        // string.
        if (myLinkMap == null || myLinkMap.isEmpty()) {
            colors.add(ColorUtil.parserColor("#98A3AF"))
            colors.add(ColorUtil.parserColor("#98A3AF"))
            colors.add(ColorUtil.parserColor("#98A3AF"))
            colors.add(ColorUtil.parserColor("#98A3AF"))
            myLinkMap.putAll(JavaUtils.getLinkMap4Json(Constants.indexNoExData))
        } else {
            colors.add(ColorUtil.parserColor("#6AC6E7"))
            colors.add(ColorUtil.parserColor("#FF864C"))
            colors.add(ColorUtil.parserColor("#4EC198"))
            colors.add(ColorUtil.parserColor("#6A4CF1"))
        }
        myLinkMap.entries.forEachIndexed { index, entry ->
            val key = entry.key
            val value = entry.value
            val devicesInfo = DevicesInfo(
                key.toString(), value.toString(),
                iconList.get(index), colors.get(index)
            )
            devicesList.add(devicesInfo)
            // Every value must parse as an integer; when addBar runs inside a request, a parse
            // failure goes to that request's error callback.
            totalSize += value.toString().toInt()
            //选项卡
            val mDeviceTab = TextView(mContext)
            val layoutParams =
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            mDeviceTab.setTextColor(Color.WHITE)
            // E.g. key "消防" with value 3 produces "消防监测       3台".
            mDeviceTab.text = "${key}监测       ${value}台"
            layoutParams.topMargin = ScreenUtils.dip2px(mContext, 10F).toInt()
            mDeviceTab.layoutParams = layoutParams
            val dotDrawable = UiCompat.getDrawable(mResources, iconList[index])
            mDeviceTab.setCompoundDrawablesWithIntrinsicBounds(dotDrawable, null, null, null);
            mDeviceTab.compoundDrawablePadding = ScreenUtils.dip2px(mContext, 5F).toInt()

            mDeviceTab.textSize = 14F
            mDeviceTabView.addView(mDeviceTab)
        }

        chart.setUsePercentValues(false)

        chart.description.isEnabled = false

        chart.setExtraOffsets(5f, 10f, 5f, 5f)
        chart.setDragDecelerationFrictionCoef(1f)

        // E.g. counts 2, 3, 0 and 1 give "仪器总台数\r\n6台".
        val s = "仪器总台数\r\n" + totalSize + "台"


        val spanString = SpannableString(s)
        // All spans cover the whole string. The two size spans multiply (1.7 × 0.8 = 1.36), and
        // the white colour span is added after the grey one.
        spanString.setSpan(RelativeSizeSpan(1.7f), 0, spanString.length, 0);
        spanString.setSpan(StyleSpan(Typeface.NORMAL), 0, spanString.length, 0);
        spanString.setSpan(ForegroundColorSpan(Color.GRAY), 0, spanString.length, 0);
        spanString.setSpan(RelativeSizeSpan(.8f), 0, spanString.length, 0)

        spanString.setSpan(StyleSpan(Typeface.ITALIC), 0, spanString.length, 0);
        spanString.setSpan(ForegroundColorSpan(Color.WHITE), 0, spanString.length, 0);
        chart.centerText = spanString

        chart.setDrawHoleEnabled(true)

        chart.setHoleColor(Color.parseColor("#232046"))

        chart.setTransparentCircleColor(UiCompat.getColor(mResources, R.color.red))
        chart.setTransparentCircleAlpha(100)
        chart.setHoleRadius(70f)
        chart.setTransparentCircleRadius(50f)

        chart.setDrawCenterText(true)

        chart.setRotationAngle(0f)
        chart.setRotationEnabled(true)

        chart.setHighlightPerTapEnabled(true)

        chart.animateY(1000, Easing.EaseInOutQuad)

        val l = chart.legend
        l.verticalAlignment = Legend.LegendVerticalAlignment.TOP
        l.horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT
        l.orientation = Legend.LegendOrientation.VERTICAL
        l.setDrawInside(false)
        // The legend is turned off; the device tabs above list the slices instead.
        l.isEnabled = false

        l.xEntrySpace = 0f
        l.yEntrySpace = 0f
        l.yOffset = 0f
        chart.setEntryLabelColor(Color.WHITE)
        chart.setEntryLabelTextSize(8f)

        val entries = ArrayList<PieEntry>()

        // Slices are added in devicesList order, which matches the order of the colours list
        // assigned below.
        devicesList.forEach {
            entries.add(PieEntry(it.value.toFloat(), it.key.toString(), null))
        }
        val dataSet = PieDataSet(entries, "")

        dataSet.setDrawIcons(false)

        dataSet.sliceSpace = 0f
        dataSet.selectionShift = 5f

        dataSet.colors = colors

        val data = PieData(dataSet)
        // A value text size of 0 hides the numbers on the slices; only the entry labels remain.
        data.setValueTextSize(0f)
        data.setValueTextColor(Color.WHITE)
        chart.data = data

        // Clears any slice left highlighted from the previous data.
        chart.highlightValues(null)

        chart.invalidate()

    }

}
