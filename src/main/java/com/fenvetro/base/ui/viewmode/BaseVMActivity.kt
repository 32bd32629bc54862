package com.fenvetro.base.ui.viewmode

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.fenvetro.base.ui.BaseActivity

abstract class BaseVMActivity<VM : BaseViewModel> : BaseActivity(true) {
    lateinit var mViewModel: VM

    abstract fun initViewMode(): VM

    abstract fun initVariableId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The instance from initViewMode() only supplies its class. ViewModelProvider creates or
        // reuses the ViewModel, so that instance is never stored.
        mViewModel = ViewModelProvider(this).get(initViewMode().javaClass)
        mBinding?.setVariable(initVariableId(), mViewModel)
    }
}
