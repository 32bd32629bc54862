package dz.solc.viewtool.view.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The bottom tab bar: NavigationHelper puts the TabItemViews in it side by side.
 */
public class BottomTabView extends LinearLayout {

    public BottomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }
}
