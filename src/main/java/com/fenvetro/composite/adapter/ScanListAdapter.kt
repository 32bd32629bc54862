/*
 * Binds scan list entries into item rows and opens ScanDeatilActivity for a tapped row, passing
 * the entry's id under the "id" key.
 */
package com.fenvetro.composite.adapter

import android.content.Context
import android.os.Bundle

import com.dz.utlis.ClassTools
import com.fenvetro.composite.R
import com.fenvetro.composite.ScanDeatilActivity
import com.fenvetro.composite.bean.ScanListBean

import dz.solc.viewtool.adapter.CommonAdapter

class ScanListAdapter(context: Context) :
    CommonAdapter<ScanListBean.DataBean>(context,R.layout.item_layout_scan_list_check){
    override fun convert(holder: ViewHolder, position: Int, entity: ScanListBean.DataBean) {
        // number is shown through toInt(), so the row displays a whole count.
        holder.setText(R.id.mTvTime, entity.createTime)
            .setText(R.id.mTvLocation, entity.position)
            .setText(R.id.mTvPosition, entity.abnormal)
            .setText(R.id.mTvExceptionCount, entity.number.toInt().toString())
        // The listener is set again on each bind, so a recycled view opens the entry currently
        // bound to it.
        holder.convertView.setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("id",entity.id)
            ClassTools.toAct(mContext,ScanDeatilActivity::class.java,bundle)
        }
    }

}
