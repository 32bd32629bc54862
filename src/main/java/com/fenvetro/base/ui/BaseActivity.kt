/*
 * Base activity that drives a fixed startup sequence. onCreate sets the status bar and asks
 * initArgs whether the intent extras are acceptable. It then sets the layout from
 * getContentLayoutId, either through data binding or plainly, and calls initBefore, initWidget and
 * initData in that order. Back presses go to attached BaseFragment children first, and touch-down
 * events that arrive shortly after the last accepted one are swallowed.
 */
package com.fenvetro.base.ui

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.fenvetro.base.App
import com.fenvetro.base.common.SPUser

/**
 * useDataBinding decides whether onCreate fills mBinding or rootview; the other one stays null.
 */
abstract class BaseActivity(private val useDataBinding: Boolean = false) : AppCompatActivity() {
    var spUser: SPUser
    var rootview: View? = null
    var mContext: Context? = null
    var mResources: Resources? = null
    var mBinding: ViewDataBinding? = null

    init {
        spUser = SPUser.getUser(App.instance)
    }

    protected open fun initArgs(bundle: Bundle?): Boolean {
        return true
    }

    /**
     * 得到当前界面的资源文件Id
     *
     * @return 资源文件Id
     */
    protected abstract fun getContentLayoutId(): Int

    /**
     * 初始化控件调用之前
     */
    protected open fun initBefore() {}

    /**
     * 初始化控件
     */
    protected open fun initWidget() {}

    /**
     * 初始化数据
     */
    protected open fun initData() {}

    /**
     * On Lollipop and later, replaces a translucent status bar with a solid bar in a fixed color;
     * subclasses can override this to change it or skip it.
     */
    protected open fun initWidows() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.parseColor("#0B0732")
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initWidows()
        mContext = this
        mResources = resources
        //自定义参数
        if (initArgs(intent.extras)) {
            // No layout is set and no init hook runs unless initArgs accepted the extras.
            val layoutId = getContentLayoutId()
            //是否适用databinding
            if (useDataBinding) {
                mBinding = DataBindingUtil.setContentView(this, layoutId)
                mBinding?.lifecycleOwner = this
            } else {
                setContentView(layoutId)
                // rootview is the root of the layout that setContentView shows.
                rootview = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            }
            //初始化控件之前
            initBefore()
            //初始化控件
            initWidget()
            //初始化数据
            initData()
        } else {
            //参数不正确时关闭当前界面
            finish()
        }
    }
    
    
    /**
     * onCreate does not call this, so a subclass must call it itself to draw content under a
     * transparent status bar.
     */
    fun initFullScreen(){
        window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        // 透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    override fun onBackPressed() {
        // Fragments are asked in the manager's list order, and the first BaseFragment that returns
        // true ends the search; fragments of other types are skipped.
        val fragmentList = supportFragmentManager.fragments
        if (fragmentList != null && fragmentList.size > 0) {
            for (fragment in fragmentList) {
                if (fragment is BaseFragment)
                    if (fragment.onBackPressed()) {
                        // 如果Fragment消费掉了, 则不进行处理
                        return
                    }
            }
        }
        super.onBackPressed()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // 拦截快速重复的按下事件
        if (ev.action == MotionEvent.ACTION_DOWN) {
            // Only ACTION_DOWN is checked, so the later events of an accepted gesture pass
            // through; returning true consumes the event without dispatching it to any view.
            if ( isFastDoubleClick()) {
                return true
            }
        }
        return super.dispatchTouchEvent(ev)
    }
    companion object {
        private var lastClickTime: Long = 0

        /**
         * 是否是双击
         */
        fun isFastDoubleClick(): Boolean {
            val time = System.currentTimeMillis()
            val timeD = time - lastClickTime
            // A press counts as new when less than 1 ms or more than 499 ms has passed since the
            // last accepted one. For example, with the last at 1000, a press at 1300 gives 300 and
            // is rejected, leaving lastClickTime at 1000, while a press at 1600 gives 600 and is
            // accepted.
            if (1 > timeD || 499 < timeD) {
                lastClickTime = time
                return false
            }
            return true
        }
    }
}
