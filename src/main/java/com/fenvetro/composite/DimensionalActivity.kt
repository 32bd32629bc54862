/*
 * Shows one inspection page: when the page id is JK it loads the latest scan (text, video) and a
 * list of spectrum counts; for any other id it only shows an empty view. initData sets up the
 * adapter and calls autoRefresh, and onRefresh then starts two independent requests.
 * getNewScanning fills the text fields, builds the video url and sets up the GSY player through
 * initVideoParm. getTbSpectrumInfoTab fills the list and keeps a copy in oldTabData, which is put
 * back when the screen returns to portrait. The lifecycle overrides pause, resume and release the
 * player and orientationUtils, and a back press first leaves fullscreen.
 */
package com.fenvetro.composite

import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.ScrollView

import androidx.lifecycle.rxLifeScope

import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dz.utlis.ClassTools
import com.dz.utlis.ScreenUtils
import com.fenvetro.base.common.PopWindHelper
import com.fenvetro.base.ext.toast
import com.fenvetro.base.path.RouterActivityPath
import com.fenvetro.base.ui.BaseActivity
import com.fenvetro.composite.adapter.DimensionalCheckAdapter
import com.fenvetro.composite.bean.ScanDetailBean
import com.fenvetro.composite.bean.TbSpectrumInfoBean
import com.fenvetro.module_common.http.HttpApi
import com.fenvetro.module_common.http.ResponseParser
import com.fenvetro.module_common.utils.EmptyViewHelper
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.utils.OrientationUtils

import dz.solc.viewtool.adapter.CommonAdapter
import dz.solc.viewtool.adapter.UtilAdapter

import kotlinx.android.synthetic.main.activity_layout_dimensional_check.*

import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

@Route(path = RouterActivityPath.Composite.DIMENSIONAL_PAGE)
class DimensionalActivity : BaseActivity(), OnRefreshListener {

    /**
     * Created only in initData for JK, so on other pages it stays null and every ?. call on it
     * does nothing.
     */
    private var dimensionalCheckAdapter: DimensionalCheckAdapter? = null
    /**
     * Becomes true only in onPrepared; it decides whether onDestroy releases the player and
     * whether onConfigurationChanged forwards to it.
     */
    private var isPlay = false
    private var isPause = false
    private var videoTitle = "视频详情"
    private var pageId = JK
    /**
     * Assigned in initWidget; the video callbacks, onBackPressed and onDestroy all use it.
     */
    private lateinit var orientationUtils: OrientationUtils
    /**
     * Holds the last non-empty server list, so a portrait configuration change can refill the
     * adapter with it; addEmptySpectrum never writes here.
     */
    private var oldTabData = ArrayList<TbSpectrumInfoBean>()

    /**
     * Page ids read from the "pageID" extra; only JK leads to network loading.
     */
    companion object {
        const val JK = 1    //基坑
        const val JZ = 2    //建筑
        const val LJ = 3    //垃圾
        const val ZL = 4    //走线
        const val DJ = 5    //搭建
        const val BL = 6    //玻璃
    }

    /**
     * Set in getNewScanning before initVideoParm reads it for both the thumbnail and playback.
     */
    private var url = "";

    override fun getContentLayoutId() = R.layout.activity_layout_dimensional_check

    override fun initArgs(bundle: Bundle?): Boolean {
        bundle?.run {
            // A missing "pageID" falls back to JK, which loads data.
            pageId = getInt("pageID", JK)
        }
        return super.initArgs(bundle)
    }

    /**
     * Listeners need the views, so they are wired here; the right header button opens
     * ScanListPageActivity with this activity's own extras.
     */
    override fun initWidget() {
        super.initWidget()
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(this)
        popWindHelper = PopWindHelper(mContext!!)
        mHeadBarView.setLeftBackOnClickListener {
            finish()
        }
        mHeadBarView.setRightOnClickListener {
            ClassTools.toAct(mContext, ScanListPageActivity::class.java, intent.extras)
        }
        orientationUtils = OrientationUtils(this, detailPlayer)
        // A row tap closes any open popup and builds a new one that lists only the tapped row's
        // type and count.
        mListView.setOnItemClickListener { parent, view, position, id ->
            val data = (parent.adapter as DimensionalCheckAdapter).getItem(position)
            popWindHelper?.closePop()
            popWindHelper?.initPopAt(
                R.layout.pop_layout_tab_index_data_show,
                ScreenUtils.dip2px(mContext, 140f).toInt(),
                false
            )
            popWindHelper?.setTouchOutDismiss(true)
            val popListView = popWindHelper?.parentView()?.findViewById<ListView>(R.id.mListPopContent)
            val mAdapter = object :
                CommonAdapter<TbSpectrumInfoBean>(mContext, R.layout.item_layout_pop_tab_index_data) {
                override fun convert(
                    holder: ViewHolder,
                    position: Int,
                    entity: TbSpectrumInfoBean
                ) {
                    holder.setText(R.id.mItemContent, "${entity.spectrumType}     ${entity.count}")
                }
            }
            popListView?.adapter = mAdapter
            mAdapter.setNewData(arrayListOf(data))
            // The popup is centred, with a vertical offset of 60dp per row index, e.g. a tap on
            // position 2 gives 120dp and a tap on position 0 gives 0dp.
            popWindHelper?.showAt(window.decorView, Gravity.CENTER,0, ScreenUtils.dip2px(mContext, 60f * position).toInt())
        }
    }

