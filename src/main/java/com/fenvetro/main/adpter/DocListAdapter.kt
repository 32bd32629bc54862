/*
 * Binds DocBean.DataBean items to item_layout_list_doc rows and makes each row clickable. Both the
 * text shown and the click result depend on the type set through setType. Type 0 hands the click
 * to the registered ShowDocListener. Any other type opens ExpertInformationActivity with a Bundle
 * holding an id and the type. convert reads type when a row is bound, while the click listener
 * reads it when tapped.
 */
package com.fenvetro.main.adpter

import android.content.Context
import android.os.Bundle
import android.view.View
import com.dz.utlis.ClassTools
import com.fenvetro.main.R
import com.fenvetro.main.bean.DocBean
import com.fenvetro.main.ui.ExpertInformationActivity
import dz.solc.viewtool.adapter.CommonAdapter

class DocListAdapter(context: Context) : CommonAdapter<DocBean.DataBean>(context,R.layout.item_layout_list_doc) {

    private var showDocListener:ShowDocListener? = null

    /**
     * Stays -1 until setType is called; at -1 a click takes the non-zero branch and sends
     * spectrumId.
     */
    private  var type  = -1

    fun setType(type: Int) {
        this.type = type
    }

    override fun convert(holder: ViewHolder, position: Int, entity: DocBean.DataBean) {
        if (entity.isLocalFile){
            holder.getView<View>(R.id.llDis).visibility = View.GONE
            holder.setText(R.id.tvBookName,entity.spectrumName)
        }else{
            holder
                    .setText(R.id.mTvTime,entity.createTime)
                    .setText(R.id.tvBookName,entity.spectrumName)
                    .setText(R.id.mFvNews,entity.spectrumType)
        }
        // For type 2 this overrides whatever the isLocalFile branch set: the title becomes
        // typeDesc and the news text becomes format.
        if (type == 2){
            holder
                    .setText(R.id.mTvTime,entity.createTime)
                    .setText(R.id.tvBookName,entity.typeDesc)
                    .setText(R.id.mFvNews,entity.format)
        }
        holder.convertView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {

                // With no listener registered, a type 0 click does nothing because of the safe
                // call.
                if (type == 0){
                    showDocListener?.openDocView()
                }else{
                    val bundle = Bundle()
                    // Type 2 puts fileId under the spectrumId key and adds fileName built as
                    // name.format, so name "a" with format "pdf" gives "a.pdf".
                    if (type == 2){
                        bundle.putInt("spectrumId", entity.fileId)
                        bundle.putString("fileName",entity.name+"."+entity.format)
                    }else{
                        bundle.putInt("spectrumId", entity.spectrumId)
                    }

                    bundle.putInt("type", type)
                    ClassTools.toAct(mContext,ExpertInformationActivity::class.java,bundle)
                }




            }

        })
    }

    fun setShowDocListener(showDocListener: ShowDocListener) {
        this.showDocListener = showDocListener
    }

    interface ShowDocListener{
        fun openDocView()
    }
}
