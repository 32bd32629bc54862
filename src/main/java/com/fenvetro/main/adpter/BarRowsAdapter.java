/*
 * Draws horizontal bar rows for CommonAdapter lists. Subclasses give each item's counts and label,
 * and convert rebuilds the scale labels, the coloured segments, the dot line and the bottom line
 * on every bind. Labels and segments share a weight sum of 6, so segment ends line up with the six
 * label cells. Only the first row shows the labels.
 */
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

import dz.solc.viewtool.adapter.CommonAdapter;

/**
 * Bar rows drawn like composite's DimensionalCheckAdapter: the scale runs 0-25 in five steps, and
 * each count of a row is a segment in its colour, as long as the count on the scale.
 */
abstract class BarRowsAdapter<T> extends CommonAdapter<T> {

    private int maxValue = 25;
    private int topLaberCount = 5;
    /**
     * 25 / 5 = 5, so the six labels read 0, 5, 10, 15, 20 and 25.
     */
    private int svgLaberValue = maxValue / topLaberCount;
    /**
     * Indexed by the position of a count. So counts(item) must return no more values than colours
     * were given, and each colour must be a string Color.parseColor accepts.
     */
    private final String[] colors;

    BarRowsAdapter(Context context, String... colors) {
        super(context, R.layout.item_layout_bar_chart_view);
        this.colors = colors;
    }

    /** The counts of a row, one per colour. */
    abstract int[] counts(T item);

    abstract String label(T item);

    @Override
    public void convert(ViewHolder holder, int position, T item) {
        LinearLayout mllItemRoot = (LinearLayout) holder.getView(R.id.mllItemRoot);
        LinearLayout mlaberValue = (LinearLayout) holder.getView(R.id.mlaberValue);
        LinearLayout mllBottomView = (LinearLayout) holder.getView(R.id.mllBottomView);
        LinearLayout mlaberValueView = (LinearLayout) holder.getView(R.id.mlaberValueView);
        //顶部数字
        mlaberValueView.removeAllViews();
        // Reused rows still hold the last bind's views, hence the removeAllViews before this. i
        // runs from 0 to 5 inclusive, giving six cells for the weight sum of 6.
        mlaberValueView.setWeightSum(topLaberCount + 1);
        for (int i = 0; i <= topLaberCount; i++) {
            View toaView = AndroidUtils.getView(mContext, R.layout.item_layout_bar_top_value);
            TextView mTvValue = toaView.findViewById(R.id.mTvValue);
            mTvValue.setText(svgLaberValue * i + "");
            toaView.setLayoutParams(cellParams());
            mlaberValueView.addView(toaView);
        }
        //绘制百分比
        LinearLayout mllPercentView = (LinearLayout) holder.getView(R.id.mllPercentView);
        mllPercentView.removeAllViews();
        mllPercentView.setWeightSum(topLaberCount + 1);
        int[] counts = counts(item);
        for (int i = 0; i < counts.length; i++) {
            View percentView = AndroidUtils.getView(mContext, R.layout.other_bar_layout_percent);
            LinearLayout.LayoutParams lparms = new LinearLayout.LayoutParams(0, 30);
            // The weight is count / 25, passed through MathUtil.round with 2, times 5. A count of
            // 10 gives 0.4 × 5 = 2, which is two of the six cells. Segments are 30 px high.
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
        mlaberValue.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        // Every row but the last shows the bottom view; datas is the list CommonAdapter binds.
        mllBottomView.setVisibility(position == datas.size() - 1 ? View.GONE : View.VISIBLE);
        mllItemRoot.findViewById(R.id.mllFilleView).setVisibility(View.VISIBLE);
        TextView mLeftValue = (TextView) mllItemRoot.findViewById(R.id.mLeftValue);
        mLeftValue.setText(label(item));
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
