/*
 * Shows a preview of check data with an image banner and a table, plus a link to the full detail
 * screen. initWidget registers with the event bus and builds the table helper. initData, which
 * needs that helper, sets up the banner and draws six placeholder rows. The fragment unregisters
 * from the bus in onDestroy, and incoming messages are ignored.
 */
package com.fenvetro.composite.fragment

import android.view.View
import android.widget.TextView

import com.dz.utlis.ClassTools
import com.dz.utlis.EventBusUtil
import com.dz.utlis.interfaces.EventBusListener
import com.fenvetro.base.ui.BaseFragment
import com.fenvetro.composite.R
import com.fenvetro.composite.ThzCheckPageDetailActivity
import com.fenvetro.composite.adapter.BannerImageAdapter
import com.fenvetro.composite.bean.ThzDataBean
import com.fenvetro.composite.tools.CheckProjectTableHelper
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator

import dz.solc.viewtool.view.tableview.TableView

class ThzFragment : BaseFragment(),EventBusListener<Any?>{

    override fun getContentLayoutId(): Int {
       return R.layout.fragment_layout_composite_thz_check_page
    }

    override fun initWidget(root: View?) {
        super.initWidget(root)
        EventBusUtil.getEvent().register(this)
        // view!! here and below requires the fragment's view to exist already; root is not used
        // for lookups.
        checkProjectTableHelper = CheckProjectTableHelper(view!!.findViewById<TableView>(R.id.tableView))
        view!!.findViewById<TextView>(R.id.mTvSeeMore).setOnClickListener {
            ClassTools.toAct(mContext, ThzCheckPageDetailActivity::class.java)
        }
    }

    override fun initData() {
        super.initData()
        // The adapter is given no data here.
        val adapter = BannerImageAdapter()
        val banner = view!!.findViewById<Banner<String, BannerImageAdapter>>(R.id.banner1)
        banner.setAdapter(adapter)
        banner.setIndicator(CircleIndicator(mContext))
        banner.setBannerGalleryEffect(18, 10)
        checkProjectTableHelper?.drawTable(arrayListOf(ThzDataBean(), ThzDataBean(), ThzDataBean(),
            ThzDataBean(), ThzDataBean(), ThzDataBean()))
    }

    override fun registerMessage(msg: Any?) {
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtil.getEvent().unregister(this)
    }

    private var checkProjectTableHelper: CheckProjectTableHelper? = null
}
