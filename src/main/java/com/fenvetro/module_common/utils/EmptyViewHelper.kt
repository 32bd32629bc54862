/*
 * Builds or fills an empty-state view made of an icon and a message. getEmptyView inflates
 * layout_empty_view itself, while getView only writes into a view the caller already holds. Both
 * look up the same two ids and share the same default icon and text.
 */
package com.fenvetro.module_common.utils

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.fenvetro.module_common.R

object EmptyViewHelper {

    fun getEmptyView(
        context: Context,
        icon: Int = R.mipmap.common_icon_empty_data_,
        msg: String = "暂无数据"
    ): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // With a null parent the root is not attached, and its layout_ attributes are ignored
        // until it is added to a container.
        val emptyView = inflater.inflate(R.layout.layout_empty_view, null)

        val mEmptyViewIcon = emptyView.findViewById<ImageView>(R.id.mEmptyViewIcon)
        mEmptyViewIcon.setImageResource(icon)

        val mEmptyViewMsg = emptyView.findViewById<TextView>(R.id.mEmptyViewMsg)
        mEmptyViewMsg.text = msg
        return emptyView
    }

    /**
     * The view passed in must contain mEmptyViewIcon and mEmptyViewMsg, or the lookups return null
     * and the setter calls fail.
     */
    fun getView(
        view: View,
        icon: Int = R.mipmap.common_icon_empty_data_,
        msg: String = "暂无数据"
    ) {
        val mEmptyViewIcon = view.findViewById<ImageView>(R.id.mEmptyViewIcon)
        mEmptyViewIcon.setImageResource(icon)

        val mEmptyViewMsg = view.findViewById<TextView>(R.id.mEmptyViewMsg)
        mEmptyViewMsg.text = msg
    }

}
