package com.fenvetro.main.adpter;

import android.content.Context;

import com.fenvetro.main.bean.ExDataBean;

/**
 * One bar row per month: the month's four exception counts (沉降, 消防, 暖通, 噪音) stacked in the
 * colours of the index page's device tabs.
 */
public class ExceptionDataAdapter extends BarRowsAdapter<ExDataBean> {

    public ExceptionDataAdapter(Context context) {
        super(context, "#6AC6E7", "#FF864C", "#4EC198", "#6A4CF1");
    }

    @Override
    int[] counts(ExDataBean item) {
        return new int[]{item.getSedimentation(), item.getFireFighting(), item.getHeatingVentilation(), item.getNoise()};
    }

    @Override
    String label(ExDataBean item) {
        return item.getTime();
    }
}
