/*
 * Wraps an MPAndroidChart LineChart and keeps its x axis and both y axes so later calls can
 * restyle them. The constructor applies base styling: no grid background, a dashed horizontal
 * grid, axes starting at 0 and the legend off. The show methods turn value lists into line data
 * sets, plotting each value against its index. The setters adjust axis ranges, labels, limit
 * lines, description and fill. showLineChart is the full path for settlement records: it builds
 * three series, derives the y range and labels x with timestamps.
 */
package com.fenvetro.composite.tools;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.dz.utlis.MathUtil;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.fenvetro.composite.R;
import com.fenvetro.composite.bean.CheckDataLineBean;
import com.fenvetro.composite.bean.IntentData;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 图表
 */
public class LineChartManager {

    private LineChart lineChart;
    /**
     * These axis references are set in the constructor and fetched again in initChart; all later
     * setters modify these same objects.
     */
    private YAxis leftYAxis;
    private YAxis rightYAxis;
    private XAxis xAxis;
    private Legend legend;
    private LimitLine limitLine;

    public LineChartManager(LineChart mLineChart) {
        this.lineChart = mLineChart;
        leftYAxis = mLineChart.getAxisLeft();
        rightYAxis = mLineChart.getAxisRight();
        xAxis = mLineChart.getXAxis();
        // initChart runs once here, and later setData calls reuse this styling.
        initChart(mLineChart);
    }

