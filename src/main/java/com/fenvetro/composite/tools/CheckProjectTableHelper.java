/*
 * Renders a three-column table of monitoring points in a library TableView. The constructor stores
 * the view and registers a fill listener, which the table calls back to build header views, each
 * row's cells and the row layout. drawTable adds the column headings, sizes the cells from the
 * screen width and hands headers plus data to the table. loadMore appends further rows. Each
 * column's header id decides the text alignment used for both its heading and its cells.
 */
package com.fenvetro.composite.tools;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.dz.utlis.AndroidUtils;
import com.dz.utlis.ScreenUtils;
import com.fenvetro.composite.R;
import com.fenvetro.composite.bean.ThzDataBean;
import com.fenvetro.composite.bean.TitleBean;

import dz.solc.viewtool.adapter.CommonAdapter;
import dz.solc.viewtool.view.tableview.ItemCell;
import dz.solc.viewtool.view.tableview.RowItem;
import dz.solc.viewtool.view.tableview.TableItem;
import dz.solc.viewtool.view.tableview.TableView;
import dz.solc.viewtool.view.tableview.TableViewConfig;
import dz.solc.viewtool.view.tableview.listener.FillContentListener;

import java.util.ArrayList;
import java.util.List;

public class CheckProjectTableHelper {
    private TableView tableView;
    private Context mContext;
    private List<TitleBean> headData = new ArrayList<>();

    public CheckProjectTableHelper(TableView tableView) {
        this.tableView = tableView;
        this.mContext = tableView.getContext();
        // Registering the fill listener here puts it in place before drawTable gives the table
        // anything to draw.
        init();
    }

    public void drawTable(List<ThzDataBean> data) {
        headData.add(new TitleBean("监测点", 0));
        headData.add(new TitleBean("累计沉降量（mm)", 1));
        headData.add(new TitleBean("沉降速率（mm/d)", 2));
        tableView.setViewConfig(initConfig(headData.size()));
        tableView.setHeadAndData(headData, data);
    }

    public void loadMore(List<ThzDataBean> data) {
        tableView.addData(data);
    }

    /**
     * 初始化表格参数
     *
     * @param num 列数
     */
    private TableViewConfig initConfig(int num) {
        TableViewConfig config = tableView.getViewConfig()
                .setCellsHeight((int) ScreenUtils.dip2px(mContext, 40))
                .setDivider(0)
                .setDividerColor(
                        mContext.getResources().getColor(R.color.trans))
                .setCloseCycle(false);
        // Each cell gets an equal share of the screen width minus 10dp. On a 1080px screen at
        // density 3 with three columns that is 1080 / 3 - 30 = 330px, and integer division drops
        // any remainder.
        config.setCellsWidth(ScreenUtils.getScreenWidth(mContext) / num - (int) ScreenUtils.dip2px(mContext, 10));
        return config;
    }

    /**
     * 初始化
     */
    public void init() {
        tableView.setFillContentListener(new FillContentListener() {

            @Override
            public View addHead(Object item) {
                TitleBean bean = (TitleBean) item;
                TextView tv = (TextView) AndroidUtils.getView(mContext,
                        R.layout.layout_table_view_head_text_view);
                // Column 0 is left-aligned and column 2 right-aligned. Column 1 keeps the gravity
                // from the layout.
                if (bean.getId() == 0)
                    tv.setGravity(Gravity.LEFT);
                else if (bean.getId() == 2)
                    tv.setGravity(Gravity.RIGHT);
                tv.setText(bean.getTitle());
                return tv;
            }

            @Override
            // 每一行数据
            public void getView(CommonAdapter.ViewHolder holder, TableView table, RowItem item) {
                int position = item.getPosition();
                ItemCell cell = new ItemCell("asfasf");
                ItemCell cell1 = new ItemCell("dgsdgsg");
                ItemCell cell2 = new ItemCell("243535");
                item.addCell(cell).addCell(cell1).addCell(cell2);
                // The cast requires the root of the layout returned by itemLayout to be a
                // TableItem. This listener, the table and the filled row are passed to buildItem.
                TableItem tableItem = (TableItem) holder.getConvertView();
                tableItem.buildItem(this, table, item);
            }


            @Override
            public View cellItem(ItemCell itemCell, int headId, RowItem rowItem) {
                TextView textView = (TextView) AndroidUtils.getView(mContext, R.layout.layout_table_normal_cell_view);
                // headId matches the TitleBean id of the column, so cells get the same alignment
                // as their heading.
                if (headId == 0)
                    textView.setGravity(Gravity.LEFT);
                else if (headId == 2)
                    textView.setGravity(Gravity.RIGHT);
                textView.setText(itemCell.getCellValue().toString());
                return textView;
            }

            @Override
            public int itemLayout() {
                return R.layout.layout_table_view_row_item;
            }
        });
    }
}
