/*
 * Builds the settings screen. initWidget creates two confirmation dialogs once, and the
 * clear-cache and logout rows only show them, while initData fills in the current cache size.
 * Confirming the cache dialog clears the cache and resets the label. Confirming logout finishes
 * activities, clears stored user data and opens the login route.
 */
package com.fenvetro.user

import com.dz.utlis.ClassTools
import com.dz.utlis.LocalUtil
import com.fenvetro.base.App
import com.fenvetro.base.ext.create
import com.fenvetro.base.path.RouterActivityPath
import com.fenvetro.base.ui.BaseActivity
import dz.solc.viewtool.dialog.OftenDialog
import kotlinx.android.synthetic.main.activity_layout_setting.*

class SettingActivity : BaseActivity() {

    private var oftenDialog: OftenDialog? = null
    private var exitDialog: OftenDialog? = null

    override fun getContentLayoutId(): Int {
        return R.layout.activity_layout_setting
    }

    override fun initWidget() {
        mHeadBarView.setLeftBackOnClickListener { finish() }
        oftenDialog = OftenDialog(mContext).showTitle(false).initData("确定要清除缓存？")
            .setOnClickButtonListener(object : OftenDialog.OnClickButtonListener {
                override fun oftenSure() {
                    LocalUtil.clearAppCache(mContext)
                    // The label is set to a fixed zero value rather than recomputing the size
                    // after clearing.
                    mTvCacheSize.text = "0kb"
                }

                override fun oftenCancle() {}
            })
        exitDialog = OftenDialog(mContext).initData("温馨提示", "确定要退出登录吗？").setAutoClose(true)
            .setOutTouchside(true)
            .setOnClickButtonListener(object : OftenDialog.OnClickButtonListener {
                override fun oftenSure() {
                    // The order is: finish activities, then clear the stored user info, then
                    // create the login route.
                    App.finishActivity()
                    spUser.clearUserInfo()
                    create<Any?>(RouterActivityPath.Login.PAGER_Login)
                }

                override fun oftenCancle() {}
            })
        // The dialogs are nullable fields, so the safe calls show nothing if they are still
        // unassigned.
        mClearCache.setOnClickListener { oftenDialog?.showDialog() }
        mAboutUs.setOnClickListener { ClassTools.toAct(mContext, AboutUsActivity::class.java) }
        mFvLoginOut.setOnClickListener { exitDialog?.showDialog() }
    }

    override fun initData() {
        super.initData()
        mTvCacheSize.text = LocalUtil.getCacheSize(mContext)
    }
}
