/*
 * List adapter that draws each TbSpectrumInfoBean as one row of a horizontal bar chart on a fixed
 * 0 to 25 scale. convert rebuilds four strips in each row: a scale of value labels, the bar
 * itself, a row of tick cells and a bottom row of cells. All four are laid out by weight in six
 * equal columns. The scale header shows only on the first row and the bottom strip is hidden on
 * the last row, so the stacked rows read as one chart. The spectrum type is shown as the row's
 * left label.
 */
package com.fenvetro.composite.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dz.utlis.AndroidUtils;
import com.dz.utlis.MathUtil;
import com.fenvetro.composite.R;
import com.fenvetro.composite.bean.TbSpectrumInfoBean;

import dz.solc.viewtool.adapter.CommonAdapter;

public class DimensionalCheckAdapter extends CommonAdapter<TbSpectrumInfoBean> {

    /**
     * Top of the scale; each count is divided by it to size the bar.
     */
    private int maxValue = 25;
    private int topLaberCount = 5;
    /**
     * Integer division, 25 / 5 = 5, gives the step between labels; a maximum not divisible by the
     * count would truncate the step.
     */
    private int svgLaberValue = maxValue / topLaberCount;

    public DimensionalCheckAdapter(Context context) {
        super(context, R.layout.item_layout_bar_chart_view);
    }

    @Override
    public void convert(ViewHolder holder, int position, TbSpectrumInfoBean item) {
        LinearLayout mllItemRoot = (LinearLayout) holder.getView(R.id.mllItemRoot);
        LinearLayout mlaberValue = (LinearLayout) holder.getView(R.id.mlaberValue);
        LinearLayout mllBottomView = (LinearLayout) holder.getView(R.id.mllBottomView);
        LinearLayout mlaberValueView = (LinearLayout) holder.getView(R.id.mlaberValueView);
        //顶部数字
        mlaberValueView.removeAllViews();
        mlaberValueView.setWeightSum(topLaberCount + 1);
        // The inclusive bound yields six labels, 0, 5, 10, 15, 20 and 25, each with weight 1 of a
        // sum of 6.
        for (int i = 0; i <=topLaberCount ; i++) {
            View toaView = AndroidUtils.getView(mContext, R.layout.item_layout_bar_top_value);
            int v =svgLaberValue* i;
            TextView mTvValue=toaView.findViewById(R.id.mTvValue);
            mTvValue.setText(v+"");
            LinearLayout.LayoutParams topParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            topParams.weight = 1f;
            toaView.setLayoutParams(topParams);
            mlaberValueView.addView(toaView);
        }
        //绘制百分比
        //总计25
        LinearLayout mllPercentView = (LinearLayout) holder.getView(R.id.mllPercentView);
        mllPercentView.removeAllViews();
        mllPercentView.setWeightSum(topLaberCount + 1);
        View percentView = AndroidUtils.getView(mContext, R.layout.other_bar_layout_percent);
        // The bar is 30 pixels tall, and its width comes only from its weight.
        LinearLayout.LayoutParams lparms = new LinearLayout.LayoutParams(0, 30);
        // getCount must parse as an integer, or parseInt throws. The ratio count / 25 is
        // multiplied by 5 to give the weight: count "10" gives 0.4 and a weight of 2.0 of the
        // 6-unit sum, so the bar fills two of the six columns.
        double values = MathUtil.round((Integer.parseInt(item.getCount()) / (maxValue * 1.0f)),2);
        lparms.weight = (float) (values * (topLaberCount * 1.0d));
        percentView.setLayoutParams(lparms);
        percentView.setBackgroundColor(Color.parseColor("#66BDDE"));
        mllPercentView.addView(percentView);
        //绘制点
        LinearLayout mllCenterLine = (LinearLayout) holder.getView(R.id.mllCenterLine);
        mllCenterLine.removeAllViews();
        mllCenterLine.setWeightSum(topLaberCount + 1);
        // Six equal tick cells, matching the label columns above.
        for (int i = 0; i <=topLaberCount ; i++) {
            View view = AndroidUtils.getView(mContext, R.layout.item_layout_bar_bottom_value);
            LinearLayout.LayoutParams clp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            clp.weight = 1f;
            view.setLayoutParams(clp);
            mllCenterLine.addView(view);
        }
        //绘制底部数字
        LinearLayout mllBottomLineView = (LinearLayout) holder.getView(R.id.mllBottomLineView);
        mllBottomLineView.removeAllViews();
        mllBottomLineView.setWeightSum(topLaberCount + 1);
        for (int i = 0; i <=topLaberCount; i++) {
            View view = AndroidUtils.getView(mContext, R.layout.item_layout_bar_bottom_value);
            LinearLayout.LayoutParams clp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            clp.weight = 1f;
            view.setLayoutParams(clp);
            mllBottomLineView.addView(view);
        }
        //--------------------------------------------------------------------------
        // Rows are reused, so both visibilities are set either way.
        mlaberValue.setVisibility(position != 0 ? View.GONE : View.VISIBLE);
        // datas.size() - 1 marks the last row; with a single item, that row also shows the header.
        mllBottomView.setVisibility(position == datas.size() - 1 ? View.GONE : View.VISIBLE);
        // This filler view is forced visible on every bind.
        mllItemRoot.findViewById(R.id.mllFilleView).setVisibility(View.VISIBLE);
        TextView mLeftValue = (TextView) mllItemRoot.findViewById(R.id.mLeftValue);
        mLeftValue.setText(item.getSpectrumType());
    }

}
