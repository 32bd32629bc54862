/*
 * Shows one scan record. initArgs takes the record id from the extras, and initWidget wires the
 * back button. initData then fetches the record with the stored token and fills in the
 * description, position, time and first image.
 */
package com.fenvetro.composite

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.rxLifeScope

import com.bumptech.glide.Glide
import com.fenvetro.base.ext.toast
import com.fenvetro.base.ui.BaseActivity
import com.fenvetro.base.widgets.HeadBarView
import com.fenvetro.composite.bean.ScanDetailBean
import com.fenvetro.module_common.http.HttpApi
import com.fenvetro.module_common.http.ResponseParser

import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

/**
 * Detail of one scan record, opened from ScanListAdapter with its "id".
 */
class ScanDeatilActivity : BaseActivity() {

    /**
     * Stays 0 when the extras are missing or hold no "id", so the request then asks for record 0.
     */
    private var id = 0

    override fun getContentLayoutId(): Int = R.layout.activity_layout_scan_detail

    override fun initArgs(bundle: Bundle?): Boolean {
        bundle?.let {
            id = it.getInt("id")
        }
        return super.initArgs(bundle)
    }

    override fun initWidget() {
        super.initWidget()
        findViewById<HeadBarView>(R.id.mHeadBarView).setLeftBackOnClickListener { finish() }
    }

    override fun initData() {
        super.initData()
        // Runs in the activity's lifecycle scope. Any throw from the request, the parsing or the
        // view updates ends in the second block, which toasts it.
        rxLifeScope.launch({
            val bean = RxHttp.get(HttpApi.scanning + "/" + id)
                .addHeader("hefu", spUser.token)
                .toParser(object : ResponseParser<ScanDetailBean>() {})
                .await()
            findViewById<TextView>(R.id.mTvContent).text = bean.description
            findViewById<TextView>(R.id.mTvLocation).text = bean.position
            findViewById<TextView>(R.id.mTvTime).text = bean.createTime
            // Only the first id of the comma-separated pictureId is shown: "12,34" loads the file
            // for "12".
            Glide.with(this@ScanDeatilActivity)
                .load(HttpApi.fileDown(spUser.token, bean.pictureId.split(",")[0]))
                .into(findViewById<ImageView>(R.id.mIvScanImg))
        }, {
            toast(it)
        })
    }
}
