/*
 * Builds one table row as a vertical stack: a top divider for the first row only, a horizontal row
 * of cells separated by divider views, and a bottom divider. Cell views come from the
 * FillContentListener. Widths come from ColumnController overrides or the configured cell width,
 * and heights and divider settings come from TableViewConfig. Each build clears earlier content,
 * so one item can be rebuilt for another row, and the new cell views are handed to the TableView
 * under the row position.
 */
package dz.solc.viewtool.view.tableview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import dz.solc.viewtool.view.tableview.listener.FillContentListener;

import java.util.LinkedHashSet;
import java.util.List;

public class TableItem extends LinearLayout {

    /**
     * Cell views of the current row in insertion order; cleared and refilled on each build, then
     * passed to addDataView.
     */
    private LinkedHashSet<View> mViews = new LinkedHashSet<>();

    public TableItem(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Vertical so the top divider, the cell row and the bottom divider stack.
        setOrientation(VERTICAL);
    }

    public TableItem(Context context) {
        this(context, null);
    }


    public TableItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void buildItem(FillContentListener fillContentListener, TableView tableView, final RowItem rowItem) {

        // Clearing first drops the cells and dividers of any earlier build before the row is
        // rebuilt.
        removeAllViews();
        mViews.clear();//清空

        final int position = rowItem.getPosition();
        List<ItemCell> cellItems = rowItem.getCells();
        boolean lastItem = rowItem.isLastItem();
        ColumnController columnController = tableView.getColumnController();
        final TableViewConfig config = tableView.getViewConfig();
        boolean closeCycle = config.isCloseCycle();
        int dividerHeight = config.getDividerHeight();
        int dividerWidth = config.getDividerWidth();
        int cellWidth = config.getCellWidth();
        int cellHeight = config.getCellHeight();
        boolean isWrapHeight = config.isAutoWrapHeight();

        LinearLayout rowView = null;
        //是首行 添加 首行分割线
        if (position == 0) {
            // Only position 0 adds a line above itself; each other row gets its top line from the
            // bottom line of the row before, so lines are not doubled.
            LinearLayout dividerLayout = new LinearLayout(getContext());
            dividerLayout.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    dividerHeight
            ));
            dividerLayout.setOrientation(HORIZONTAL);
            dividerLayout.setBackground(new ColorDrawable(config.getDividerColor()));
            addView(dividerLayout);
        }

        rowView = new LinearLayout(getContext());
        rowView.setOrientation(HORIZONTAL);

        rowView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));

        addView(rowView);


        for (int i = 0; i < cellItems.size(); i++) {
            final ItemCell itemCell = cellItems.get(i);
            //设置cell中view 由外部数据提供
            View cellView = fillContentListener.cellItem(itemCell, i, rowItem);
            // -1 marks no override. An override of 0 is kept, but a negative override falls back
            // to cellWidth; for example, column 2 overridden with 150 is 150 px wide and an
            // unlisted column gets cellWidth.
            int width = -1;
            if (columnController != null && columnController.isContainsKey(i)) {
                width = columnController.getSpecialWidth(i);
            }
            //宽度没有重新写 则取默认
            width = width >= 0 ? width : cellWidth;
            LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(width, cellHeight);

            // In wrap-height mode cells fill the row height instead of a fixed cellHeight, which
            // then acts only as the minimum set below; rows other than the last add the divider
            // margin under each cell.
            if (isWrapHeight) {
                cellParams.width = width;
                cellParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                if (!lastItem) {
                    cellParams.bottomMargin = config.getDividerMargin();
                }
            } else {
                // Fixed mode makes every cell exactly width by cellHeight.
                cellParams = new LinearLayout.LayoutParams(width, cellHeight);
            }
            cellView.setLayoutParams(cellParams);
            cellView.setMinimumHeight(cellHeight);
            // A click listener set by the fill callback is kept. Other cells forward to the config
            // listener, which is read at click time, so it can be set after the row is built.
            if (!cellView.hasOnClickListeners()) {
                cellView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (config.getOnCellItemClickListener() != null) {
                            config.getOnCellItemClickListener().onClick(v,itemCell,rowItem);
                        }
                    }
                });
            }
            // With closeCycle a line goes before every cell and another after the last, giving n+1
            // lines for n cells; 3 cells give line, c0, line, c1, line, c2, line.
            if (closeCycle) {//含有分割线

                ////从左至右绘制 左边为 RelativeLayout 或 LinearLayout  右边分割线 LinearLayout
                if (i == 0) {//绘制最左边的分割线
                    LinearLayout leftLine = new LinearLayout(getContext());
                    leftLine.setLayoutParams(new LinearLayout.LayoutParams(
                            dividerWidth,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                    leftLine.setBackgroundColor(config.getDividerColor());
                    rowView.addView(leftLine);
                    rowView.addView(cellView);
                    // A single column never reaches the last-column branch because i is 0, so its
                    // right edge line is added here.
                    if (cellItems.size() == 1) {//只有一列 添加最右侧的分割线
                        LinearLayout rightLine = new LinearLayout(getContext());
                        rightLine.setLayoutParams(new LinearLayout.LayoutParams(
                                dividerWidth,
                                ViewGroup.LayoutParams.MATCH_PARENT));
                        rightLine.setBackgroundColor(config.getDividerColor());
                        rowView.addView(rightLine);
                    }
                } else {

                    if (i == cellItems.size() - 1) {//绘制分割线

                        LinearLayout leftLine = new LinearLayout(getContext());
                        leftLine.setLayoutParams(new LinearLayout.LayoutParams(
                                dividerWidth,
                                ViewGroup.LayoutParams.MATCH_PARENT));
                        leftLine.setBackgroundColor(config.getDividerColor());
                        rowView.addView(leftLine);
                        rowView.addView(cellView);


                        //添加最右侧的分割线
                        LinearLayout rightLine = new LinearLayout(getContext());
                        rightLine.setLayoutParams(new LinearLayout.LayoutParams(
                                dividerWidth,
                                ViewGroup.LayoutParams.MATCH_PARENT));
                        rightLine.setBackgroundColor(config.getDividerColor());
                        rowView.addView(rightLine);

                    } else {
                        RelativeLayout leftLine = new RelativeLayout(getContext());
                        leftLine.setLayoutParams(new RelativeLayout.LayoutParams(
                                dividerWidth,
                                ViewGroup.LayoutParams.MATCH_PARENT));
                        leftLine.setBackgroundColor(config.getDividerColor());
                        rowView.addView(leftLine);
                        rowView.addView(cellView);
                    }
                }
            } else {  //不含有最外围分割线
                // Without closeCycle lines go only between cells, n-1 for n cells: c0, line, c1,
                // line, c2.
                rowView.addView(cellView);
                if (i != cellItems.size() - 1) {
                    RelativeLayout leftLine = new RelativeLayout(getContext());
                    leftLine.setLayoutParams(new RelativeLayout.LayoutParams(
                            dividerWidth,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                    leftLine.setBackgroundColor(config.getDividerColor());
                    rowView.addView(leftLine);
                }
            }
            mViews.add(cellView);
        }

        // Runs after the loop, so the table receives the full set of this row's cells.
        tableView.addDataView(position, mViews);
        //添加 子分割线   不是最后一行
        RelativeLayout dataLine = new RelativeLayout(getContext());
        dataLine.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                dividerHeight
        ));
        dataLine.setBackgroundColor(config.getDividerColor());

        // Every row but the last gets a line below it; the last gets one only with closeCycle, so
        // a table without closeCycle has no bottom border.
        if (lastItem) {//是最后一行
            if (closeCycle) {
                addView(dataLine);
            }
        } else {
            addView(dataLine);
        }

    }
}
