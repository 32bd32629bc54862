/*
 * Feeds a list of image keys to a banner carousel and shows each one in a full-size,
 * center-cropped ImageView built in code. updateData replaces the whole list and redraws it. Each
 * bind turns the stored string and the saved login token into a download address, which Glide then
 * loads.
 */
package com.fenvetro.user.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenvetro.base.App;
import com.fenvetro.module_common.http.HttpApi;
import com.fenvetro.user.viewholder.ImageHolder;
import com.youth.banner.adapter.BannerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ProjectDeatailImageAdapter extends BannerAdapter<String, ImageHolder> {

    public ProjectDeatailImageAdapter() {
        // Starts with an empty list, so the banner has no pages until updateData is called.
        super(new ArrayList<>());
    }

    public void updateData(List<String> list) {
        //更新数据
        mDatas.clear();
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageHolder holder, String data, int position, int size) {
        Glide.with(holder.itemView.getContext())
                .load(HttpApi.fileDown(App.sp().getToken(),data))
                .into(holder.imageView);
    }
}
