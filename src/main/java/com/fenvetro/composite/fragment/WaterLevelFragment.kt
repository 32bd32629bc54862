/*
 * Shows water-level monitoring for one unit project: four summary statistics, a monitoring-point
 * picker and a line chart over a chosen date range. Outside code calls loadData with the unit
 * project. loadData starts two requests that run side by side. One fills the four summary fields.
 * The other fetches the points, selects the first one, calls loadLine and fills the picker wheel.
 * loadLine reads the shared fields unitProject, pointId, startTime and endTime, so each caller
 * (loadData, the dialog's confirm and the range radio group) sets those fields before it calls
 * loadLine. initWidget creates panelDialog and lineChartManager; if points arrive while
 * panelDialog is still null, the wheel is never filled.
 */
package com.fenvetro.composite.fragment

import android.view.View
import android.widget.RadioGroup
import android.widget.TextView

import androidx.lifecycle.rxLifeScope

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.contrarywind.listener.OnItemSelectedListener
import com.dz.utlis.MathUtil
import com.dz.utlis.TimeUtil
import com.github.mikephil.charting.charts.LineChart
import com.fenvetro.base.ext.toast
import com.fenvetro.base.ui.BaseFragment
import com.fenvetro.composite.R
import com.fenvetro.composite.bean.CheckBaseDataBean
import com.fenvetro.composite.bean.CheckDataLineBean
import com.fenvetro.composite.bean.PositionInfoBean
import com.fenvetro.composite.dialog.PanelDialog
import com.fenvetro.composite.tools.LineChartManager
import com.fenvetro.module_common.http.HttpApi
import com.fenvetro.module_common.http.ResponseParser

import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

/**
 *  水位监测
 */
class WaterLevelFragment : BaseFragment(false) {

    /**
     * Created in initWidget. Until then, the safe call in loadLine skips drawing the chart.
     */
    private var lineChartManager: LineChartManager? = null


    /**
     * Both dates are "yyyy-MM-dd" strings sent as query parameters. initWidget fixes endTime to
     * today, and only startTime moves after that.
     */
    private var startTime = ""
    private var endTime = ""

    private var panelDialog: PanelDialog? = null

    /**
     * Filled by the second request in loadData. The wheel items are built from this list in the
     * same order, so selectIndex indexes straight into it.
     */
    var points: List<PositionInfoBean>? = null

    /**
     * Set by loadData and sent by every loadLine request.
     */
    var unitProject = ""

    /**
     * Holds the first point's mpoint after loadData, then the mpoint of each point confirmed in
     * the dialog.
     */
    var pointId = ""

