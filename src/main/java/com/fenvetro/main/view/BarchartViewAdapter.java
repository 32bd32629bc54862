/*
 * Adapts RowItem entries to list rows for a TableView, handing the row layout and the filling of
 * each row to a FillContentListener.
 */
package com.fenvetro.main.view;

import dz.solc.viewtool.adapter.CommonAdapter;
import dz.solc.viewtool.view.tableview.RowItem;
import dz.solc.viewtool.view.tableview.TableView;
import dz.solc.viewtool.view.tableview.TableViewConfig;
import dz.solc.viewtool.view.tableview.listener.FillContentListener;

public class BarchartViewAdapter extends CommonAdapter {
    private FillContentListener contentListener;
    private TableView tableView;
    private TableViewConfig viewConfig;

    public BarchartViewAdapter(TableView view, FillContentListener contentListener) {
        super(view.getContext(), contentListener.itemLayout());
        this.contentListener = contentListener;
        this.tableView=view;
        viewConfig=view.getViewConfig();
    }

    @Override
    public void convert(ViewHolder helper, int position, Object item) {
        // Each item must be a RowItem or this cast throws; cells are cleared before refilling so a
        // reused row carries no stale content, and with 5 items only position 4 is flagged last.
        RowItem rowItem = (RowItem) item;
        rowItem.clearCells()
                .setPosition(position)
                .setLastItem(position == datas.size() - 1);
        contentListener.getView(helper, tableView, rowItem);
    }
}
