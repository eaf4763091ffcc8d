package com.melderia.doctorxy.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melderia.doctorxy.R;
import com.melderia.doctorxy.adapter.UserHomeListViewAdapter;
import com.melderia.doctorxy.api.DoctorChatApi;
import com.melderia.doctorxy.base.BaseFragment;
import com.melderia.doctorxy.base.MySingleton;
import com.melderia.doctorxy.bean.Send;
import com.melderia.doctorxy.http.CommonLemonRequest;
import com.melderia.doctorxy.http.VolleyErrorHelper;
import com.melderia.doctorxy.util.DateUtils;
import com.melderia.doctorxy.view.LoadingView;
import com.melderia.doctorxy.view.PullToRefreshView;
import com.melderia.doctorxy.view.WinToast;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户的动态（病例和说说）：参数 name、userid
 */
public class UserHomepageFragment extends BaseFragment {
    private List<Send> mSendList = new ArrayList<>();
    private UserHomeListViewAdapter mAdapter;
    private PullToRefreshView refresh;
    private View viewNoData;
    private int userid;
    private int pageNumber = 1;
    private int pageSize = 10;
    private boolean isDown;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.layout_refresh_list, container, false);
    }

    @Override
    public void initNewView() {
        View titleView = view.findViewById(R.id.view_title);
        ((TextView) titleView.findViewById(R.id.text_title)).setText(getArguments().getString("name"));
        LinearLayout llBack = (LinearLayout) titleView.findViewById(R.id.ll_back);
        llBack.setVisibility(View.VISIBLE);
        llBack.setOnClickListener(this);
        viewNoData = view.findViewById(R.id.view_nodata);
        ((TextView) viewNoData.findViewById(R.id.tv_title)).setText("还没有发表过内容");
        mAdapter = new UserHomeListViewAdapter(context, mSendList);
        ((ListView) view.findViewById(R.id.list_comm)).setAdapter(mAdapter);
        refresh = (PullToRefreshView) view.findViewById(R.id.refresh);
        refresh.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                pageNumber = 1;
                isDown = false;
                getDynamic();
            }
        });
        refresh.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                pageNumber = pageNumber + 1;
                isDown = true;
                getDynamic();
            }
        });
    }

    @Override
    public void initData() {
        userid = getArguments().getInt("userid");
        getDynamic();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                getActivity().finish();
                break;
        }
    }

    private void getDynamic() {
        LoadingView.show(context);
        Map<String, String> params = new HashMap<>();
        params.put("userid", "" + userid);
        params.put("pageNumber", "" + pageNumber);
        params.put("pageSize", "" + pageSize);
        MySingleton.getInstance(context).addToRequestQueue(new CommonLemonRequest(params, DoctorChatApi.API + DoctorChatApi.DYNAMIC, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                setData(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LoadingView.dismisss();
                VolleyErrorHelper.getMessage(error, context);
                refresh.onFooterRefreshComplete();
                refresh.onHeaderRefreshComplete();
            }
        }));
    }

    private void setData(JSONObject response) {
        LoadingView.dismisss();
        refresh.onFooterRefreshComplete();
        refresh.onHeaderRefreshComplete();
        if (!"0".equals(response.optString("result"))) {
            WinToast.toast(context, response.optString("error"));
            return;
        }
        List<Send> sends = new Gson().fromJson(response.optString("data"), new TypeToken<List<Send>>(){}.getType());
        if (isDown) {
            if (sends.size() == 0) {
                WinToast.toast(context, "已加载完全部内容");
            }
            mSendList.addAll(sends);
        } else {
            mSendList = sends;
            refresh.setLastUpdated("更新于：" + DateUtils.format2MM_dd_HH_mm(System.currentTimeMillis()));
        }
        mAdapter.setNotifyDataSetChanged(mSendList);
        viewNoData.setVisibility(mSendList.size() == 0 ? View.VISIBLE : View.GONE);
    }
}
