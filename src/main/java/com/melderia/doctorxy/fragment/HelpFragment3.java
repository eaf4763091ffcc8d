package com.melderia.doctorxy.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melderia.doctorxy.R;
import com.melderia.doctorxy.adapter.TaskAdapter;
import com.melderia.doctorxy.api.DoctorChatApi;
import com.melderia.doctorxy.base.BaseLazyFragment;
import com.melderia.doctorxy.base.MyApplication;
import com.melderia.doctorxy.base.MySingleton;
import com.melderia.doctorxy.bean.Task;
import com.melderia.doctorxy.http.CommonLemonRequest;
import com.melderia.doctorxy.http.VolleyErrorHelper;
import com.melderia.doctorxy.util.DateUtils;
import com.melderia.doctorxy.view.LoadingView;
import com.melderia.doctorxy.view.PullToRefreshView;
import com.melderia.doctorxy.view.WinToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 问诊列表：type 1 问诊 / 2 义诊，status 0 待处理、1 待执行、2 已完成、-1 全部（IMGTEXT）
 */
public class HelpFragment3 extends BaseLazyFragment implements View.OnClickListener {
    protected List<Task> mTaskList = new ArrayList<>();
    protected TaskAdapter mTaskAdapter;
    private PullToRefreshView refresh;
    private View emptyView;
    private int pageNumber = 1;
    private int pageSize = 10;
    private boolean isDown;
    protected int type, status;

    @Override
    public View rootView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.layout_refresh_list, container, false);
    }

    @Override
    public void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type");
            status = bundle.getInt("status");
        }
        View titleView = view.findViewById(R.id.view_title);
        if (title() == null) {
            titleView.setVisibility(View.GONE);
        } else {
            ((TextView) titleView.findViewById(R.id.text_title)).setText(title());
            View back = titleView.findViewById(R.id.ll_back);
            back.setVisibility(View.VISIBLE);
            back.setOnClickListener(this);
        }
        emptyView = view.findViewById(R.id.view_nodata);
        refresh = (PullToRefreshView) view.findViewById(R.id.refresh);
        ListView listView = (ListView) view.findViewById(R.id.list_comm);
        mTaskAdapter = new TaskAdapter(context, mTaskList, 0);
        listView.setAdapter(mTaskAdapter);
        refresh.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                notifyData();
            }
        });
        refresh.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                pageNumber = pageNumber + 1;
                isDown = true;
                getTasks();
            }
        });
    }

    @Override
    protected void lazyLoad() {
        getTasks();
        mHasLoadedOnce = true;
    }

    public void notifyData() {
        if (view == null)
            return;
        pageNumber = 1;
        isDown = false;
        getTasks();
    }

    protected String title() {
        return null;
    }

    protected String url() {
        return DoctorChatApi.API + DoctorChatApi.IMGTEXT;
    }

    protected void putParams(Map<String, String> params) {
        params.put("puserid", "" + MyApplication.getUserInfo().getUserid());
        params.put("type", "" + type);
        params.put("status", "" + status);
    }

    private void getTasks() {
        LoadingView.show(context);
        Map<String, String> params = new HashMap<>();
        putParams(params);
        params.put("pageNumber", "" + pageNumber);
        params.put("pageSize", "" + pageSize);
        MySingleton.getInstance(context).addToRequestQueue(new CommonLemonRequest(params, url(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                setData(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LoadingView.dismisss();
                VolleyErrorHelper.getMessage(volleyError, context);
                refresh.onFooterRefreshComplete();
                refresh.onHeaderRefreshComplete();
            }
        }));
    }

    private void setData(JSONObject response) {
        LoadingView.dismisss();
        refresh.onFooterRefreshComplete();
        refresh.onHeaderRefreshComplete();
        if ("0".equals(response.optString("result"))) {
            List<Task> tasks = new Gson().fromJson(response.optString("data"), new TypeToken<List<Task>>() {}.getType());
            if (isDown) {
                if (tasks.size() == 0) {
                    WinToast.toast(context, "已加载完全部内容");
                }
                mTaskList.addAll(tasks);
            } else {
                mTaskList = tasks;
                refresh.setLastUpdated("更新于：" + DateUtils.format2MM_dd_HH_mm(System.currentTimeMillis()));
            }
            mTaskAdapter.setNotifyDataSetChanged(mTaskList);
            emptyView.setVisibility(mTaskList.size() == 0 ? View.VISIBLE : View.GONE);
        } else {
            WinToast.toast(context, response.optString("error"));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_back) {
            getActivity().finish();
        }
    }
}
