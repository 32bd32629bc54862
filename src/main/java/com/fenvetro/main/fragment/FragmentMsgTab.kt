/*
 * Message tab that only inflates fragment_layout_tab_msg; onFirstInit adds nothing beyond the base
 * class behaviour.
 */
package com.fenvetro.main.fragment

import com.fenvetro.base.ui.BaseFragment
import com.fenvetro.main.R

/**
 * 消息通知页面
 */
class FragmentMsgTab : BaseFragment() {
    override fun getContentLayoutId(): Int {
        return R.layout.fragment_layout_tab_msg
    }

    /**
     * 第一次加载的显示数据
     */
    override fun onFirstInit() {
        super.onFirstInit()

    }
}
