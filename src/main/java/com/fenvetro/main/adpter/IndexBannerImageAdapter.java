package com.fenvetro.main.adpter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenvetro.base.App;
import com.fenvetro.main.viewholder.ImageHolder;
import com.fenvetro.module_common.http.HttpApi;
import com.youth.banner.adapter.BannerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Project images of the index page banner; each item is a file id loaded through HttpApi.fileDown.
 */
public class IndexBannerImageAdapter extends BannerAdapter<String, ImageHolder> {
    public IndexBannerImageAdapter() {
        super(new ArrayList<>());
    }

    public void updateData(List<String> data) {
        mDatas.clear();
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageHolder holder, String data, int position, int size) {
        Glide.with(holder.itemView.getContext())
                .load(HttpApi.fileDown(App.sp().getToken(), data))
                .into(holder.imageView);
    }
}