    override fun initData() {
        super.initData()
        // Any id other than JK, including an unknown one, gets the empty page and never makes a
        // request.
        if (pageId != JK) {
            showEmptyPage()
        } else {
            dimensionalCheckAdapter = DimensionalCheckAdapter(mContext)
            mListView.adapter = dimensionalCheckAdapter
            // autoRefresh ends in onRefresh, which starts both loads.
            refreshLayout.autoRefresh()
        }
    }

    /**
     * Hides the scroll view and the right header button, then sets the title and empty text for
     * the page id; an id missing from the when keeps the default title.
     */
    private fun showEmptyPage(){
        val mEmptyPage = findViewById<View>(R.id.mEmptyView)
        mEmptyPage.visibility = View.VISIBLE
        findViewById<ScrollView>(R.id.mScrView).visibility = View.GONE
        mHeadBarView.setRightVisible(false)
        when (pageId) {
            LJ -> {
                mHeadBarView.setTitle("乱扔垃圾")
                EmptyViewHelper.getView(mEmptyPage,R.mipmap.common_icon_jiken,"暂无乱扔垃圾")
            }
            DJ -> {
                mHeadBarView.setTitle("违规搭建")
                EmptyViewHelper.getView(mEmptyPage,R.mipmap.common_icon_jiken,"暂无违规搭建")
            }
            ZL -> {
                mHeadBarView.setTitle("走线杂乱")
                EmptyViewHelper.getView(mEmptyPage,R.mipmap.common_icon_jiken,"暂无走线杂乱")
            }
            JZ -> {
                mHeadBarView.setTitle("建筑形变")
                EmptyViewHelper.getView(mEmptyPage,R.mipmap.common_icon_jiken,"暂无建筑形变")
            }
            BL -> {
                mHeadBarView.setTitle("玻璃幕墙")
                EmptyViewHelper.getView(mEmptyPage,R.mipmap.common_icon_jiken,"暂无玻璃幕墙")
            }
            JK -> {
                mHeadBarView.setTitle("基坑检测")
                EmptyViewHelper.getView(mEmptyPage,R.mipmap.common_icon_jiken,"暂无基坑检测")
            }
        }
    }

    /**
     * Fetches the newest scan for this page id and project, sending the user token in the "hefu"
     * header; a null result or an error hides the video header.
     */
    private fun getNewScanning() {
        rxLifeScope.launch({
            val scanBean = RxHttp.get(HttpApi.newScanning(pageId.toString(),spUser.projecId.toString()))
                .addHeader("hefu", spUser.token)
                .toParser<ScanDetailBean>(object : ResponseParser<ScanDetailBean>() {})
                .await()
            scanBean?.let {
                mTvContent.text = it.description
                mTvLocation.text = it.position
                mTvTime.text = it.createTime
                // The file url takes the token and the bean's videoId and is later used as the
                // player source.
                url = HttpApi.fileDown(spUser.token, it.videoId)
                initVideoParm()
                // Shown again after an earlier load that hid it.
                mVideoHead.visibility = View.VISIBLE
            } ?: let {
                mVideoHead.visibility = View.GONE
            }
        }, {
            toast(it.message.toString())
            mVideoHead.visibility = View.GONE
        })
    }

    /**
     * Fetches the spectrum rows for the project; a null or empty result or a failed request shows
     * the placeholder rows; the third lambda passed to launch calls finishRefresh.
     */
    private fun getTbSpectrumInfoTab() {
        rxLifeScope.launch({
            val list = RxHttp.get(HttpApi.tbSpectrumInfo(spUser.projecId.toString()))
                .addHeader("hefu", spUser.token)
                .toParser<List<TbSpectrumInfoBean>>(object :
                    ResponseParser<List<TbSpectrumInfoBean>>() {})
                .await()
            if (list == null || list.isEmpty()) {
                addEmptySpectrum()
            } else {
                // Only a non-empty server list replaces the cached copy, so placeholders never
                // overwrite it.
                oldTabData.clear()
                oldTabData.addAll(list)
                dimensionalCheckAdapter?.setNewData(list)
                // Works out the list height again after its data changes.
                UtilAdapter.setListViewHeightBasedOnChildren(mListView)
            }
        }, {
            toast(it.message.toString())
            addEmptySpectrum()
        }, {
            refreshLayout.finishRefresh()
        })
    }

