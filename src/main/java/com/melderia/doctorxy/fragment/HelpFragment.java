/*
 * Consultation list on RefreshListFragment that requests IMGTEXT ten rows per page, filtered by
 * the current doctor's id and the type and status arguments, and shows the rows through
 * TaskAdapter.
 */
package com.melderia.doctorxy.fragment;

import android.widget.BaseAdapter;

import com.google.gson.reflect.TypeToken;
import com.melderia.doctorxy.adapter.TaskAdapter;
import com.melderia.doctorxy.api.DoctorChatApi;
import com.melderia.doctorxy.base.MyApplication;
import com.melderia.doctorxy.bean.Task;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * 问诊列表：type 1 问诊 / 2 义诊，status 0 待处理、1 待执行、2 已完成、-1 全部（IMGTEXT）
 */
public class HelpFragment extends RefreshListFragment<Task> {
    @Override
    protected String title() {
        return null;
    }

    @Override
    protected String url() {
        return DoctorChatApi.API + DoctorChatApi.IMGTEXT;
    }

    @Override
    protected Type type() {
        return new TypeToken<List<Task>>() {}.getType();
    }

    @Override
    protected int pageSize() {
        return 10;
    }

    @Override
    protected void putParams(Map<String, String> params) {
        params.put("puserid", "" + MyApplication.getUserInfo().getUserid());
        // getInt returns 0 for a missing argument, so an absent type or status is sent as "0".
        params.put("type", "" + getArguments().getInt("type"));
        params.put("status", "" + getArguments().getInt("status"));
    }

    @Override
    protected BaseAdapter adapter() {
        return new TaskAdapter(context, list, 0);
    }
}
