package com.fenvetro.base.ui.viewmode

import androidx.lifecycle.ViewModelProvider
import com.fenvetro.base.ui.BaseActivity

abstract class BaseVMActivity<VM : BaseViewModel> : BaseActivity(true) {
    lateinit var mViewModel: VM

    abstract fun initViewMode(): VM

    abstract fun initVariableId(): Int

    // initBefore runs inside super.onCreate, after the layout is bound and before initWidget and
    // initData, so both already see mViewModel and the bound variable.
    override fun initBefore() {
        super.initBefore()
        // The instance from initViewMode() only supplies its class. ViewModelProvider creates or
        // reuses the ViewModel, so that instance is never stored.
        mViewModel = ViewModelProvider(this).get(initViewMode().javaClass)
        mBinding?.setVariable(initVariableId(), mViewModel)
    }
}