    /**
     * 初始化折线图的一些设置
     *
     * @param lineChart
     */
    private void initChart(LineChart lineChart) {
        lineChart.setDrawGridBackground(false);
        lineChart.setBackgroundColor(ContextCompat.getColor(lineChart.getContext(), R.color.trans));
        lineChart.setDrawBorders(false);//边界线
        //启用拖拽
        lineChart.setDragEnabled(true);
        lineChart.setDoubleTapToZoomEnabled(true);
        lineChart.setTouchEnabled(true);
        lineChart.animateY(500);
        lineChart.animateX(500);
        Description description = new Description();
        description.setEnabled(false);
        lineChart.setDescription(description);
        //顶部描述
        xAxis = lineChart.getXAxis();
        leftYAxis = lineChart.getAxisLeft();
        rightYAxis = lineChart.getAxisRight();
        xAxis.setDrawGridLines(false);//不显示x轴竖线
        rightYAxis.setDrawGridLines(false);
        leftYAxis.setDrawGridLines(true); // 显示y轴横线
        // Dash length 10, space 10 and phase 0 give the left axis's horizontal grid lines their
        // dashed look.
        leftYAxis.enableGridDashedLine(10, 10, 0); // 虚线
        rightYAxis.setEnabled(true);// 显示右边的y轴
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//x轴显示在底部
        // The x axis and both y axes start at 0 until setXAxisData or setYAxisData changes them.
        // Granularity 1 keeps x labels on whole indexes.
        xAxis.setAxisMinimum(0);
        xAxis.setGranularity(1f);
        leftYAxis.setAxisMinimum(0);
        rightYAxis.setAxisMinimum(0);
        legend = lineChart.getLegend();
        legend.setForm(Legend.LegendForm.LINE);     //得到或者设置图例标示的形状
        legend.setTextSize(12f);     //得到或者设置图例标签文本的大小
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);  //得到或者设置图例相对于图表的垂直对齐
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);  //得到或者设置图例相对于图表的水平对齐
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);   //得到或者对图例条目定向
        legend.setDrawInside(false);
        // The legend is styled first but then disabled, so these settings only show if it is
        // enabled again.
        legend.setEnabled(false);

    }

    /**
     * Applies shared styling to one data set: one colour for both line and circles, a 3f line
     * width, and no circles, value labels or fill. A null mode falls back to CUBIC_BEZIER, though
     * both show methods pass CUBIC_BEZIER explicitly.
     */
    private void initLineDataSet(LineDataSet lineDataSet, int color, LineDataSet.Mode mode) {
        lineDataSet.setColor(color);
        lineDataSet.setCircleColor(color);
        lineDataSet.setLineWidth(3f);
        lineDataSet.setCircleRadius(3f);
        lineDataSet.setDrawCircles(false);//是否在拐点处显示数据
        lineDataSet.setDrawValues(false);//是否绘制拐点上面的数字
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setValueTextSize(10f);
        //设置折线图填充
        lineDataSet.setDrawFilled(false);
        lineDataSet.setFormLineWidth(1f);//设置标签线宽
        lineDataSet.setFormSize(15.f);
        if (mode == null) {
            //设置曲线展示为圆滑曲线（如果不设置则默认折线）
            lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        } else {
            lineDataSet.setMode(mode);
        }
    }


    /**
     * 展示曲线
     *
     * @param dataList 数据集合
     * @param color    折线的颜色
     */
    public void showOneLineChart(List<Float> dataList, String name, int color) {
        List<Entry> entries = new ArrayList<>();
        // Each value's list index becomes its x coordinate, so a list of 4 values plots at x 0 to
        // 3.
        for (int i = 0; i < dataList.size(); i++) {
            // turn your data into Entry objects
            //第一个参数是x轴上的数字，第二个参数一般是y轴对应的值
            entries.add(new Entry(i, dataList.get(i)));
        }
        LineDataSet dataSet = new LineDataSet(entries, name);
        initLineDataSet(dataSet, color, LineDataSet.Mode.CUBIC_BEZIER);
        LineData lineData = new LineData();
        lineData.addDataSet(dataSet);
        // Replaces whatever data the chart held with this single series; no redraw is requested
        // here.
        lineChart.setData(lineData);
    }

    /**
     * 展示多根折现
     *
     * @param dataList 数据集合 ，里面的每一个子项为一条折线的数据集合
     * @param names    折线的名字集合
     * @param colour   折线的颜色集合
     */
    public void showMultiNormalLineChart(List<List<Float>> dataList,
                                         List<String> names, List<Integer> colour) {
        // dataList.get(i) pairs with names.get(i) and colour.get(i), so names and colour need at
        // least as many entries as dataList. Every line uses x indexes starting at 0.
        List<ILineDataSet> dataSets = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) { //折线的条数
            List<Entry> entries = new ArrayList<>();
            for (int j = 0; j < dataList.get(i).size(); j++) { //每条折线点
                entries.add(new Entry(j, dataList.get(i).get(j)));
            }
            LineDataSet lineDataSet = new LineDataSet(entries, names.get(i));
            initLineDataSet(lineDataSet, colour.get(i), LineDataSet.Mode.CUBIC_BEZIER);
            dataSets.add(lineDataSet);
        }
        LineData data = new LineData(dataSets);
        lineChart.setData(data);
    }

    /**
     * Fixes the x range and asks for about labelCount labels; false lets the library place them
     * rather than forcing exactly that many.
     */
    public void setXAxisData(float xMinimum, float xMaximum, int labelCount) {
        xAxis.setAxisMinimum(xMinimum);
        xAxis.setAxisMaximum(xMaximum);
        xAxis.setLabelCount(labelCount, false);
        lineChart.invalidate();
    }

    public void setXAxisData(final List<String> xList, int labelCount) {
        xAxis.setLabelCount(labelCount, false);
        xAxis.setValueFormatter(new ValueFormatter() {
        });
        lineChart.invalidate();
    }


    /**
     * Applies the same maximum, minimum and label count to both y axes so their scales stay
     * aligned.
     */
    public void setYAxisData(float yMaximum, float yMinimum, int labelCount) {
        leftYAxis.setAxisMaximum(yMaximum);
        leftYAxis.setAxisMinimum(yMinimum);
        leftYAxis.setLabelCount(labelCount, false);
        rightYAxis.setAxisMaximum(yMaximum);
        rightYAxis.setAxisMinimum(yMinimum);
        rightYAxis.setLabelCount(labelCount, false);
        lineChart.invalidate();
    }

    /**
     * Sets the label count and formatter on the x axis. Each value is cast to int and wrapped by
     * the list size, so value 7 with 3 strings shows yAxisStr.get(1).
     */
    public void setYAxisData(final List<String> yAxisStr, int labelCount) {
        xAxis.setLabelCount(labelCount, false);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return yAxisStr.get((int) value % yAxisStr.size());
            }

        });
        lineChart.invalidate();
    }

    /**
     * 设置高限制线
     *
     * @param high
     * @param name
     */
    public void setHighLimitLine(float high, String name, int color) {
        if (name == null) {
            name = "高限制线";
        }
        LimitLine hightLimit = new LimitLine(high, name);
        hightLimit.setLineWidth(2f);
        hightLimit.setTextSize(10f);
        hightLimit.setLineColor(color);
        hightLimit.setTextColor(color);
        // addLimitLine adds rather than replaces, so each call draws one more line on the left
        // axis only. A null name falls back to a default label.
        leftYAxis.addLimitLine(hightLimit);
        lineChart.invalidate();
    }

    /**
     * 设置低限制线
     *
     * @param low
     * @param name
     */
    public void setLowLimitLine(float low, String name, int color) {
        if (name == null) {
            name = "低限制线";
        }
        LimitLine lowLimit = new LimitLine(low, name);
        lowLimit.setLineWidth(2f);
        lowLimit.setTextSize(10f);
        lowLimit.setLineColor(color);
        lowLimit.setTextColor(color);
        // Same as the high line: another line is added to the left axis on each call.
        leftYAxis.addLimitLine(lowLimit);
        lineChart.invalidate();
    }

    /**
     * The new Description replaces the disabled one set in initChart.
     */
    public void setDescription(String str) {
        Description description = new Description();
        description.setText(str);
        lineChart.setDescription(description);
        lineChart.invalidate();
    }

    public void setChartFillDrawable(Drawable drawable) {
        // Only the first data set receives the fill. With no data set yet the call does nothing,
        // so it has to follow a show method.
        if (lineChart.getData() != null &&
                lineChart.getData().getDataSetCount() > 0) {
            LineDataSet lineDataSet = (LineDataSet) lineChart.getData().getDataSetByIndex(0);
            //避免在 initLineDataSet()方法中 设置了 lineDataSet.setDrawFilled(false); 而无法实现效果
            lineDataSet.setDrawFilled(true);
            lineDataSet.setFillDrawable(drawable);
            lineChart.invalidate();
        }
    }

    /**
     * Builds three series from each record: current settlement, cumulative settlement and
     * settlement rate. Each Entry carries an IntentData with the record's time and its value
     * rounded to 2 places by MathUtil.persist. Null or empty input returns before the chart is
     * touched, which also keeps the modulo in the x formatter from dividing by zero.
     */
    public void showLineChart(List<CheckDataLineBean.DataBean> dataList) throws Exception {

        if (dataList == null || dataList.size() == 0) {
            return;
        }
        List<Entry> entries_nowSettlement = new ArrayList<>();
        List<Entry> entries_settlement = new ArrayList<>();
        List<Entry> entries_settleV = new ArrayList<>();

        // f sums the per-point maximum of the three values. Because max and min start at 0, the
        // derived y range always includes 0.
        float f = 0, max = 0, min = 0;
        for (int i = 0; i < dataList.size(); i++) {
            IntentData t1 = new IntentData();
            t1.setTimestamp(dataList.get(i).getCreateTime());
            float nowSettlement = dataList.get(i).getNowSettlement();
            t1.setCheckNum(MathUtil.persist(nowSettlement, 2));
            Entry entry1 = new Entry(i, nowSettlement, t1);
            entries_nowSettlement.add(entry1);

            IntentData t2 = new IntentData();
            t2.setTimestamp(dataList.get(i).getCreateTime());
            float settlement = dataList.get(i).getSettlement();
            t2.setHiddenTroubleNum(MathUtil.persist(settlement, 2));
            Entry entry2 = new Entry(i, settlement, t2);
            entries_settlement.add(entry2);

            float settleV = dataList.get(i).getSettlementV();
            IntentData t3 = new IntentData();
            t3.setTimestamp(dataList.get(i).getCreateTime());
            t3.setRoteNum(MathUtil.persist(settleV, 2));
            Entry entry3 = new Entry(i, settleV, t3);
            entries_settleV.add(entry3);

            // Only the largest of the three values at each point feeds max and min, so min turns
            // negative only when all three values at some point are negative.
            float temp = Math.max(Math.max(nowSettlement, settlement), settleV);
            if (temp > max) max = temp;
            if (temp < min) min = temp;

            f += temp;

        }
        // The padding is half the average of the per-point maxima. Points whose maxima are 4 and 8
        // give f = 12 / 2 / 2 = 3 with max 8 and min 0, so the y range becomes -3 to 11. Math.abs
        // keeps the padding outward when the average is negative.
        f = f / dataList.size() / 2;
        // The label count set here is overridden below by setLabelCount(6) on both y axes.
        setYAxisData(max + Math.abs(f), min - Math.abs(f), entries_nowSettlement.size() + 2);//Y轴数据
        // Asks for at most 5 x labels, and true forces exactly that count spread evenly over the
        // range; with 2 records there are 2 labels.
        xAxis.setLabelCount(dataList.size() > 4 ? 5 : dataList.size(), true);//X轴数据
        // Both overrides cast the x value to an index and return that record's timestamp from the
        // cumulative series. The modulo wraps values past the end, and any failure, such as a null
        // data object, yields "--".
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(final float value, AxisBase axis) {
                int seq = (int) value;
                try {
                    return ((IntentData) entries_settlement.get(seq % entries_settlement.size()).getData()).getTimestamp();
                } catch (Exception e) {
                    e.printStackTrace();
                    return "--";
                }
            }

            @Override
            public String getFormattedValue(final float value, AxisBase axis) {
                int seq = (int) value;
                try {
                    return ((IntentData) entries_settlement.get(seq % entries_settlement.size()).getData()).getTimestamp();
                } catch (Exception e) {
                    e.printStackTrace();
                    return "--";
                }
            }
        });
        xAxis.setTextColor(ContextCompat.getColor(lineChart.getContext(), R.color.white));
        xAxis.setTextSize(6f);
        xAxis.setDrawAxisLine(true);

