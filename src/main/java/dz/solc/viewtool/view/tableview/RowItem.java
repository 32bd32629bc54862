package dz.solc.viewtool.view.tableview;

import java.util.ArrayList;
import java.util.List;

/**
 * One data row of a TableView: its position, whether it is the last row, and its cells in
 * column order.
 */
public class RowItem {
    private int position;
    private boolean lastItem;
    private List<ItemCell> cells = new ArrayList<>();

    public int getPosition() {
        return position;
    }

    public RowItem setPosition(int position) {
        this.position = position;
        return this;
    }

    public boolean isLastItem() {
        return lastItem;
    }

    public RowItem setLastItem(boolean lastItem) {
        this.lastItem = lastItem;
        return this;
    }

    public List<ItemCell> getCells() {
        return cells;
    }

    public RowItem addCell(ItemCell cell) {
        cells.add(cell);
        return this;
    }

    public RowItem clearCells() {
        cells.clear();
        return this;
    }
}
