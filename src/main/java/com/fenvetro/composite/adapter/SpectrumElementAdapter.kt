/*
 * Fills each report row with an element bean's phase, name and xtal_a value, with no click
 * handling.
 */
package com.fenvetro.composite.adapter

import android.content.Context

import com.fenvetro.composite.R
import com.fenvetro.composite.bean.ConcreteElementBean

import dz.solc.viewtool.adapter.CommonAdapter

class SpectrumElementAdapter(context: Context) :
    CommonAdapter<ConcreteElementBean>(context,R.layout.item_layout_spectrum_check_report) {
    override fun convert(
        holder: ViewHolder,
        position: Int,
        entity: ConcreteElementBean
    ) {
        // Each field goes straight to its text view with no formatting.
        holder.setText(R.id.mTvName,entity.phase)
            .setText(R.id.mTvElement,entity.name)
            .setText(R.id.mTvElementValue,entity.xtal_a)
    }
}
