/*
 * Shows a user's home page in LiveActivityFragment's web view, with the "name" argument as the
 * title and the "userid" argument appended to the USERHOME URL.
 */
package com.melderia.doctorxy.fragment;

import com.melderia.doctorxy.api.DoctorChatApi;

/**
 * 用户主页：参数 userid、name
 */
public class UserHomeWebFragment extends LiveActivityFragment {

    @Override
    public void initData() {
        mTvTitle.setText(getArguments().getString("name"));
        load(DoctorChatApi.API + DoctorChatApi.USERHOME + getArguments().getInt("userid"));
    }
}
