package dz.solc.viewtool.view.tableview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenvetro.main.view.BarchartViewAdapter;

import dz.solc.viewtool.view.tableview.listener.FillContentListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * A table: the header row (one cell per head from FillContentListener.addHead), then one row per
 * data item, each a RowItem filled through FillContentListener.getView. Cell widths come from the
 * config unless the ColumnController gives a column its own width.
 */
public class TableView extends LinearLayout {
    private TableViewConfig viewConfig = new TableViewConfig();
    private final ColumnController columnController = new ColumnController();
    private final Map<Integer, LinkedHashSet<View>> dataViews = new HashMap<>();
    private final LinearLayout headView;
    private FillContentListener fillContentListener;
    private BarchartViewAdapter adapter;

    public TableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        headView = new LinearLayout(context);
        headView.setOrientation(VERTICAL);
        addView(headView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public TableViewConfig getViewConfig() {
        return viewConfig;
    }

    public void setViewConfig(TableViewConfig viewConfig) {
        this.viewConfig = viewConfig;
    }

    /**
     * Never null: add special column widths to it.
     */
    public ColumnController getColumnController() {
        return columnController;
    }

    public void setFillContentListener(FillContentListener fillContentListener) {
        this.fillContentListener = fillContentListener;
        adapter = new BarchartViewAdapter(this, fillContentListener);
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                showRows();
            }
        });
    }

    @SuppressWarnings("unchecked")
    public void setHeadAndData(List<?> heads, List<?> rows) {
        showHead(heads);
        adapter.setNewData(toRowItems(rows));
    }

    @SuppressWarnings("unchecked")
    public void addData(List<?> rows) {
        adapter.addData(toRowItems(rows));
    }

    /**
     * Keeps the cell views of the row at {@code position}, in column order.
     */
    public void addDataView(int position, LinkedHashSet<View> cellViews) {
        dataViews.put(position, cellViews);
    }

    private static List<RowItem> toRowItems(List<?> rows) {
        List<RowItem> items = new ArrayList<>();
        if (rows != null)
            for (int i = 0; i < rows.size(); i++)
                items.add(new RowItem());
        return items;
    }

    /**
     * The header row, laid out like TableItem's rows so the columns line up: with closeCycle a
     * top line and a line left of every cell and right of the last; otherwise lines between cells.
     */
    private void showHead(List<?> heads) {
        headView.removeAllViews();
        boolean closeCycle = viewConfig.isCloseCycle();
        if (closeCycle)
            headView.addView(divider(ViewGroup.LayoutParams.MATCH_PARENT, viewConfig.getDividerHeight()));
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        for (int i = 0; i < heads.size(); i++) {
            View cell = fillContentListener.addHead(heads.get(i));
            cell.setLayoutParams(new LayoutParams(columnWidth(i), viewConfig.getCellHeight()));
            if (closeCycle || i > 0)
                row.addView(divider(viewConfig.getDividerWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
            row.addView(cell);
        }
        if (closeCycle && !heads.isEmpty())
            row.addView(divider(viewConfig.getDividerWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
        headView.addView(row);
    }

    private int columnWidth(int column) {
        if (columnController.isContainsKey(column) && columnController.getSpecialWidth(column) >= 0)
            return columnController.getSpecialWidth(column);
        return viewConfig.getCellWidth();
    }

    private View divider(int width, int height) {
        View line = new View(getContext());
        line.setLayoutParams(new LayoutParams(width, height));
        line.setBackgroundColor(viewConfig.getDividerColor());
        return line;
    }

    /**
     * One child per row after the header; existing row views are rebound in place.
     */
    private void showRows() {
        dataViews.clear();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View old = i + 1 < getChildCount() ? getChildAt(i + 1) : null;
            View row = adapter.getView(i, old, this);
            if (row != old) {
                if (old != null)
                    removeViewAt(i + 1);
                addView(row, i + 1);
            }
        }
        while (getChildCount() > count + 1)
            removeViewAt(count + 1);
    }
}
