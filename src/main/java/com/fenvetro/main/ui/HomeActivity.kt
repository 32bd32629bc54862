/*
 * Builds the main screen: five bottom tabs over a pager that cannot be swiped, each tab paired
 * with one fragment. NavigationHelper does the wiring. initData hands it this activity as the
 * NavListener, and it pulls the fragments, pager, tab bar, tab items, config and fragment manager
 * through the overrides below. The fragment list and the tab list are kept in the same order
 * (home, apply, doc, message, mine), so a tab and its page stay matched.
 */
package com.fenvetro.main.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenvetro.base.App
import com.fenvetro.base.ext.create
import com.fenvetro.base.path.RouterActivityPath
import com.fenvetro.base.path.RouterFragmentPath
import com.fenvetro.base.ui.BaseActivity
import com.fenvetro.main.MainApplication
import com.fenvetro.main.R
import com.fenvetro.main.fragment.FragmentApplyTab
import com.fenvetro.main.fragment.FragmentDocTab
import com.fenvetro.main.fragment.FragmentIndexTab
import com.fenvetro.main.fragment.FragmentMsgTab
import dz.solc.viewtool.view.navigation.BottomTabView
import dz.solc.viewtool.view.navigation.BottomViewConfig
import dz.solc.viewtool.view.navigation.NavigationHelper
import dz.solc.viewtool.view.navigation.TabItemView
import dz.solc.viewtool.view.navigation.listener.NavListener
import dz.solc.viewtool.view.viewpager.NoScrollViewPager

@Route(path = RouterActivityPath.Home.PAGER_HOME)
class HomeActivity : BaseActivity(), NavListener {
    private val helper = NavigationHelper()
    /**
     * Created with the activity; the fifth comes from the router by path, and the cast throws if
     * that route yields anything other than a Fragment.
     */
    private val fragments = arrayListOf(
        FragmentIndexTab(),
        FragmentApplyTab(),
        FragmentDocTab(),
        FragmentMsgTab(),
        create(RouterFragmentPath.User.PAGER_USER) as Fragment
    )

    override fun initData() {
        super.initData()
        // Application setup runs before the navigation is built.
        MainApplication.init(App.instance)
        helper.initNav(this)
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_home
    }

    override fun fragments(): MutableList<Fragment> {
        // Returns the same list each call, so the helper and the limit below agree on its size.
        return fragments
    }

    override fun contentViewPage(): NoScrollViewPager {
        return findViewById(R.id.viewPager)
    }

    override fun navTabView(): BottomTabView {
        return findViewById(R.id.bottomTabView)
    }

    override fun tabViews(): MutableList<TabItemView> {
        // Each item takes a title, unpressed and pressed colors, then unchecked and checked icons;
        // the order of items must match fragments.
        return mutableListOf<TabItemView>().apply {
            add(
                TabItemView(
                    this@HomeActivity, "首页", R.color.main_menue_nav_unpress_color,
                    R.color.main_menue_nav_press_color, R.mipmap.main_icon_tab_index_uncheck, R.mipmap.main_icon_tab_index
                )
            )
            add(
                TabItemView(
                    this@HomeActivity, "应用", R.color.main_menue_nav_unpress_color,
                    R.color.main_menue_nav_press_color, R.mipmap.main_icon_tab_apply_uncheck, R.mipmap.main_icon_tab_apply
                )
            )
            add(
                TabItemView(
                    this@HomeActivity, "文档", R.color.main_menue_nav_unpress_color,
                    R.color.main_menue_nav_press_color, R.mipmap.main_icon_tab_doc_uncheck, R.mipmap.main_icon_tab_doc
                )
            )
            add(
                TabItemView(
                    this@HomeActivity, "消息", R.color.main_menue_nav_unpress_color,
                    R.color.main_menue_nav_press_color, R.mipmap.main_icon_tab_msg_uncheck, R.mipmap.main_icon_tab_msg
                )
            )
            add(
                TabItemView(
                    this@HomeActivity, "我的", R.color.main_menue_nav_unpress_color,
                    R.color.main_menue_nav_press_color, R.mipmap.main_icon_tab_mine_uncheck, R.mipmap.main_icon_tab_mine
                )
            )
        }
    }

    override fun bottomViewConfig(): BottomViewConfig {
        return BottomViewConfig().apply {
            // Five, taken from the fragment list, so adding a tab means adding a fragment too.
            setLimitSize(fragments.size)
        }
    }

    override fun fragmentManager(): FragmentManager {
        return supportFragmentManager
    }
}
