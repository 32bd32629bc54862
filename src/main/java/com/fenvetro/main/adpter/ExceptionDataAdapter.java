package com.fenvetro.main.adpter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dz.utlis.AndroidUtils;
import com.dz.utlis.MathUtil;
import com.fenvetro.main.R;
import com.fenvetro.main.bean.ExDataBean;

import dz.solc.viewtool.adapter.CommonAdapter;

/**
 * One bar row per month, drawn like composite's DimensionalCheckAdapter: the month's four
 * exception counts (沉降, 消防, 暖通, 噪音) are stacked in the colours of the index page's device
 * tabs. The scale runs 0-25 in five steps.
 */
public class ExceptionDataAdapter extends CommonAdapter<ExDataBean> {

    private int maxValue = 25;
    private int topLaberCount = 5;
    private int svgLaberValue = maxValue / topLaberCount;
    private String[] colors = {"#6AC6E7", "#FF864C", "#4EC198", "#6A4CF1"};

    public ExceptionDataAdapter(Context context) {
        super(context, R.layout.item_layout_bar_chart_view);
    }

    @Override
    public void convert(ViewHolder holder, int position, ExDataBean item) {
        LinearLayout mllItemRoot = (LinearLayout) holder.getView(R.id.mllItemRoot);
        LinearLayout mlaberValueView = (LinearLayout) holder.getView(R.id.mlaberValue);
        LinearLayout mllBottomView = (LinearLayout) holder.getView(R.id.mllBottomView);
        LinearLayout mlaberValue = (LinearLayout) holder.getView(R.id.mlaberValueView);
        //顶部数字
        mlaberValue.removeAllViews();
        mlaberValue.setWeightSum(topLaberCount + 1);
        for (int i = 0; i <= topLaberCount; i++) {
            View toaView = AndroidUtils.getView(mContext, R.layout.item_layout_bar_top_value);
            TextView mTvValue = toaView.findViewById(R.id.mTvValue);
            mTvValue.setText(svgLaberValue * i + "");
            toaView.setLayoutParams(cellParams());
            mlaberValue.addView(toaView);
        }
        //绘制百分比: one segment per category, as long as its count on the scale
        LinearLayout mllPercentView = (LinearLayout) holder.getView(R.id.mllPercentView);
        mllPercentView.removeAllViews();
        mllPercentView.setWeightSum(topLaberCount + 1);
        int[] counts = {item.getSedimentation(), item.getFireFighting(), item.getHeatingVentilation(), item.getNoise()};
        for (int i = 0; i < counts.length; i++) {
            View percentView = AndroidUtils.getView(mContext, R.layout.other_bar_layout_percent);
            LinearLayout.LayoutParams lparms = new LinearLayout.LayoutParams(0, 30);
            lparms.weight = (float) (MathUtil.round(counts[i] / (maxValue * 1.0f), 2) * topLaberCount);
            percentView.setLayoutParams(lparms);
            percentView.setBackgroundColor(Color.parseColor(colors[i]));
            mllPercentView.addView(percentView);
        }
        //绘制点
        addCells((LinearLayout) holder.getView(R.id.mllCenterLine));
        //绘制底部数字
        addCells((LinearLayout) holder.getView(R.id.mllBottomLineView));
        //--------------------------------------------------------------------------
        // Rows are reused, so both visibilities are set either way.
        mlaberValueView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        mllBottomView.setVisibility(position == datas.size() - 1 ? View.GONE : View.VISIBLE);
        mllItemRoot.findViewById(R.id.mllFilleView).setVisibility(View.VISIBLE);
        TextView mLeftValue = (TextView) mllItemRoot.findViewById(R.id.mLeftValue);
        mLeftValue.setText(item.getTime());
    }

    private void addCells(LinearLayout line) {
        line.removeAllViews();
        line.setWeightSum(topLaberCount + 1);
        for (int i = 0; i <= topLaberCount; i++) {
            View view = AndroidUtils.getView(mContext, R.layout.item_layout_bar_bottom_value);
            view.setLayoutParams(cellParams());
            line.addView(view);
        }
    }

    private LinearLayout.LayoutParams cellParams() {
        LinearLayout.LayoutParams clp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        clp.weight = 1f;
        return clp;
    }
}
