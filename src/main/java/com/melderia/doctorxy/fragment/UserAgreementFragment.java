/*
 * Static screen for the user agreement. Both the title and the body text come from string
 * resources, there is no data to load, and clicks are ignored.
 */
package com.melderia.doctorxy.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melderia.doctorxy.R;
import com.melderia.doctorxy.base.BaseFragment;

/** 用户协议 */
public class UserAgreementFragment extends BaseFragment {

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_layout_agreement, null);
    }

    @Override
    public void initNewView() {
        initTitle(getString(R.string.user_agreement));
        ((TextView) view.findViewById(R.id.text_content)).setText(R.string.user_agreement_text);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
    }
}
