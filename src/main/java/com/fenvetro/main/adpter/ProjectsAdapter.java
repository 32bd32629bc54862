package com.fenvetro.main.adpter;

import android.content.Context;

import com.fenvetro.main.R;
import com.fenvetro.main.bean.ProjectBean;

import dz.solc.viewtool.adapter.CommonAdapter;

/**
 * Project rows of SelectProjectActivity, which handles the taps through the list's item click.
 */
public class ProjectsAdapter extends CommonAdapter<ProjectBean.DataBean> {
    public ProjectsAdapter(Context context) {
        super(context, R.layout.item_layout_projects);
    }

    @Override
    public void convert(ViewHolder holder, int position, ProjectBean.DataBean bean) {
        holder.setText(R.id.mTvName, bean.getProjectName())
                .setText(R.id.mTvTime, "创建时间: " + bean.getCreateTime());
    }
}
