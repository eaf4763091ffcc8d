/*
 * Shows one image, loaded by Glide from the url argument, under a fixed title.
 */
package com.melderia.doctorxy.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melderia.doctorxy.R;
import com.melderia.doctorxy.base.BaseFragment;

/**
 * 预览：显示参数 url 的图片
 */
public class PreviewFragment extends BaseFragment {

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_layout_preview, container, false);
    }

    @Override
    public void initNewView() {
        initTitle("预览");
    }

    @Override
    public void initData() {
        // getArguments() must not be null here. The image view is looked up in the inflated layout
        // at load time.
        Glide.with(context).load(getArguments().getString("url")).into((ImageView) view.findViewById(R.id.iv_img));
    }

    @Override
    public void onClick(View v) {
    }
}
