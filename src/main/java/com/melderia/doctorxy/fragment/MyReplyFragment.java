package com.melderia.doctorxy.fragment;

import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melderia.doctorxy.R;
import com.melderia.doctorxy.api.DoctorChatApi;
import com.melderia.doctorxy.base.BaseFragment;
import com.melderia.doctorxy.base.MyApplication;
import com.melderia.doctorxy.base.MySingleton;
import com.melderia.doctorxy.bean.Reply;
import com.melderia.doctorxy.http.CommonLemonRequest;
import com.melderia.doctorxy.http.VolleyErrorHelper;
import com.melderia.doctorxy.view.LoadingView;
import com.melderia.doctorxy.view.PullToRefreshView;
import com.melderia.doctorxy.view.WinToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 我的回复：两页，我的回复（MYREPLY）和回复我的（REPLYME）
 */
public class MyReplyFragment extends BaseFragment {
    private List<Reply> mReplyList = new ArrayList<>();
    private ReplyAdapter mAdapter = new ReplyAdapter();
    private PullToRefreshView refresh;
    private View emptyView;
    private int page;
    private int pageNumber = 1;
    private int pageSize = 10;
    private boolean isDown;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_layout_my_reply, container, false);
    }

    @Override
    public void initNewView() {
        View titleView = view.findViewById(R.id.view_title);
        ((TextView) titleView.findViewById(R.id.text_title)).setText("我的回复");
        titleView.findViewById(R.id.ll_back).setVisibility(View.VISIBLE);
        titleView.findViewById(R.id.ll_back).setOnClickListener(this);
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        tabLayout.addTab(tabLayout.newTab().setText("我的回复"));
        tabLayout.addTab(tabLayout.newTab().setText("回复我的"));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                page = tab.getPosition();
                pageNumber = 1;
                isDown = false;
                getReplies();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        emptyView = view.findViewById(R.id.view_nodata);
        refresh = (PullToRefreshView) view.findViewById(R.id.refresh);
        ((ListView) view.findViewById(R.id.list_comm)).setAdapter(mAdapter);
        refresh.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                pageNumber = 1;
                isDown = false;
                getReplies();
            }
        });
        refresh.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                pageNumber = pageNumber + 1;
                isDown = true;
                getReplies();
            }
        });
    }

    @Override
    public void initData() {
        getReplies();
    }

    private void getReplies() {
        LoadingView.show(context);
        Map<String, String> params = new HashMap<>();
        params.put("userid", "" + MyApplication.getUserInfo().getUserid());
        params.put("pageNumber", "" + pageNumber);
        params.put("pageSize", "" + pageSize);
        final int current = page;
        String url = DoctorChatApi.API + (page == 0 ? DoctorChatApi.MYREPLY : DoctorChatApi.REPLYME);
        MySingleton.getInstance(context).addToRequestQueue(new CommonLemonRequest(params, url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LoadingView.dismisss();
                refresh.onHeaderRefreshComplete();
                refresh.onFooterRefreshComplete();
                if (current != page) {
                    return;
                }
                if ("0".equals(response.optString("result"))) {
                    List<Reply> list = new Gson().fromJson(response.optString("data"), new TypeToken<List<Reply>>() {}.getType());
                    if (!isDown) {
                        mReplyList.clear();
                    } else if (list.size() == 0) {
                        WinToast.toast(context, "已加载完全部内容");
                    }
                    mReplyList.addAll(list);
                    mAdapter.notifyDataSetChanged();
                    emptyView.setVisibility(mReplyList.size() == 0 ? View.VISIBLE : View.GONE);
                } else {
                    WinToast.toast(context, response.optString("error"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LoadingView.dismisss();
                VolleyErrorHelper.getMessage(error, context);
                refresh.onHeaderRefreshComplete();
                refresh.onFooterRefreshComplete();
            }
        }));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_back) {
            getActivity().finish();
        }
    }

    private class ReplyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mReplyList.size();
        }

        @Override
        public Object getItem(int position) {
            return mReplyList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_item_message, parent, false);
            }
            Reply reply = mReplyList.get(position);
            ((TextView) convertView.findViewById(R.id.tv_title)).setText(page == 0 ? "我回复 " + reply.getToname() : reply.getName() + " 回复我");
            ((TextView) convertView.findViewById(R.id.tv_content)).setText(reply.getContent());
            ((TextView) convertView.findViewById(R.id.tv_time)).setText(reply.getDate() + "  " + reply.getTitle());
            return convertView;
        }
    }
}
