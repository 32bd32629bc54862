/*
 * Shows each project's name and creation time in a list row. Tapping a row opens the project
 * detail screen with that project's id and name.
 */
package com.fenvetro.user.adapter;

import android.content.Context;
import android.os.Bundle;

import com.dz.utlis.ClassTools;
import com.fenvetro.user.ProjectDetailActivity;
import com.fenvetro.user.R;
import com.fenvetro.main.bean.ProjectBean;

import dz.solc.viewtool.adapter.CommonAdapter;

public class ProjectsAdapter extends CommonAdapter<ProjectBean.DataBean> {
    public ProjectsAdapter(Context context) {
        super(context, R.layout.item_layout_projects);
    }

    @Override
    public void convert(ViewHolder holder, int position, ProjectBean.DataBean bean) {
        holder.setText(R.id.mTvName,bean.getProjectName())
                .setText(R.id.mTvTime,"创建时间: "+bean.getCreateTime());
        // The listener is set again on every bind, so a recycled row opens the project it now
        // shows rather than one it showed before.
        holder.getConvertView().setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // getProjectId returns an Integer here, so a null id throws when unboxed.
            bundle.putInt("projectId", bean.getProjectId());
            bundle.putString("title", bean.getProjectName());
            ClassTools.toAct(mContext, ProjectDetailActivity.class, bundle);
        });
    }
}
