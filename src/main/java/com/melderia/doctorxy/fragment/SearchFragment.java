/*
 * Search screen that sends the trimmed keyword to one of two endpoints and fills a single list
 * from the reply. The "type" argument read in initData picks the mode: 5 targets the user search
 * endpoint and shows Experts rows, and any other value targets the knowledge search and shows
 * Knowledge rows. initNewView must run before initData, because initData writes into the title
 * view that initNewView finds. A tap on the search button runs search, whose success callback
 * hands the JSON to setData, which rebuilds the adapter and toggles the empty-state view.
 */
package com.melderia.doctorxy.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melderia.doctorxy.R;
import com.melderia.doctorxy.adapter.ExpertsListAdapter;
import com.melderia.doctorxy.adapter.KnowledgeListViewAdapter;
import com.melderia.doctorxy.api.DoctorChatApi;
import com.melderia.doctorxy.base.BaseFragment;
import com.melderia.doctorxy.base.MySingleton;
import com.melderia.doctorxy.bean.Experts;
import com.melderia.doctorxy.bean.Knowledge;
import com.melderia.doctorxy.http.CommonLemonRequest;
import com.melderia.doctorxy.http.VolleyErrorHelper;
import com.melderia.doctorxy.view.LoadingView;
import com.melderia.doctorxy.view.WinToast;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索：type 5 搜医生，其余搜知识
 */
public class SearchFragment extends BaseFragment {
    protected EditText mEditSearch;
    protected LinearLayout mLlHot;
    protected TextView mTvTitle;
    private ListView mListView;
    private View viewNoData;
    /**
     * Mode flag from the arguments; it stays 0 when no bundle is given, and 0 selects knowledge
     * search.
     */
    private int type;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_layout_search, container, false);
    }

    @Override
    public void initNewView() {
        mTvTitle = initTitle("");
        mEditSearch = view.findViewById(R.id.edit_search);
        view.findViewById(R.id.tv_search).setOnClickListener(this);
        mLlHot = view.findViewById(R.id.ll_hot);
        mListView = view.findViewById(R.id.list_comm);
        viewNoData = view.findViewById(R.id.view_nodata);
        ((TextView) viewNoData.findViewById(R.id.tv_title)).setText("没有找到相关内容");
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        String title = null;
        if (bundle != null) {
            type = bundle.getInt("type");
            title = bundle.getString("title");
        }
        // A "title" argument overrides the default; without one, type 5 gets the doctor-search
        // title and every other type gets the knowledge-search title.
        if (title == null) {
            title = 5 == type ? "搜索医生" : "搜索知识";
        }
        mTvTitle.setText(title);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                search();
                break;
        }
    }

    protected void search() {
        String keyword = mEditSearch.getText().toString().trim();
        // An empty or whitespace-only keyword sends no request and only shows a prompt.
        if (TextUtils.isEmpty(keyword)) {
            WinToast.toast(context, "请输入搜索关键字");
            return;
        }
        // Both callbacks dismiss this overlay, so it closes whether the request succeeds or fails.
        LoadingView.show(context);
        // Example: type 5 posts to API + SEARCH_USER, while type 0 or 3 posts to API +
        // KNOWLEDGE_SEARCH.
        String url = DoctorChatApi.API + (5 == type ? DoctorChatApi.SEARCH_USER : DoctorChatApi.KNOWLEDGE_SEARCH);
        Map<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        MySingleton.getInstance(context).addToRequestQueue(new CommonLemonRequest(params, url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LoadingView.dismisss();
                setData(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LoadingView.dismisss();
                VolleyErrorHelper.getMessage(error, context);
            }
        }));
    }

    private void setData(JSONObject response) {
        // Any "result" other than the string "0" counts as failure; the server's "error" text is
        // shown and the current list is left unchanged.
        if (!"0".equals(response.optString("result"))) {
            WinToast.toast(context, response.optString("error"));
            return;
        }
        // "data" is taken as a string and parsed by Gson as a JSON array, so the element class
        // must follow the same type check that chose the endpoint.
        String data = response.optString("data");
        Gson gson = new Gson();
        int size;
        if (5 == type) {
            List<Experts> experts = gson.fromJson(data, new TypeToken<List<Experts>>(){}.getType());
            mListView.setAdapter(new ExpertsListAdapter(context, experts));
            size = experts.size();
        } else {
            List<Knowledge> knowledges = gson.fromJson(data, new TypeToken<List<Knowledge>>(){}.getType());
            mListView.setAdapter(new KnowledgeListViewAdapter(context, knowledges));
            size = knowledges.size();
        }
        // Each reply replaces the adapter, which drops the results of an earlier search; the
        // no-data view shows only when the new list has zero items.
        viewNoData.setVisibility(size == 0 ? View.VISIBLE : View.GONE);
    }
}
