/*
 * Wires a bottom tab bar to a non-swiping ViewPager of fragments, taking every piece from a
 * NavListener. initNav fills the bar with the tabs at equal widths and makes a tap on tab N jump
 * to page N without animation. It then installs an adapter over the fragment list and keeps the
 * checked tab in step with the selected page through a page-change listener. Both lists are read
 * once and captured by the listeners, so they must line up by index.
 */
package dz.solc.viewtool.view.navigation;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import dz.solc.viewtool.view.navigation.listener.NavListener;
import dz.solc.viewtool.view.viewpager.NoScrollViewPager;

import java.util.List;

/**
 * Bottom navigation: the tabs of tabViews() in navTabView(), the fragments() in pages of
 * contentViewPage(). Tapping tab N shows page N; the shown page's tab is the checked one.
 */
public class NavigationHelper {

    public void initNav(NavListener listener) {
        final List<TabItemView> tabs = listener.tabViews();
        final List<Fragment> fragments = listener.fragments();
        final NoScrollViewPager viewPager = listener.contentViewPage();
        BottomTabView tabView = listener.navTabView();

        // Removes any tabs left from an earlier call before adding the new ones.
        tabView.removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            final int index = i;
            TabItemView tab = tabs.get(i);
            tab.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
            // index is a final copy of i so the lambda can capture it; passing false skips the
            // smooth-scroll animation.
            tab.setOnClickListener(v -> viewPager.setCurrentItem(index, false));
            tabView.addView(tab);
        }

        viewPager.setOffscreenPageLimit(listener.bottomViewConfig().getLimitSize());
        viewPager.setAdapter(new FragmentPagerAdapter(listener.fragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                checkTab(tabs, position);
            }
        });
        // onPageSelected fires only on a page change, so the starting page's tab is checked here
        // by hand; for a fresh pager this is tab 0.
        checkTab(tabs, viewPager.getCurrentItem());
    }

    private static void checkTab(List<TabItemView> tabs, int position) {
        // Every tab is set explicitly, so only the tab at position ends up checked; a position
        // outside the list unchecks them all.
        for (int i = 0; i < tabs.size(); i++)
            tabs.get(i).setChecked(i == position);
    }
}
