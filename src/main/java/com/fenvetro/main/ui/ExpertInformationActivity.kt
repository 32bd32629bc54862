/*
 * Downloads a document and shows it in an OfficePre viewer inside fileView, with a loading dialog
 * shown while it waits. initArgs reads the id, mode and file name from the bundle. initData then
 * builds the dialog and picks one of two download paths by type. Both paths set up the shared
 * viewer the same way: show the dialog, send the user token as the hefu header on each connection,
 * dismiss the dialog once reading ends and toast on failure. onDestroy releases the viewer and the
 * dialog.
 */
package com.fenvetro.main.ui

import android.os.Bundle
import com.dz.utlis.UiCompat
import com.fenvetro.base.ext.toast
import com.fenvetro.base.path.AppConfig
import com.fenvetro.base.ui.BaseActivity
import com.fenvetro.base.widgets.HeadBarView
import com.fenvetro.main.R
import com.fenvetro.module_common.http.HttpApi
import com.cyrorel.office.ParameterBuilder
import com.cyrorel.office.utils.LoadStatus
import com.cyrorel.office.view.OfficePre
import dz.solc.viewtool.dialog.LoadingDialog
import java.net.HttpURLConnection

class ExpertInformationActivity : BaseActivity() {
    var loadingDialog: LoadingDialog? = null
    /**
     * Stays -1 only when no bundle arrives; a bundle without the key gives 0.
     */
    var spectrumId = -1
    /**
     * Only 2 selects downFileLearn; every other value, including these defaults, selects fileDown.
     */
    var type = -1
    private var newFileName = ""
    /**
     * One viewer instance, shared by both download paths and destroyed in onDestroy.
     */
    var mOfficePre = OfficePre.get()
    override fun getContentLayoutId(): Int {
        return R.layout.activity_layout_expertinformation
    }

    override fun initArgs(bundle: Bundle?): Boolean {
        if (bundle != null) {
            spectrumId = bundle.getInt("spectrumId", 0)
            type = bundle.getInt("type", 0)
            newFileName = bundle.getString("fileName", "")
        }
        return super.initArgs(bundle)
    }

    override fun initWidget() {
        super.initWidget()
        findViewById<HeadBarView>(R.id.mHeadBarView).setLeftBackOnClickListener { finish() }
    }

    override fun initData() {
        super.initData()
        // Built before either download path runs, because both show it through a safe call that
        // would do nothing while it is null.
        loadingDialog = LoadingDialog(mContext).setShowMaxTime(Int.MAX_VALUE).setLoadingTips("下载中,请稍等...")
            .setLoadingIcon(R.drawable.icon_loading_pic2)
            .setLoadingTipsColor(UiCompat.getColor(resources, R.color.white))
        if (type == 2) {
            downFileLearn()
        } else {
            fileDown()
        }
    }
    private fun fileDown() {
        val parameBuilder = ParameterBuilder()
        parameBuilder.setFileUrl(HttpApi.seeDoc(spectrumId.toString()))
        //文件下载保存路径
        parameBuilder.setSavePath(AppConfig.get().PATH_APP_DOWNLOAD)
        //可以自动获取文件名
        parameBuilder.setAutoJoinFileName(true)
        //Content-Disposition:attachment;filename=FileName.txt
        parameBuilder.setJoinHeadParamKey("Content-Disposition")
        // Key and separator used to find the file name inside the Content-Disposition header shown
        // above, since this path sets no name of its own.
        parameBuilder.setJoinHeadFileKey("fileName")
        parameBuilder.setJoinSymbol("=")
        //设置一些请求参数
        val parameter = parameBuilder.build()
        val officeReader = mOfficePre
        loadingDialog?.showDialog()
        officeReader.init(findViewById(R.id.fileView))
        // Dismisses the dialog on success or failure; only failure shows the toast.
        officeReader.addOnReadStatusListener { status ->
            loadingDialog?.dismiss()
            if (!status) {
                toast("浏览失败,请稍后重试！")
            }
        }
        officeReader.setOnDownloadListener(object : OfficePre.OnDownloadListener {
            override fun onStatus(loadStatus: LoadStatus?, any: Any?) {
            }

            // Every connection the viewer opens carries the user token in the hefu header.
            override fun onHandConnection(urlcon: HttpURLConnection) {
                //设置请求头的请求参数
                urlcon.setRequestProperty("hefu", spUser.token)
            }

            // The progress value is ignored; the tips text stays the same.
            override fun progress(value: Int?) {
                loadingDialog?.setLoadingTips("下载中,请稍等...")
            }
        })
        officeReader.show(parameter)
    }
    private fun downFileLearn() {
        val parameBuilder = ParameterBuilder()
        val token = spUser.token
        // Unlike fileDown, the token goes into the URL as well as the header, and the file name
        // comes from the bundle rather than the response.
        parameBuilder.setFileUrl(HttpApi.fileDown(token, spectrumId.toString()))
        parameBuilder.setFileName(newFileName)
        //文件下载保存路径
        parameBuilder.setSavePath(AppConfig.get().PATH_APP_DOWNLOAD)
        //设置一些请求参数
        val parameter = parameBuilder.build()
        val officeReader = mOfficePre
        loadingDialog?.showDialog()
        officeReader.init(findViewById(R.id.fileView))
        officeReader.addOnReadStatusListener { status ->
            loadingDialog?.dismiss()
            if (!status) {
                toast("浏览失败,请稍后重试！")
            }
        }
        officeReader.setOnDownloadListener(object : OfficePre.OnDownloadListener {
            override fun onStatus(loadStatus: LoadStatus?, any: Any?) {
            }

            override fun onHandConnection(urlcon: HttpURLConnection) {
                //设置请求头的请求参数
                urlcon.setRequestProperty("hefu", spUser.token)
            }

            override fun progress(value: Int?) {
                loadingDialog?.setLoadingTips("下载中,请稍等...")
            }
        })
        officeReader.show(parameter)
    }

    override fun onDestroy() {
        super.onDestroy()
        mOfficePre?.destroy()
        // A download still running leaves its dialog showing: it goes with the screen.
        loadingDialog?.dismiss()
        // Cleared so a read-status callback arriving after destroy finds nothing to dismiss.
        loadingDialog = null
    }
}
