package dz.solc.viewtool.view.navigation;

public class BottomViewConfig {
    private int limitSize = 1;

    /**
     * @param limitSize pages kept alive on each side of the current one (ViewPager's off-screen page limit)
     */
    public BottomViewConfig setLimitSize(int limitSize) {
        this.limitSize = limitSize;
        return this;
    }

    public int getLimitSize() {
        return limitSize;
    }
}
