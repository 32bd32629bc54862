package dz.solc.viewtool.view.tableview;

/**
 * One cell of a row: the value FillContentListener.cellItem shows.
 */
public class ItemCell {
    private Object cellValue;

    public ItemCell(Object cellValue) {
        this.cellValue = cellValue;
    }

    public Object getCellValue() {
        return cellValue;
    }
}
