package com.fenvetro.main.adpter;

import android.content.Context;

import com.fenvetro.main.bean.TbSpectrumInfoBean;

/**
 * One bar row per spectrum type: the bar is the type's count.
 */
public class SpectrumDataAdapter extends BarRowsAdapter<TbSpectrumInfoBean> {

    public SpectrumDataAdapter(Context context) {
        super(context, "#66BDDE");
    }

    @Override
    int[] counts(TbSpectrumInfoBean item) {
        return new int[]{Integer.parseInt(item.getCount())};
    }

    @Override
    String label(TbSpectrumInfoBean item) {
        return item.getSpectrumType();
    }
}
