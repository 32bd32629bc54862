/*
 * Maps a column index to an override width. Adding the same column again replaces its width, and
 * addSpecial returns this so calls can be chained.
 */
package dz.solc.viewtool.view.tableview;

import java.util.HashMap;
import java.util.Map;

public class ColumnController {
    private Map<Integer, Integer> columnMap;

    public ColumnController() {
        columnMap = new HashMap<>();
    }

    public ColumnController addSpecial(int column, int width) {
        columnMap.put(column, width);
        return this;
    }

    public boolean isContainsKey(int column) {
        return columnMap.containsKey(column);
    }

    public Integer getSpecialWidth(int column) {
        return columnMap.get(column);
    }


}
