/*
 * Fills each row of a people list with a user's name and job, through the row layout and the
 * shared list adapter base.
 */
package com.fenvetro.user.adapter;

import android.content.Context;

import com.fenvetro.user.R;
import com.fenvetro.user.bean.PersionBean;

import dz.solc.viewtool.adapter.CommonAdapter;

public class PersionAdapter extends CommonAdapter<PersionBean.UserListBean> {
    public PersionAdapter(Context context) {
        super(context, R.layout.item_layout_persion_list);
    }

    @Override
    public void convert(ViewHolder holder, int position, PersionBean.UserListBean bean) {
        // The job text is joined to a fixed label, so a null job shows as the word null.
        holder.setText(R.id.mTvName,bean.getUsername())
                .setText(R.id.mTvJob,"职业："+bean.getPosition());
    }
}
