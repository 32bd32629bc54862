/*
 * Binds each fixed category's icon, title, date and text, and opens the document list for that
 * category on tap.
 */
package com.fenvetro.main.adpter

import android.content.Context
import android.os.Bundle
import com.dz.utlis.ClassTools
import com.fenvetro.main.R
import com.fenvetro.main.bean.DocTypeBean
import com.fenvetro.main.ui.DocListActivity
import dz.solc.viewtool.adapter.CommonAdapter

/**
 * Document categories. A tap opens DocListActivity with the "type" it reads:
 * 光谱检测报告 1, 沉降监测报告 0, 学习资料 2.
 */
class DocTypeAdapter(context: Context?) : CommonAdapter<DocTypeBean>(context, R.layout.item_layout_doc_type) {

    override fun convert(holder: ViewHolder, position: Int, entity: DocTypeBean) {
        holder.getImageView(R.id.mIvIcon).setImageResource(entity.iconRes)
        holder.setText(R.id.mTvTitle, entity.title)
            .setText(R.id.mTvTime, entity.date)
            .setText(R.id.mTvContent, entity.desc)
        // Set on every bind, because rows are reused and the listener must read the entity of the
        // row's current position.
        holder.convertView.setOnClickListener {
            val bundle = Bundle()
            // The type is chosen from the title text, so any other title, including a renamed
            // report title, opens type 2.
            bundle.putInt("type", when (entity.title) {
                "光谱检测报告" -> 1
                "沉降监测报告" -> 0
                else -> 2
            })
            ClassTools.toAct(mContext, DocListActivity::class.java, bundle)
        }
    }
}
