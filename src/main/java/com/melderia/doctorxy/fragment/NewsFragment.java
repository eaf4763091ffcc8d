package com.melderia.doctorxy.fragment;

import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.melderia.doctorxy.bean.News;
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
 * 消息：列表（GETDELINFORMATION），打开即标记已读（READ），删除（DELINFORMATION）
 */
public class NewsFragment extends BaseFragment {
    private List<News> mNewsList = new ArrayList<>();
    private NewsAdapter mAdapter = new NewsAdapter();
    private PullToRefreshView refresh;
    private View emptyView;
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
        ((TextView) titleView.findViewById(R.id.text_title)).setText("消息");
        titleView.findViewById(R.id.ll_back).setVisibility(View.VISIBLE);
        titleView.findViewById(R.id.ll_back).setOnClickListener(this);
        emptyView = view.findViewById(R.id.view_nodata);
        refresh = (PullToRefreshView) view.findViewById(R.id.refresh);
        ListView listView = (ListView) view.findViewById(R.id.list_comm);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                News news = mNewsList.get(position);
                new AlertDialog.Builder(context).setTitle(news.getTitle()).setMessage(news.getContent())
                        .setPositiveButton("确定", null).show();
                if (news.getRead() == 0) {
                    send(DoctorChatApi.READ, news);
                }
            }
        });
        refresh.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                pageNumber = 1;
                isDown = false;
                getNews();
            }
        });
        refresh.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                pageNumber = pageNumber + 1;
                isDown = true;
                getNews();
            }
        });
    }

    @Override
    public void initData() {
        getNews();
    }

    private void getNews() {
        LoadingView.show(context);
        Map<String, String> params = new HashMap<>();
        params.put("userid", "" + MyApplication.getUserInfo().getUserid());
        params.put("pageNumber", "" + pageNumber);
        params.put("pageSize", "" + pageSize);
        MySingleton.getInstance(context).addToRequestQueue(new CommonLemonRequest(params, DoctorChatApi.API + DoctorChatApi.GETDELINFORMATION,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LoadingView.dismisss();
                        refresh.onHeaderRefreshComplete();
                        refresh.onFooterRefreshComplete();
                        if ("0".equals(response.optString("result"))) {
                            List<News> list = new Gson().fromJson(response.optString("data"), new TypeToken<List<News>>() {}.getType());
                            if (!isDown) {
                                mNewsList.clear();
                            } else if (list.size() == 0) {
                                WinToast.toast(context, "已加载完全部内容");
                            }
                            mNewsList.addAll(list);
                            mAdapter.notifyDataSetChanged();
                            emptyView.setVisibility(mNewsList.size() == 0 ? View.VISIBLE : View.GONE);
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

    // READ marks the message read, DELINFORMATION deletes it
    private void send(final String api, final News news) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", "" + MyApplication.getUserInfo().getUserid());
        params.put("informationid", "" + news.getInformationid());
        MySingleton.getInstance(context).addToRequestQueue(new CommonLemonRequest(params, DoctorChatApi.API + api,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if ("0".equals(response.optString("result"))) {
                            if (DoctorChatApi.READ.equals(api)) {
                                news.setRead(1);
                            } else {
                                mNewsList.remove(news);
                            }
                            mAdapter.notifyDataSetChanged();
                            emptyView.setVisibility(mNewsList.size() == 0 ? View.VISIBLE : View.GONE);
                        } else {
                            WinToast.toast(context, response.optString("error"));
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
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

    private class NewsAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mNewsList.size();
        }

        @Override
        public Object getItem(int position) {
            return mNewsList.get(position);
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
            final News news = mNewsList.get(position);
            ((TextView) convertView.findViewById(R.id.tv_title)).setText(news.getTitle());
            ((TextView) convertView.findViewById(R.id.tv_content)).setText(news.getContent());
            ((TextView) convertView.findViewById(R.id.tv_time)).setText(news.getDate());
            convertView.findViewById(R.id.tv_help_dian).setVisibility(news.getRead() == 0 ? View.VISIBLE : View.GONE);
            View delete = convertView.findViewById(R.id.tv_delete);
            delete.setVisibility(View.VISIBLE);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    send(DoctorChatApi.DELINFORMATION, news);
                }
            });
            return convertView;
        }
    }
}