    /**
     * Set only by the wheel's item-selected listener. It starts at 0, the item the wheel shows
     * before any scroll.
     */
    var selectIndex = 0

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_layout_composite_water_level_page
    }

    override fun initWidget(root: View?) {
        super.initWidget(root)
        lineChartManager = LineChartManager(
            view!!.findViewById(R.id.lineChart)
        )

        view!!.findViewById<LineChart>(R.id.lineChart).setNoDataText("当前无数据")
        // Today's date, made by formatting the current timestamp with the same pattern that
        // TimeUtil uses for startTime.
        endTime = TimeUtil.stampstoTime(
            java.lang.String.valueOf(TimeUtil.currentTimeStamp()),
            "yyyy-MM-dd"
        )

        // The default range is the 30 days before endTime, the same offset the mRbp1 option
        // applies.
        startTime = TimeUtil.getSpecifiedDayBefore(endTime, "yyyy-MM-dd", 30)
        view!!.findViewById<TextView>(R.id.mTvTime).setText(
            startTime
        )


        // On confirm, the point at selectIndex becomes the label text and pointId, and its curve
        // is reloaded. The try block catches any exception from the lookup or the reload and only
        // prints it.
        panelDialog = PanelDialog(mContext).setOnClickButtonListener(
            object : PanelDialog.OnClickButtonListener {
                override fun oftenSure() {
                    try {
                        view!!.findViewById<TextView>(R.id.mTvPanleData)
                            .setText(java.lang.String.valueOf(points?.get(selectIndex)?.mpoint))
                        // This assignment must come before loadLine, because that request reads
                        // pointId.
                        pointId =
                            java.lang.String.valueOf(points?.get(selectIndex)?.mpoint)
                        loadLine()
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }

                override fun oftenCancle() {
                }
            })


        view!!.findViewById<TextView>(R.id.mTvPanleData).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                // The dialog opens only after loadData has delivered a non-empty point list, so
                // confirm always has a list to index.
                if (points == null || points!!.isEmpty()) {
                    toast("无相关数据")
                    return
                }
                panelDialog?.showDialog()
            }

        })

        view!!.findViewById<RadioGroup>(R.id.mRbTimeChoose)
            .setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
                override fun onCheckedChanged(
                    group: RadioGroup,
                    checkedId: Int
                ) {
                    // Each option moves startTime back from the fixed endTime. For example, mRbp3
                    // sets it 180 days before today. If the id matches no option, startTime stays
                    // as it was, but the label is still reset and the data reloaded.
                    if (checkedId == R.id.mRbp1) {
                        startTime = TimeUtil.getSpecifiedDayBefore(endTime, "yyyy-MM-dd", 30)
                    } else if (checkedId == R.id.mRbp2) {
                        startTime = TimeUtil.getSpecifiedDayBefore(endTime, "yyyy-MM-dd", 90)
                    } else if (checkedId == R.id.mRbp3) {
                        startTime = TimeUtil.getSpecifiedDayBefore(endTime, "yyyy-MM-dd", 180)
                    } else if (checkedId == R.id.mRbp4) {
                        startTime = TimeUtil.getSpecifiedDayBefore(endTime, "yyyy-MM-dd", 365)
                    } else if (checkedId == R.id.mRbp5) {
                        // 6 * 365 = 2190 days, with no allowance for leap days.
                        startTime = TimeUtil.getSpecifiedDayBefore(endTime, "yyyy-MM-dd", 6 * 365)
                    }
                    view!!.findViewById<TextView>(R.id.mTvTime).setText(
                        startTime
                    )
                    loadLine()
                }

            })
    }

    fun loadData(unitProject: String) {
        this.unitProject = unitProject
        // The two launches below do not wait on each other, so the summary fields and the point
        // list can arrive in either order.
        rxLifeScope.launch({
            val checkBaseDataBean =
                RxHttp.get(
                    HttpApi.unitProjectPlan(
                        java.lang.String.valueOf(
                            spUser.projecId
                        ),
                        unitProject
                    )
                ).addHeader("hefu", spUser.token).toParser(object :
                    ResponseParser<CheckBaseDataBean>() {}).await()

            // Each statistic is converted to Double and passed to MathUtil.persist with 2 before
            // it is displayed.
            view!!.findViewById<TextView>(R.id.mTvValue1).setText(
                MathUtil.persist(
                    checkBaseDataBean.maxMonitor.toDouble(),
                    2
                )
            )
            view!!.findViewById<TextView>(R.id.mTvValue2).setText(
                MathUtil.persist(
                    checkBaseDataBean.averageMonitor.toDouble(),
                    2
                )
            )
            view!!.findViewById<TextView>(R.id.mTvValue3).setText(
                MathUtil.persist(
                    checkBaseDataBean.maxMonitorV.toDouble(),
                    2
                )
            )
            view!!.findViewById<TextView>(R.id.mTvValue4).setText(
                MathUtil.persist(
                    checkBaseDataBean.averageMonitorV.toDouble(),
                    2
                )
            )
        }, {
            // A failure only shows a toast. String.valueOf turns a null message into the text
            // "null".
            toast(java.lang.String.valueOf(it.message))
        })



        rxLifeScope.launch({
            points = RxHttp.get(HttpApi.settlementMonitor).addHeader(
                "hefu",
                spUser.token
            ).add("projectId", spUser.projecId).add(
                "unitProject", unitProject
            ).toParser(object : ResponseParser<List<PositionInfoBean>>() {})
                .await()
            // If the list is empty, it[0] throws and the error callback shows the message, so
            // neither loadLine nor the wheel setup runs.
            points?.let {
                view!!.findViewById<TextView>(R.id.mTvPanleData)
                    .setText(java.lang.String.valueOf(it[0].mpoint))
                pointId = it[0].mpoint
                // The curve for the first point is requested before the wheel is populated.
                loadLine()

                panelDialog?.let { panelDialog ->
                    panelDialog.wheelView.setCyclic(false)
                    val sPoints: MutableList<String> = ArrayList()
                    for (r in it) {
                        sPoints.add(r.mpoint)
                    }

                    panelDialog.wheelView.setAdapter(ArrayWheelAdapter(sPoints))
                    // Selecting an item only records the index. Nothing loads until the dialog is
                    // confirmed.
                    panelDialog.wheelView.setOnItemSelectedListener(object : OnItemSelectedListener {

                        override fun onItemSelected(index: Int) {
                            selectIndex = index
                        }
                    })
                }
            }
        }, {
            toast(java.lang.String.valueOf(it.message))
        })
    }

    /**
     * Fetches the monitoring series for the current pointId between startTime and endTime. It
     * fills three values from the first record and hands the full list to the chart. Each call
     * launches a fresh request.
     */
    fun loadLine() {
        rxLifeScope.launch({
            val checkDataLineBean = RxHttp.get(HttpApi.monitor)
                .addHeader("hefu", spUser.token)
                .add("projectId", spUser.projecId)
                .add("unitProject", unitProject)
                .add("mPoint", pointId)
                .add("startTime", startTime)
                .add("endTime", endTime)
                .toParser(object : ResponseParser<CheckDataLineBean>() {})
                .await()


            checkDataLineBean?.data?.let {
                // Only the first record feeds the three summary values. The whole list goes to the
                // chart. If data is empty, the code throws IndexOutOfBoundsException before the
                // chart call, and the error callback clears the chart and the values and shows
                // "暂无数据".
                val firstRecord = it[0]
                view!!.findViewById<TextView>(R.id.mTvCheckValue1).setText(
                    MathUtil.persist(
                        firstRecord.nowSettlement,
                        2
                    )
                )
                view!!.findViewById<TextView>(R.id.mTvCheckValue2).setText(
                    MathUtil.persist(
                        firstRecord.settlement,
                        2
                    )
                )
                view!!.findViewById<TextView>(R.id.mTvCheckValue3).setText(
                    MathUtil.persist(
                        firstRecord.settlementV,
                        2
                    )
                )
            }

            // The list goes to the chart unchanged, including when data is null.
            lineChartManager?.showLineChart(checkDataLineBean.data)
        }, {
            // Only an empty result is treated as "no data". Any other failure just shows a toast
            // and leaves the previous chart and values on screen.
            if (it is IndexOutOfBoundsException) {
                // The last point's curve and values do not stay under the new selection.
                view?.findViewById<LineChart>(R.id.lineChart)?.clear()
                // All three check values are reset to the text "0.00".
                for (id in listOf(R.id.mTvCheckValue1, R.id.mTvCheckValue2, R.id.mTvCheckValue3))
                    view?.findViewById<TextView>(id)?.text = "0.00"
                toast("暂无数据")
            } else {

                toast(it)
            }
        })
    }


}
