package dz.solc.viewtool.view.tableview;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes, dividers and cell clicks of a TableView. Sizes in px.
 */
public class TableViewConfig {

    public interface OnCellItemClickListener {
        void onClick(View view, ItemCell cell, RowItem row);
    }

    /**
     * Either a px width or a LayoutParams constant such as WRAP_CONTENT; TableView uses it for
     * every column that has no special width of 0 or more.
     */
    private int cellWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int cellHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * Width of the vertical lines. For a header row of 3 cells, TableView adds 4 vertical lines
     * when closeCycle is true and 2 when it is false.
     */
    private int dividerWidth = 1;
    private int dividerHeight = 1;
    private int dividerColor = Color.LTGRAY;
    private int dividerMargin = 0;
    private boolean closeCycle = true;
    private boolean autoWrapHeight = false;
    /**
     * Starts as null, so anyone reading it through the getter must check for null before calling
     * onClick.
     */
    private OnCellItemClickListener onCellItemClickListener;

    public TableViewConfig setCellsWidth(int cellWidth) {
        this.cellWidth = cellWidth;
        return this;
    }

    public TableViewConfig setCellsHeight(int cellHeight) {
        this.cellHeight = cellHeight;
        return this;
    }

    /**
     * Sets both the width of the vertical dividers and the height of the horizontal ones.
     */
    public TableViewConfig setDivider(int divider) {
        // One value for both keeps the horizontal and vertical lines equally thick.
        this.dividerWidth = divider;
        this.dividerHeight = divider;
        return this;
    }

    public TableViewConfig setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        return this;
    }

    /**
     * Whether the outer border (top, left, right and bottom dividers) is drawn.
     */
    public TableViewConfig setCloseCycle(boolean closeCycle) {
        this.closeCycle = closeCycle;
        return this;
    }

    public int getCellWidth() {
        return cellWidth;
    }

    public int getCellHeight() {
        return cellHeight;
    }

    public int getDividerWidth() {
        return dividerWidth;
    }

    public int getDividerHeight() {
        return dividerHeight;
    }

    public int getDividerColor() {
        return dividerColor;
    }

    public int getDividerMargin() {
        return dividerMargin;
    }

    public boolean isCloseCycle() {
        return closeCycle;
    }

    public boolean isAutoWrapHeight() {
        return autoWrapHeight;
    }

    public OnCellItemClickListener getOnCellItemClickListener() {
        return onCellItemClickListener;
    }
}
