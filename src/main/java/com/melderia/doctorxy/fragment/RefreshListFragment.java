/*
 * Base class for pull-to-refresh list screens. Subclasses supply the endpoint, the parameters, the
 * Gson element type and the adapter, and this class fetches, parses and shows the rows. initView
 * wires the title bar, the header and footer pulls and the subclass adapter. lazyLoad makes the
 * first fetch, header pulls call notifyData to restart from page one, and footer pulls advance
 * pageNumber. All three paths end in load, whose response either replaces or extends the shared
 * list that subclasses also edit directly.
 */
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
import com.melderia.doctorxy.base.BaseLazyFragment;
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
 * 列表页：标题 + 下拉刷新 + 列表（url + 参数 → List<T>），页面可见时才加载（ViewPager 里的页也用它）。
 * pageSize() > 0 时分页（pageNumber、pageSize）：上拉加载下一页，下拉从第一页重取；否则整表一次取回。
 */
public abstract class RefreshListFragment<T> extends BaseLazyFragment implements View.OnClickListener {
    /**
     * Shared with subclasses and their adapters. Both load and subclass actions change it in place
     * and then call adapter.notifyDataSetChanged.
     */
    protected List<T> list = new ArrayList<>();
    protected ListView listView;
    protected BaseAdapter adapter;
    private PullToRefreshView refresh;
    private View emptyView;
    private int pageNumber = 1;
    /**
     * True while the pending request is a next-page fetch whose rows get appended. False means the
     * next successful response replaces the whole list.
     */
    private boolean isDown;

    /** null：不显示标题栏 */
    protected abstract String title();

    protected abstract String url();

    protected abstract Type type();

    protected abstract BaseAdapter adapter();

    protected void putParams(Map<String, String> params) {
        // By default the request carries the signed-in user's id as userid. Subclasses override
        // this to send other keys.
        params.put("userid", "" + MyApplication.getUserInfo().getUserid());
    }

    protected int layout() {
        return R.layout.layout_refresh_list;
    }

    /** 每页条数，0 为不分页 */
    protected int pageSize() {
        return 0;
    }

    @Override
    public View rootView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(layout(), container, false);
    }

    @Override
    public void initView() {
        View titleView = view.findViewById(R.id.view_title);
        // A null title hides the whole bar, back button included.
        if (title() == null) {
            titleView.setVisibility(View.GONE);
        } else {
            ((TextView) titleView.findViewById(R.id.text_title)).setText(title());
            View back = titleView.findViewById(R.id.ll_back);
            back.setVisibility(View.VISIBLE);
            back.setOnClickListener(this);
        }
        emptyView = view.findViewById(R.id.view_nodata);
        refresh = view.findViewById(R.id.refresh);
        refresh.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                notifyData();
            }
        });
        // With paging off the footer pull is disabled, so pageNumber stays 1 and isDown stays
        // false.
        if (pageSize() == 0) {
            refresh.setFooterRefreshDisable();
        } else {
            refresh.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
                @Override
                public void onFooterRefresh(PullToRefreshView view) {
                    // Example: after two pull-ups pageNumber is 3, and the request sends
                    // pageNumber 3 with pageSize(). A header pull resets it to 1.
                    pageNumber = pageNumber + 1;
                    isDown = true;
                    load();
                }
            });
        }
        listView = view.findViewById(R.id.list_comm);
        // adapter() runs after listView is found and before the adapter is attached, so subclasses
        // can set list listeners and look up extra views there.
        adapter = adapter();
        listView.setAdapter(adapter);
    }

    @Override
    protected void lazyLoad() {
        load();
        // mHasLoadedOnce is set as soon as the request is queued, not when it succeeds.
        mHasLoadedOnce = true;
    }

    /** 从第一页重新加载 */
    public void notifyData() {
        // Before the layout is inflated there is no refresh view, adapter or empty view to update,
        // so the call does nothing.
        if (view == null)
            return;
        pageNumber = 1;
        isDown = false;
        load();
    }

    private void load() {
        LoadingView.show(context);
        Map<String, String> params = new HashMap<>();
        putParams(params);
        if (pageSize() > 0) {
            params.put("pageNumber", "" + pageNumber);
            params.put("pageSize", "" + pageSize());
        }
        // The URL is captured when the request is made, so the response can be compared with url()
        // when it arrives.
        final String url = url();
        MySingleton.getInstance(context).addToRequestQueue(new CommonLemonRequest(params, url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LoadingView.dismisss();
                refresh.onHeaderRefreshComplete();
                if (!url.equals(url())) {
                    return; // 已换到别的列表
                }
                if ("0".equals(response.optString("result"))) {
                    List<T> data = new Gson().fromJson(response.optString("data"), type());
                    // A next-page response with no rows only shows a notice, and the rows already
                    // shown stay.
                    if (isDown) {
                        if (data.size() == 0) {
                            WinToast.toast(context, "已加载完全部内容");
                        }
                    } else {
                        // The list is cleared only after a successful response, so the old rows
                        // stay visible while a refresh is in flight and after it fails.
                        list.clear();
                        refresh.setLastUpdated("更新于：" + DateUtils.format2MM_dd_HH_mm(System.currentTimeMillis()));
                    }
                    list.addAll(data);
                    adapter.notifyDataSetChanged();
                    emptyView.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
                } else {
                    // Any result other than "0" leaves the list and the paging fields unchanged
                    // and shows the server's error text.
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
