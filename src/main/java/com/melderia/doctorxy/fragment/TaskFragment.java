/*
 * Task list screen that reuses HelpFragment's list and overrides only the title, the SELTASK
 * endpoint and the request parameters, which carry the logged-in user's id.
 */
package com.melderia.doctorxy.fragment;

import com.melderia.doctorxy.api.DoctorChatApi;
import com.melderia.doctorxy.base.MyApplication;

import java.util.Map;

/**
 * 我的任务（SELTASK），列表与问诊页相同
 */
public class TaskFragment extends HelpFragment {
    @Override
    protected String title() {
        return "我的任务";
    }

    @Override
    protected String url() {
        return DoctorChatApi.API + DoctorChatApi.SELTASK;
    }

    @Override
    protected void putParams(Map<String, String> params) {
        params.put("userid", "" + MyApplication.getUserInfo().getUserid());
    }
}
