/*
 * Fills a ListView with three DocTypeBean rows through DocTypeAdapter. Nothing is loaded from
 * elsewhere; the icons, titles, dates and subtitles are hard-coded in onFirstInit.
 */
package com.fenvetro.main.fragment

import android.widget.ListView
import com.fenvetro.base.ui.BaseFragment
import com.fenvetro.main.R
import com.fenvetro.main.adpter.DocTypeAdapter
import com.fenvetro.main.bean.DocTypeBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * 文件资料页面
 */
class FragmentDocTab : BaseFragment() {
    /**
     * Null until onFirstInit creates it, hence the safe call on setNewData.
     */
    private var docTypeAdapter:DocTypeAdapter? = null
    override fun getContentLayoutId(): Int {
        return R.layout.fragment_layout_tab_doc
    }
    /**
     * 第一次加载的显示数据
     */
    override fun onFirstInit() {
        super.onFirstInit()
        docTypeAdapter =  DocTypeAdapter(mContext)
        requireView().findViewById<ListView>(R.id.mListDocType).adapter = docTypeAdapter
        // Load-more is switched off; the list holds only the three entries set below.
        requireView().findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setEnableLoadMore(false)
        docTypeAdapter?.setNewData(mutableListOf(
                DocTypeBean(R.mipmap.main_icon_guangpu_doc, "光谱检测报告", "12-22", "20201221光谱检测报告_C20"),
                DocTypeBean(R.mipmap.main_icon_chenjiang_doc, "沉降监测报告", "12-28", "2020年12月20日~12月30日1#楼沉降监测报告"),
                DocTypeBean(R.mipmap.main_icon_xuexi_doc, "学习资料", "12-22", "光谱检测技术原理")))

    }
}
