/*
 * Shows one spectrum check record passed in by the launching screen, then fetches its element
 * breakdown over HTTP and draws it as a pie chart with a dotted key. initArgs reads the page kind
 * and the record from the bundle, and initWidget fills the header fields from that record before
 * starting an automatic refresh. Each refresh runs getConcreteDetail, whose response supplies the
 * spectrumData text that addBar parses, and the image id for the scan picture. addBar rebuilds the
 * key rows, chart entries and list adapter data from scratch on every call, so repeated refreshes
 * replace rather than add.
 */
package com.fenvetro.composite

import android.graphics.Color
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.rxLifeScope

import com.bumptech.glide.Glide
import com.dz.utlis.ColorUtil
import com.dz.utlis.JavaUtils
import com.dz.utlis.ScreenUtils
import com.dz.utlis.UiCompat
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.fenvetro.base.ext.toast
import com.fenvetro.base.ui.BaseActivity
import com.fenvetro.composite.adapter.SpectrumElementAdapter
import com.fenvetro.composite.bean.ConcreteElementBean
import com.fenvetro.composite.bean.ElementBean
import com.fenvetro.composite.bean.SpectrumCheckBean
import com.fenvetro.module_common.http.HttpApi
import com.fenvetro.module_common.http.ResponseParser
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.activity_layout_spectrum_check_detail_page.*

import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

class SpectrumCheckPageDetailActivity : BaseActivity(), OnRefreshListener {
    override fun getContentLayoutId(): Int {
        return R.layout.activity_layout_spectrum_check_detail_page
    }

    /**
     * Set only in initArgs; when no bundle arrives it stays null and the header text views keep
     * their layout defaults.
     */
    private var checkBean: SpectrumCheckBean.DataBean? = null

    override fun initArgs(bundle: Bundle?): Boolean {
        if (bundle != null) {
            // A pageID of concreteID, the default, selects the first title; any other value
            // selects the second.
            pageID = bundle.getInt("pageID", SpectrumCheckPageActivity.concreteID)
            checkBean = bundle.getSerializable("bean") as SpectrumCheckBean.DataBean?
        }
        return super.initArgs(bundle)
    }

    /**
     * Created in initWidget before the first refresh can run; addBar still checks it for null
     * before handing over data.
     */
    private var spectrumElementAdapter: SpectrumElementAdapter? = null
    override fun initWidget() {
        super.initWidget()
        mHeadBarView.setLeftBackOnClickListener {
            finish()
        }
        mHeadBarView.setTitle(if (pageID == SpectrumCheckPageActivity.concreteID) "混凝土检测详情" else "钢筋检测详情")
        spectrumElementAdapter = SpectrumElementAdapter(mContext!!)
        mListSpectrum.adapter = spectrumElementAdapter
        if (checkBean != null) {
            mTvTitleInfo.text = checkBean!!.spectrumName
            mTvName.text = checkBean!!.spectrumType
            mTvLocation.text = checkBean!!.location
            mTvUnit.text = checkBean!!.testUnit
            mTvCheckUnit.text = checkBean!!.testUnit
            mTvWho.text = checkBean!!.op
            mTvManage.text = checkBean!!.client
        }
        refreshLayout.setOnRefreshListener(this)
        // autoRefresh triggers onRefresh, so the first load goes through the same path as a manual
        // pull; the listener must therefore be set on the line above first.
        refreshLayout.autoRefresh()

    }

    /**
     * Shared with addBar, which clears and refills it on every call, so five colors are held at a
     * time.
     */
    private val colors: ArrayList<Int> = ArrayList()
    private var pageID = SpectrumCheckPageActivity.concreteID

    private fun getConcreteDetail() {
        // The three lambdas are the request body, the error handler that toasts the message, and a
        // final block that stops the refresh spinner on success or failure alike.
        rxLifeScope.launch({
            // The URL is built from the record's spectrumId and projectId, and the user token is
            // sent as a header.
            val result = RxHttp.get(HttpApi.spectrumsDetail(checkBean?.spectrumId.toString(),checkBean?.projectId.toString()))
                .addHeader("hefu", spUser.token)
                .toParser(object : ResponseParser<ElementBean>() {}).await()
            JavaUtils.outRedPrint("--------" + result.toString())
            // spectrumData is turned back into text here and parsed as a JSON list inside addBar.
            addBar(result.spectrumData.toString())
            // The scan image is fetched from a download URL built from the token and the
            // response's spectrumimgId.
            Glide.with(mContext!!).load(HttpApi.fileDown(spUser.token,result.spectrumimgId)).into(mIvScanImg)
        }, {
            it.message.toString().toast()
        }, {
            refreshLayout.finishRefresh()
        })
    }

