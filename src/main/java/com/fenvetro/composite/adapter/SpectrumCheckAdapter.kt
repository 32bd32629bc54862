/*
 * Binds spectrum check entries into rows. On a tap it opens SpectrumCheckPageDetailActivity with
 * the current page type under "pageID" and the whole entry as a serializable under "bean".
 */
package com.fenvetro.composite.adapter

import android.content.Context
import android.os.Bundle

import com.dz.utlis.ClassTools
import com.fenvetro.composite.R
import com.fenvetro.composite.SpectrumCheckPageActivity
import com.fenvetro.composite.SpectrumCheckPageDetailActivity
import com.fenvetro.composite.bean.SpectrumCheckBean

import dz.solc.viewtool.adapter.CommonAdapter

class SpectrumCheckAdapter(context: Context)
    : CommonAdapter<SpectrumCheckBean.DataBean>(context, R.layout.item_layout_spectrum_check) {

    /**
     * Defaults to concreteID. The click handler reads pageId when tapped, so setPageType also
     * affects rows already bound.
     */
    private var pageId = SpectrumCheckPageActivity.concreteID
    /**
     * Takes any Int without a check; the value is passed on unchanged as pageID.
     */
    fun setPageType(type:Int){
        pageId = type
    }
    override fun convert(holder: ViewHolder, position: Int, entity: SpectrumCheckBean.DataBean) {
        holder.setText(R.id.mTvTime,entity.createTime)
            .setText(R.id.mTitle,entity.spectrumName)
            .setText(R.id.mTvName,entity.spectrumType)
            .setText(R.id.mTvDis,entity.op)
        holder.convertView.setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("pageID",pageId)
            // Passing the entity here requires DataBean to be Serializable, and the entry travels
            // whole rather than by id.
            bundle.putSerializable("bean",entity)
            ClassTools.toAct(mContext, SpectrumCheckPageDetailActivity::class.java,bundle)
        }
    }

}
