/*
 * Wires each tile of fragment_layout_tab_apply to a route opened through create, passing a pageID
 * in a Bundle. The listeners are set in onFirstInit using requireView, so the content view must
 * already exist when it runs. COMPOSITE_PAGE is opened with pageID 1 or 2. DIMENSIONAL_PAGE is
 * opened with 1 to 6, and PATROL_PAGE with 2. The last three tiles open nothing.
 */
package com.fenvetro.main.fragment

import android.os.Bundle
import android.view.View
import com.fenvetro.base.ext.create
import com.fenvetro.base.ext.toast
import com.fenvetro.base.path.RouterActivityPath
import com.fenvetro.base.ui.BaseFragment
import com.fenvetro.main.R
import dz.solc.viewtool.view.viewgroup.CornerRelateLayout

/**
 * 应用页面
 */
class FragmentApplyTab : BaseFragment() {
    override fun getContentLayoutId(): Int {
       return R.layout.fragment_layout_tab_apply
    }
    /**
     * 第一次加载的显示数据
     */
    override fun onFirstInit() {
        super.onFirstInit()
        // Both spectrum tiles open the same composite route; only pageID 1 versus 2 tells them
        // apart.
        requireView().findViewById<CornerRelateLayout>(R.id.mCrSpectrumCheck).setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("pageID", 1)
            create(RouterActivityPath.Composite.COMPOSITE_PAGE,bundle)
        }
        requireView().findViewById<CornerRelateLayout>(R.id.mCrSpectrumCheck2).setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("pageID", 2)
            create(RouterActivityPath.Composite.COMPOSITE_PAGE,bundle)
        }
        // Six tiles share DIMENSIONAL_PAGE and differ only by pageID, from 1 for mCrlDimensional
        // up to 6 for mCrlBl. Changing a value changes what that route receives for the tile.
        requireView().findViewById<CornerRelateLayout>(R.id.mCrlDimensional).setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("pageID", 1)
            create(RouterActivityPath.Composite.DIMENSIONAL_PAGE,bundle)
        }
        requireView().findViewById<CornerRelateLayout>(R.id.mCrlJz).setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("pageID", 2)
            create(RouterActivityPath.Composite.DIMENSIONAL_PAGE,bundle)
        }
        requireView().findViewById<CornerRelateLayout>(R.id.mCrlLj).setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("pageID", 3)
            create(RouterActivityPath.Composite.DIMENSIONAL_PAGE,bundle)
        }
        requireView().findViewById<CornerRelateLayout>(R.id.mCrlZl).setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("pageID", 4)
            create(RouterActivityPath.Composite.DIMENSIONAL_PAGE,bundle)
        }
        requireView().findViewById<CornerRelateLayout>(R.id.mCrlDj).setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("pageID", 5)
            create(RouterActivityPath.Composite.DIMENSIONAL_PAGE,bundle)
        }
        requireView().findViewById<CornerRelateLayout>(R.id.mCrlBl).setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("pageID", 6)
            create(RouterActivityPath.Composite.DIMENSIONAL_PAGE,bundle)
        }

        // mCrlPatrol sends pageID 2, not 1, to PATROL_PAGE.
        requireView().findViewById<CornerRelateLayout>(R.id.mCrlPatrol).setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("pageID", 2)
            create(RouterActivityPath.Composite.PATROL_PAGE,bundle)
        }

        // These three tiles only show the toast 暂无内容... ("no content yet").
        requireView().findViewById<CornerRelateLayout>(R.id.mCrlPatrol1).setOnClickListener {
           toast("暂无内容...")
        }
        requireView().findViewById<CornerRelateLayout>(R.id.mCrlPatrol2).setOnClickListener {
            toast("暂无内容...")
        }
        requireView().findViewById<CornerRelateLayout>(R.id.mCrlPatrol3).setOnClickListener {
            toast("暂无内容...")
        }
    }
}