    /**
     * Builds five rows C20, C30, C40, C50 and C60, each with count "0": index starts at 20, goes
     * up by 10 and stops before 70.
     */
    private fun addEmptySpectrum() {
        val list = arrayListOf<TbSpectrumInfoBean>()
        var index = 20
        while (index < 70) {
            val bean = TbSpectrumInfoBean()
            bean.count = "0"
            bean.spectrumType = "C$index"
            list.add(bean)
            index += 10
        }
        dimensionalCheckAdapter?.setNewData(list)
        UtilAdapter.setListViewHeightBasedOnChildren(mListView)
    }

    /**
     * Loads a thumbnail from the video url into a new ImageView, then sets up detailPlayer with
     * it; this runs on every successful scan load.
     */
    private fun initVideoParm() {
        val mIv = ImageView(this)
        mIv.scaleType = ImageView.ScaleType.CENTER_CROP
        // Glide's frame() takes microseconds, so 40 * 1000L asks for the frame at 40,000 µs; the
        // placeholder also serves as the error image.
        Glide.with(this).setDefaultRequestOptions(
            RequestOptions().frame(40 * 1000L).placeholder(R.mipmap.pit_test_icon)
                .error(R.mipmap.pit_test_icon).centerCrop()
        ).load(url).into(mIv)

        detailPlayer.titleTextView.visibility = View.GONE
        detailPlayer.backButton.visibility = View.GONE
        //外部辅助的旋转，帮助全屏
        //初始化不打开外部的旋转
        orientationUtils.isEnable = false
        GSYVideoOptionBuilder().setThumbImageView(mIv).setIsTouchWiget(true)
            .setRotateViewAuto(false).setLockLand(false).setAutoFullWithSize(false)
            .setShowFullAnimation(false).setNeedLockFull(true).setUrl(url)
            .setCacheWithPlay(false).setVideoTitle(videoTitle)
            .setVideoAllCallBack(object : GSYSampleCallBack() {
                override fun onPrepared(url: String, vararg objects: Any?) {
                    super.onPrepared(url, *objects)
                    // Rotation helpers are switched on only once playback is prepared, and isPlay
                    // records that the player now needs releasing.
                    orientationUtils.isEnable = true
                    isPlay = true
                }

                override fun onQuitFullscreen(url: String, vararg objects: Any?) {
                    super.onQuitFullscreen(url, *objects)
                    orientationUtils.apply {
                        //退出全屏的时候关闭自动旋转播放
                        backToProtVideo()
                    }
                }
            }).setLockClickListener { _, lock ->
                //配合下方的onConfigurationChanged
                orientationUtils.isEnable = !lock
            }.build(detailPlayer)
        // The fullscreen button rotates first through orientationUtils and then opens the player's
        // window fullscreen.
        detailPlayer.fullscreenButton.setOnClickListener {
            //直接横屏
            orientationUtils.resolveByClick()
            //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
            detailPlayer.startWindowFullscreen(mContext, true, true)
        }
    }

    /**
     * Returns the video to portrait first; if GSYVideoManager reports it left a fullscreen window,
     * the back press stops there and the activity stays open.
     */
    override fun onBackPressed() {
        // 先返回正常状态
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo()
        }
        if (GSYVideoManager.backFromWindowFull(this)) {
            return
        }
        super.onBackPressed()
    }

    /**
     * The player is paused before super.onPause, and isPause then blocks configuration forwarding
     * until onResume clears it.
     */
    override fun onPause() {
        detailPlayer.currentPlayer.onVideoPause()
        super.onPause()
        isPause = true
    }

    override fun onResume() {
        detailPlayer.currentPlayer.onVideoResume(false)
        super.onResume()
        isPause = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is released only if it ever reached onPrepared.
        if (isPlay) {
            detailPlayer.currentPlayer.release()
        }
        if (orientationUtils != null) {
            orientationUtils.releaseListener()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only a playing, unpaused player receives the configuration change.
        if (isPlay && !isPause) {
            detailPlayer.onConfigurationChanged(this, newConfig, orientationUtils, true, true)
        }
        when (newConfig.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                // Returning to portrait refills the adapter from oldTabData, but only if a server
                // list was ever cached.
                if (oldTabData.isNotEmpty()) {
                    dimensionalCheckAdapter?.setNewData(oldTabData)
                    UtilAdapter.setListViewHeightBasedOnChildren(mListView)
                }
            }
        }
    }

    /**
     * The two requests run as separate coroutines and neither waits for the other.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        getNewScanning()
        getTbSpectrumInfoTab()
    }

    /**
     * Created in initWidget and reused for every row-tap popup.
     */
    var popWindHelper: PopWindHelper? = null
}