/** 美化开始*/
        leftYAxis.setLabelCount(6);//竖轴标签数
        leftYAxis.setDrawZeroLine(true);//设置是否显示0线
        leftYAxis.setZeroLineColor(Color.parseColor("#354879"));//设置0线颜色
        leftYAxis.setZeroLineWidth(1);//设置0线宽度
        leftYAxis.setAxisLineWidth(1);//Y轴宽度
        leftYAxis.setAxisLineColor(Color.parseColor("#354879"));//Y轴颜色

        //Y轴字体样式
        leftYAxis.setTextColor(ContextCompat.getColor(lineChart.getContext(), R.color.white));
        // Y labels are rounded to 0 decimal places by MathUtil.persist; the right axis below is
        // formatted the same way.
        leftYAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                //value为小数  设置小数点保留几位
                return MathUtil.persist(value, 0);
            }
        });

        rightYAxis.setLabelCount(6);//竖轴标签数
        rightYAxis.setDrawZeroLine(true);//设置是否显示0线
        rightYAxis.setZeroLineColor(Color.parseColor("#354879"));//设置0线颜色
        rightYAxis.setZeroLineWidth(1);//设置0线宽度
        rightYAxis.setAxisLineWidth(1);//Y轴宽度
        rightYAxis.setAxisLineColor(Color.parseColor("#354879"));//Y轴颜色
        //Y轴字体样式
        rightYAxis.setTextColor(ContextCompat.getColor(lineChart.getContext(), R.color.white));
        rightYAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                //value为小数  设置小数点保留几位
                return MathUtil.persist(value, 0);
            }
        });
