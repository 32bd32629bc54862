/*
 * Base fragment that keeps one inflated root view across view recreation. onAttach passes the
 * arguments to initArgs, and onCreateView inflates getContentLayoutId once and then reuses that
 * root. onViewCreated calls initWidget, then onFirstInit only the first time, then initData every
 * time.
 */
package com.fenvetro.base.ui

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.fenvetro.base.App
import com.fenvetro.base.common.SPUser

abstract class BaseFragment(private var useDataBinding: Boolean = false) : Fragment() {

    var mRoot: View? = null
    var mActivity: Activity? = null
    var mContext: Context? = null
    /**
     * Assigned only when useDataBinding is true; reading it otherwise throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mBinding: ViewDataBinding
    var mIsFirstInitData = true
    var mResources: Resources? = null
     var spUser:SPUser = SPUser.getUser(App.instance)
    protected open fun initArgs(bundle: Bundle?) {}

    protected abstract fun getContentLayoutId(): Int

    protected open fun initWidget(root: View?) {}

    protected open fun initData() {}

    /**
     * 返回按键触发时调用
     *
     * @return 返回True代表我已处理返回逻辑
     */
    open fun onBackPressed(): Boolean {
        return false
    }

    protected open fun onFirstInit() {}

    /**
     * Fragment和Activity建立关联的时候调用
     *
     * @param context Activity
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // 在这里就可以进行 参数的获取
        initArgs(arguments)
        mResources = context.resources
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mActivity = activity
        mContext = mActivity
        // 初始化的时候去Inflate一个我们的子类布局根
        if (mRoot == null) {
            val layoutId = getContentLayoutId()
            if (useDataBinding) {
                mBinding = DataBindingUtil.inflate(inflater, layoutId, container, false)
                mRoot = mBinding.root
            } else {
                // Inflated with no parent, so the layout_* attributes on the layout's root are not
                // turned into LayoutParams.
                mRoot = inflater.inflate(layoutId, null, false)
            }
        } else {
            // A reused root may still be attached to the old container; it is detached so that
            // returning it does not fail because it already has a parent.
            val parent = mRoot?.parent
            if (parent != null)
                (parent as ViewGroup).removeView(mRoot)
        }
        return mRoot
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initWidget(mRoot)
        // mIsFirstInitData outlives view recreation because the fragment instance does, so
        // onFirstInit runs once per instance.
        if (mIsFirstInitData) {
            mIsFirstInitData = false
            onFirstInit()
        }
        initData()
    }

}
