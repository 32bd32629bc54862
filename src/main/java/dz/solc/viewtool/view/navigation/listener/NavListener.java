/*
 * Host contract for NavigationHelper.initNav, which calls each method once and keeps the results.
 * tabViews and fragments must match by index, the pager and the bar are the views it fills, and
 * bottomViewConfig supplies the off-screen page limit.
 */
package dz.solc.viewtool.view.navigation.listener;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import dz.solc.viewtool.view.navigation.BottomTabView;
import dz.solc.viewtool.view.navigation.BottomViewConfig;
import dz.solc.viewtool.view.navigation.TabItemView;
import dz.solc.viewtool.view.viewpager.NoScrollViewPager;

import java.util.List;

/**
 * What NavigationHelper needs from its host. Tab N shows fragment N.
 */
public interface NavListener {
    List<Fragment> fragments();

    NoScrollViewPager contentViewPage();

    BottomTabView navTabView();

    List<TabItemView> tabViews();

    BottomViewConfig bottomViewConfig();

    FragmentManager fragmentManager();
}