/** 美化结束*/
        LineDataSet.Mode mode = LineDataSet.Mode.HORIZONTAL_BEZIER;
        LineDataSet lineDataSet_settleH = new LineDataSet(entries_nowSettlement, "本次沉降");  //第一个数据集
        lineDataSet_settleH.setLineWidth(1f);
        lineDataSet_settleH.setColor(Color.parseColor("#FFBE2E"));//设置折线颜色
        lineDataSet_settleH.setCircleColor(Color.TRANSPARENT);//设置点的颜色
        lineDataSet_settleH.setDrawCircles(false);
        lineDataSet_settleH.setMode(mode);
        lineDataSet_settleH.setValueTextColor(Color.TRANSPARENT);//折现上的坐标

        LineDataSet lineDataSet_settlement = new LineDataSet(entries_settlement, "累计沉降");  //第二个数据集
        lineDataSet_settlement.setColor(Color.parseColor("#12C4A1"));//设置折线颜色
        lineDataSet_settlement.setCircleColor(Color.TRANSPARENT);//设置点的颜色
        lineDataSet_settlement.setLineWidth(1f);
        lineDataSet_settlement.setMode(mode);
        lineDataSet_settlement.setDrawCircles(false);
        lineDataSet_settlement.setValueTextColor(Color.TRANSPARENT);//折现上的坐标

        LineDataSet lineDataSet_rote = new LineDataSet(entries_settleV, "沉降速率");  //第三个数据集
        lineDataSet_rote.setColor(Color.parseColor("#E86868"));//设置折线颜色
        lineDataSet_rote.setCircleColor(Color.TRANSPARENT);//设置点的颜色
        lineDataSet_rote.setLineWidth(1f);
        lineDataSet_rote.setMode(mode);
        lineDataSet_rote.setDrawCircles(false);
        lineDataSet_rote.setValueTextColor(Color.TRANSPARENT);//折现上的坐标


        // The data sets are added in the order current, cumulative, rate. Index 0, the set
        // setChartFillDrawable fills, is therefore the current-settlement series.
        LineData lineData = new LineData(lineDataSet_settleH,
                lineDataSet_settlement, lineDataSet_rote);
        //设置数据并刷新
        lineChart.setData(lineData);
        // Overrides the double-tap zoom enabled in initChart, leaving only horizontal scaling.
        lineChart.setDoubleTapToZoomEnabled(false);//禁止双击放大
        lineChart.setScaleXEnabled(true);//X轴方向放大
        lineChart.setScaleYEnabled(false);//Y轴禁止放大
        lineChart.setHighlightPerDragEnabled(true);//支持拖拽
        // Tells the chart its data changed so it recalculates from the new sets.
        lineChart.notifyDataSetChanged();
    }
}
