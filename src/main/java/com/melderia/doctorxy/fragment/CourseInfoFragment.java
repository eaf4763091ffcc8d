/*
 * Shows a course's title, speaker, hospital with appellation, and content in four text views.
 * initNewView binds the views. setData fills them, so it must be called after initNewView.
 */
package com.melderia.doctorxy.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melderia.doctorxy.R;
import com.melderia.doctorxy.base.BaseFragment;
import com.melderia.doctorxy.bean.KnowledgeDetail;

/**
 * @Fragment:课程详情->课程界面
 */
public class CourseInfoFragment extends BaseFragment {
    private TextView mTvTitle, mTvName, mTvPosition, mTvContent;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_layout_courseinfo, null);
    }

    @Override
    public void initData() {
    }

    /**
     * 设置课程基本信息
     *
     * @param knowledgeDetail
     */
    public void setData(KnowledgeDetail knowledgeDetail) {
        mTvTitle.setText(knowledgeDetail.getTitle());
        // The speaker name is prefixed with a fixed label.
        mTvName.setText("主讲人:" + knowledgeDetail.getSpeaker());
        // Hospital and appellation are joined by three spaces.
        mTvPosition.setText(knowledgeDetail.getHospital() + "   " + knowledgeDetail.getAppellation());
        mTvContent.setText(knowledgeDetail.getContent());
    }

    @Override
    public void initNewView() {
        //初始化页面布局
        mTvTitle = view.findViewById(R.id.tv_title);
        mTvName = view.findViewById(R.id.tv_name);
        mTvPosition = view.findViewById(R.id.tv_position);
        mTvContent = view.findViewById(R.id.tv_content);
    }

    @Override
    public void onClick(View v) {
    }
}
