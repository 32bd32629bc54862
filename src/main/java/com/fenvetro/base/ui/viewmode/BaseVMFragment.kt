/*
 * Fetches a ViewModel scoped to this fragment and binds it to the layout's data-binding variable
 * before the base view setup runs.
 */
package com.fenvetro.base.ui.viewmode

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.fenvetro.base.ui.BaseFragment

abstract class BaseVMFragment<VM : BaseViewModel> : BaseFragment(true) {

    var mViewModel: VM? = null

    /**
     * 初始化 viewModel
     */
    abstract fun initViewMode(): VM

    /**
     * 初始化对应xml中定义的ViewModel变量id
     */
    abstract fun initVariableId(): Int

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The instance from initViewMode is used only for its class; the provider returns this
        // fragment's existing ViewModel or creates one.
        mViewModel = ViewModelProvider(this).get(initViewMode().javaClass)
        mBinding.setVariable(initVariableId(), mViewModel)
        super.onViewCreated(view, savedInstanceState)
    }

}
