package dz.solc.viewtool.view.tableview.listener;

import android.view.View;

import dz.solc.viewtool.adapter.CommonAdapter;
import dz.solc.viewtool.view.tableview.ItemCell;
import dz.solc.viewtool.view.tableview.RowItem;
import dz.solc.viewtool.view.tableview.TableView;

/**
 * Supplies a TableView's content.
 */
public interface FillContentListener {
    /**
     * The header cell view of one head item.
     */
    View addHead(Object head);

    /**
     * Fills one data row: add the row's cells, then build the row view (the holder's convertView,
     * inflated from itemLayout()).
     */
    void getView(CommonAdapter.ViewHolder holder, TableView table, RowItem row);

    /**
     * The view of one cell, in the given column of the row.
     */
    View cellItem(ItemCell cell, int column, RowItem row);

    /**
     * The layout of a data row.
     */
    int itemLayout();
}
