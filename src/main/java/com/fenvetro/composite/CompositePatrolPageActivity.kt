/*
 * Shows a patrol screen that switches between a water-level fragment and a THZ fragment, and lets
 * the user pick a unit project from a popup list. checkUnit fetches the units, keeps the first as
 * the selected unitProject and asks the water-level fragment to load it when that fragment is
 * current. The popup reads the shared listUnit and unitProject, highlights the matching row, and
 * on tap updates the selection, the water-level fragment and the header text. mCurFragment is
 * lateinit and read by the request callback and listeners, so it must be assigned in initWidget
 * before they run.
 */
package com.fenvetro.composite

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.rxLifeScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenvetro.base.common.PopWindHelper
import com.fenvetro.base.ext.toast
import com.fenvetro.base.path.RouterActivityPath
import com.fenvetro.base.ui.BaseActivity
import com.fenvetro.base.widgets.HeadBarView
import com.fenvetro.composite.bean.CheckUnitBean
import com.fenvetro.composite.fragment.ThzFragment
import com.fenvetro.composite.fragment.WaterLevelFragment
import com.fenvetro.module_common.http.HttpApi
import com.fenvetro.module_common.http.ResponseParser
import dz.solc.viewtool.adapter.CommonAdapter
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

/**
 * @ Description: 综合巡检
 */
@Route(path = RouterActivityPath.Composite.PATROL_PAGE)
class CompositePatrolPageActivity : BaseActivity() {
  /**
   * Lazy single instances, so switching tabs back and forth reuses the same fragment objects.
   */
  private val waterLevelFragment: WaterLevelFragment by lazy { WaterLevelFragment() }
  private val mThzFragment: ThzFragment by lazy { ThzFragment() }

  /**
   * Only a WaterLevelFragment here receives loadData with the chosen unit.
   */
  private lateinit var mCurFragment: Fragment
  var popWindHelper: PopWindHelper? = null

  /**
   * Filled by checkUnit and read by the popup adapter; unitProject stays empty until the request
   * or a tap sets it.
   */
  var listUnit = ArrayList<CheckUnitBean.DataBean>()
  var unitProject = ""

  override fun getContentLayoutId(): Int = R.layout.activity_layout_composite_patrol_page


  override fun initWidget() {
    super.initWidget()
    findViewById<HeadBarView>(R.id.mHeadBarView).setLeftBackOnClickListener { finish() }
    // mContext!! throws if the base class has not set a context yet.
    popWindHelper = PopWindHelper(mContext!!)
    mCurFragment = waterLevelFragment
    //加载对应fragment
    supportFragmentManager.beginTransaction().add(R.id.mContainer, mCurFragment).commit()
    findViewById<TextView>(R.id.mPopView).setOnClickListener(View.OnClickListener {

      // Each click rebuilds the popup from scratch, so any open one is closed first.
      popWindHelper?.closePop()
      popWindHelper?.initPopAt(R.layout.pop_layout_house_msg_view, ViewGroup.LayoutParams.MATCH_PARENT, true)
      popWindHelper?.setTouchOutDismiss(true)
      //初始化视图
      val parentView = popWindHelper?.parentView()
      val mListPopContent = parentView?.findViewById<ListView>(R.id.mListPopContent)
      val unitAdapter: CommonAdapter<CheckUnitBean.DataBean> = object :
        CommonAdapter<CheckUnitBean.DataBean>(mContext, R.layout.item_pop_layout_house_msg_view) {
        override fun convert(holder: ViewHolder, position: Int, entity: CheckUnitBean.DataBean) {

          // Example: with unitProject "A", the row "A" gets blue text and a visible check, while
          // other rows get white text and an invisible check that still keeps its space.
          if (entity.unitProject == unitProject) {
            holder.setTextAndColor(
              R.id.mItemContent,
              entity.unitProject.toString(),
              Color.parseColor("#439DF7")
            )
            holder.getImageView(R.id.mIvCheck).visibility = View.VISIBLE
          } else {
            holder.setTextAndColor(
              R.id.mItemContent,
              entity.unitProject.toString(),
              Color.WHITE
            )
            holder.getImageView(R.id.mIvCheck).visibility = View.INVISIBLE
          }
          holder.convertView.setOnClickListener {
            popWindHelper?.closePop()
            unitProject = entity.unitProject
            if (mCurFragment is WaterLevelFragment) {
              (mCurFragment as WaterLevelFragment).loadData(entity.unitProject)
            }
            findViewById<TextView>(R.id.mPopView).setText(entity.unitProject.toString())
          }
        }
      }
      mListPopContent?.adapter = unitAdapter
      // If the request has not returned yet, the list is empty and the popup shows no rows.
      unitAdapter.setNewData(listUnit)
      popWindHelper?.show(findViewById<TextView>(R.id.mPopView))


    })
  }

  override fun initData() {
    super.initData()
    checkUnit()
    findViewById<RadioGroup>(R.id.mRbNavButton).setOnCheckedChangeListener { _, checkedId ->
      if (checkedId == R.id.mRbpWaterLevel) {
        mCurFragment = waterLevelFragment
      } else if (checkedId == R.id.mRbpThz) {
        mCurFragment = mThzFragment
      }

      // replace removes whatever fragment is in the container before adding the chosen one.
      supportFragmentManager.beginTransaction().replace(R.id.mContainer, mCurFragment).commit()
    }
  }


  private fun checkUnit() {
    rxLifeScope.launch({

      // Only page 1 with size 100 is requested, so at most the first 100 units are offered.
      var responseData =
        RxHttp.get(HttpApi.unitProjectPlan(spUser.projecId.toString()))
          .addHeader("hefu", spUser.token)
          .add("size", 100)
          .add("page", 1)
          .toParser(object : ResponseParser<CheckUnitBean>() {})
          .await()
      // On a null or empty result, the selection is left unchanged and nothing is loaded.
      if (responseData.data != null && responseData.data.isNotEmpty()) {
        unitProject = responseData.data[0].unitProject
        if (mCurFragment is WaterLevelFragment) {
          (mCurFragment as WaterLevelFragment).loadData(unitProject)
        }
      }
      listUnit.clear()
      // A null data list empties listUnit instead of keeping stale entries.
      listUnit.addAll(responseData.data ?: emptyList())
    }, {
      // Request or parse failures are shown only as a toast.
      it.toast()
    }, {
    })
  }


}
