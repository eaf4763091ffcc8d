package com.melderia.doctorxy.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.melderia.doctorxy.R;
import com.melderia.doctorxy.base.BaseFragment;
import com.melderia.doctorxy.base.MyApplication;
import com.melderia.doctorxy.base.MySingleton;
import com.melderia.doctorxy.http.CommonLemonRequest;
import com.melderia.doctorxy.http.VolleyErrorHelper;
import com.melderia.doctorxy.util.DateUtils;
import com.melderia.doctorxy.view.LoadingView;
import com.melderia.doctorxy.view.PullToRefreshView;
import com.melderia.doctorxy.view.WinToast;

import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商城、金币、收藏、处方的列表页：标题 + 下拉刷新 + 列表，整表一次取回（url + 参数 → List<T>）
 */
public abstract class StoreListFragment<T> extends BaseFragment {
    protected List<T> list = new ArrayList<>();
    protected ListView listView;
    protected BaseAdapter adapter;
    private PullToRefreshView refresh;
    private View emptyView;

    protected abstract String title();

    protected abstract String url();

    protected abstract Type type();

    protected abstract BaseAdapter adapter();

    protected void putParams(Map<String, String> params) {
        params.put("userid", "" + MyApplication.getUserInfo().getUserid());
    }

    protected int layout() {
        return R.layout.layout_refresh_list;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(layout(), container, false);
    }

    @Override
    public void initNewView() {
        View titleView = view.findViewById(R.id.view_title);
        ((TextView) titleView.findViewById(R.id.text_title)).setText(title());
        View back = titleView.findViewById(R.id.ll_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        emptyView = view.findViewById(R.id.view_nodata);
        refresh = (PullToRefreshView) view.findViewById(R.id.refresh);
        refresh.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                load();
            }
        });
        refresh.setFooterRefreshDisable();
        listView = (ListView) view.findViewById(R.id.list_comm);
        adapter = adapter();
        listView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        load();
    }

    protected void load() {
        LoadingView.show(context);
        Map<String, String> params = new HashMap<>();
        putParams(params);
        MySingleton.getInstance(context).addToRequestQueue(new CommonLemonRequest(params, url(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LoadingView.dismisss();
                refresh.onHeaderRefreshComplete();
                if ("0".equals(response.optString("result"))) {
                    List<T> data = new Gson().fromJson(response.optString("data"), type());
                    list.clear();
                    list.addAll(data);
                    adapter.notifyDataSetChanged();
                    emptyView.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
                    refresh.setLastUpdated("更新于：" + DateUtils.format2MM_dd_HH_mm(System.currentTimeMillis()));
                } else {
                    WinToast.toast(context, response.optString("error"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LoadingView.dismisss();
                refresh.onHeaderRefreshComplete();
                VolleyErrorHelper.getMessage(error, context);
            }
        }));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_back) {
            getActivity().finish();
        }
    }
}
