/*
 * Reuses HelpFragment's list and row handling for the consultation record. It changes only the
 * title, the RECORD endpoint and the request parameters, which carry the signed-in user's id as
 * userid.
 */
package com.melderia.doctorxy.fragment;

import com.melderia.doctorxy.api.DoctorChatApi;
import com.melderia.doctorxy.base.MyApplication;

import java.util.Map;

/**
 * 问诊记录（RECORD），列表与问诊页相同
 */
public class RecordFragment extends HelpFragment {
    @Override
    protected String title() {
        return "问诊记录";
    }

    @Override
    protected String url() {
        return DoctorChatApi.API + DoctorChatApi.RECORD;
    }

    @Override
    protected void putParams(Map<String, String> params) {
        params.put("userid", "" + MyApplication.getUserInfo().getUserid());
    }
}