    /**
     * Manual pulls and the automatic refresh from initWidget both end up here.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        getConcreteDetail()
    }

    private val entries = ArrayList<PieEntry>()

    /**
     * Takes JSON array text of elements and rebuilds the key rows, the pie chart and the adapter
     * list from it.
     */
    private fun addBar(array: String) {

        colors.clear()
        entries.clear()
        // Old key rows and chart children are removed first so a refresh does not stack a second
        // set.
        mTabView.removeAllViews()
        chart.removeAllViews()
        val dots = arrayListOf(
            R.drawable.bg_dot_1,
            R.drawable.bg_dot_2,
            R.drawable.bg_dot_3,
            R.drawable.bg_dot_4,
            R.drawable.bg_dot_5
        )
        colors.add(ColorUtil.parserColor("#6AC6E7"))
        colors.add(ColorUtil.parserColor("#FF864C"))
        colors.add(ColorUtil.parserColor("#4EC198"))
        colors.add(ColorUtil.parserColor("#6A4CF1"))
        colors.add(ColorUtil.parserColor("#ECC667"))
        // A parse failure throws inside the request body, so it reaches the error handler and is
        // shown as a toast.
        val list: List<ConcreteElementBean> = Gson().fromJson(array, object : TypeToken<List<ConcreteElementBean>>() {}.type)
        var count = 0
        // Each element gets the dot at its own position, reused by position modulo five like the
        // five colors, so a sixth element takes the first dot again.
        for (bean in list) {
            bean.dot = dots[count++ % dots.size]
        }
        for (bean in list) {
            val txtValue = TextView(mContext)
            val  strCheckLp : LinearLayout.LayoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            txtValue.setTextColor(Color.WHITE)
            // Each key row reads as the phase, a run of spaces, then its xtal_a value.
            txtValue.setText(bean.phase + "       "+bean.xtal_a)
            strCheckLp.topMargin = ScreenUtils.dip2px(mContext,10f).toInt()
            txtValue.layoutParams = strCheckLp
            txtValue.setCompoundDrawablesWithIntrinsicBounds(UiCompat.getDrawable(this.mResources,bean.dot),null,null,null)
            txtValue.compoundDrawablePadding = ScreenUtils.dip2px(mContext,5f).toInt()
            txtValue.textSize = 14f
            mTabView.addView(txtValue)
            // Slice size follows xtal_a's share of the total; for example, values 30 and 10 give
            // slices of 75% and 25% of the circle.
            entries.add( PieEntry(bean.xtal_a.toFloat(),bean.phase,null))
        }
        chart.setUsePercentValues(false)
        chart.description.isEnabled = false
        chart.setExtraOffsets(5f, 10f, 5f, 5f)
        chart.setDragDecelerationFrictionCoef(1f)
        chart.setDrawHoleEnabled(true)
        chart.setHoleColor(Color.parseColor("#232046"))
        chart.setTransparentCircleColor(UiCompat.getColor(this.mResources,R.color.red))
        chart.setTransparentCircleAlpha(100)
        // With both radii at zero the chart draws as a solid pie.
        chart.setHoleRadius(0f)
        chart.setTransparentCircleRadius(0f)
        chart.setDrawCenterText(false)
        chart.rotationAngle = 0f
        chart.setRotationEnabled(false)
        chart.setHighlightPerTapEnabled(true)
        chart.animateY(1000, Easing.EaseInOutQuad)
        val l: Legend = chart.legend
        l.verticalAlignment = Legend.LegendVerticalAlignment.TOP
        l.horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT
        l.orientation = Legend.LegendOrientation.VERTICAL
        l.setDrawInside(false)
        // The legend is off; the dotted rows added to mTabView above stand in for it.
        l.setEnabled(false)
        l.xEntrySpace = 0f
        l.yEntrySpace = 0f
        l.yOffset = 0f
        // entry label styling
        chart.setEntryLabelColor(Color.WHITE)
        chart.setEntryLabelTextSize(8f)
        val dataSet = PieDataSet(entries, "")
        dataSet.setDrawIcons(false)
        dataSet.sliceSpace = 0f
        // Together with highlight-per-tap, a tapped slice is pushed 5 units outward.
        dataSet.selectionShift = 5f
        // The pie library reuses colors by index modulo their count, as the dots are reused, so
        // slice i matches dot i.
        dataSet.colors = colors
        val data = PieData(dataSet)
        data.setValueTextSize(0f)
        data.setValueTextColor(Color.WHITE)
        chart.data = data
        // undo all highlights
        chart.highlightValues(null)
        chart.invalidate()
        if (spectrumElementAdapter != null) {
            // The adapter gets the same element objects, each already carrying the dot assigned
            // above.
            spectrumElementAdapter!!.replaceData(list)
        }
    }
}
