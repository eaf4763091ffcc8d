/*
 * Shows the live tab: a header card built from the first item of one feed, and a paged list built
 * from another. Both feeds come from the same endpoint and are told apart by a type parameter of 1
 * or 2. lazyLoad and a pull-down fire both requests together under one loading indicator, while
 * the footer listener requests only type 2 with the next page. setData routes each response by
 * type, keeping lives1 for the header and lives2 for the list. It sets the no-data view from both
 * lists, and the two responses may arrive in either order.
 */
package com.melderia.doctorxy.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melderia.doctorxy.R;
import com.melderia.doctorxy.activity.LiveActivity;
import com.melderia.doctorxy.activity.LoginActivity;
import com.melderia.doctorxy.adapter.LiveListAdapter;
import com.melderia.doctorxy.base.BaseLazyFragment;
import com.melderia.doctorxy.base.MySingleton;
import com.melderia.doctorxy.bean.Live;
import com.melderia.doctorxy.http.CommonLemonRequest;
import com.melderia.doctorxy.http.VolleyErrorHelper;
import com.melderia.doctorxy.util.DateUtils;
import com.melderia.doctorxy.util.SharedPreferencesData;
import com.melderia.doctorxy.view.LoadingView;
import com.melderia.doctorxy.view.PullToRefreshView;
import com.melderia.doctorxy.view.WinToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentTabLive extends BaseLazyFragment {

    private ListView mListView;
    private LiveListAdapter mLiveListAdapter;
    private PullToRefreshView refresh;
    //页码
    private int pageNumber = 1;
    //每页条数
    private int pageSize = 10;
    /**
     * Selects append or replace for type-2 responses. The footer listener sets it true and a
     * pull-down sets it false.
     */
    private boolean isDown = false;
    private LinearLayout mHeadLLLive;
    private TextView mHeadTvTitle;
    private TextView mHeadTvLive;
    private ImageView mHeadIvLive;
    /**
     * Header feed; only its first entry is shown. The click listener reads it at click time, so a
     * later reload changes the link that is opened.
     */
    private List<Live> lives1 = new ArrayList<>();
    private View headView;
    private View viewNoData;
    /**
     * List feed. It is given to mLiveListAdapter at construction, and setData either extends it or
     * replaces it.
     */
    private List<Live> lives2 = new ArrayList<>();


    @Override
    public View rootView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_layout_livelist, null);
    }

    @Override
    public void initView() {
        mListView = view.findViewById(R.id.list_reply);
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.include_layout_livehead, null);
        mHeadLLLive = headView.findViewById(R.id.ll_livehead_container);
        // The header stays hidden until a type-1 response with at least one entry arrives.
        mHeadLLLive.setVisibility(View.GONE);
        //填充头部
        mHeadTvTitle = headView.findViewById(R.id.tv_title);
        mHeadTvLive = headView.findViewById(R.id.tv_live);
        mHeadIvLive = headView.findViewById(R.id.iv_live);
        //暂无数据
        viewNoData =  view.findViewById(R.id.view_nodata);
        ((TextView)viewNoData.findViewById(R.id.tv_title)).setText("暂时没有直播内容");
        viewNoData.setVisibility(View.GONE);
        // The header is added before setAdapter is called further down, the order ListView
        // requires on older Android versions.
        mListView.addHeaderView(headView);
        //初始化其他状态，下拉刷新，上拉加载
        refresh = view.findViewById(R.id.refresh);
        refresh.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                pageNumber = 1;
                isDown = false;
                LoadingView.show(context);
                // Both feeds restart at page 1. One loading indicator covers the two requests, and
                // whichever response arrives first dismisses it.
                getLive(1, pageSize, pageNumber);
                getLive(2, pageSize, pageNumber);
            }
        });
        refresh.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // Example: after the first page, the first footer pull requests page 2 with 10
                // items, and setData appends them because isDown is true.
                pageNumber = pageNumber + 1;
                isDown = true;
                LoadingView.show(context);
                getLive(2, pageSize, pageNumber);
            }
        });
        // The footer gesture is disabled right after its listener is set, so the footer path runs
        // only if the gesture is enabled again.
        refresh.setFooterRefreshDisable();//禁用上拉加载
        //设置更新时间
        refresh.setLastUpdated("更新于：" + DateUtils.format2MM_dd_HH_mm(System.currentTimeMillis()));
        mLiveListAdapter = new LiveListAdapter(getActivity(), lives2);
        mListView.setAdapter(mLiveListAdapter);
    }

    @Override
    protected void lazyLoad() {
        LoadingView.show(context);
        getLive(1, pageSize, pageNumber);
        getLive(2, pageSize, pageNumber);
        mHasLoadedOnce = true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 获取直播
     */
    private void getLive(final int type, int size, int num) {
        String url = "http://203.0.113.10:8080/doctorxy/live/api/getLive.do?";
        Map<String, String> params = new HashMap<>();
        params.put("pageNumber", num + "");
        params.put("pageSize", size + "");
        params.put("type", type + "");
        CommonLemonRequest mJsonRequest = new CommonLemonRequest(params, url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    setData(response, type);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error ends both animations, because the failing request may have come
                // from either gesture.
                LoadingView.dismisss();
                VolleyErrorHelper.getMessage(error, context);
                refresh.onHeaderRefreshComplete();
                refresh.onFooterRefreshComplete();
            }
        });
        MySingleton.getInstance(context).addToRequestQueue(mJsonRequest);
    }

    //type:【1头部,2列表】
    public void setData(JSONObject response, int type) throws JSONException {
        // Dismissed on every response, so with two requests in flight the indicator disappears
        // when the first one returns.
        LoadingView.dismisss();
        String code = response.optString("result");
        if ("0".equals(code)) {
            String data = response.optString("data");
            Gson gson = new Gson();
            if (1 == type) {
                lives1 = gson.fromJson(data, new TypeToken<List<Live>>() {
                }.getType());
                // Ordering example: if an empty type-1 response arrives first, lives2 is still the
                // initial empty list and the no-data view appears. A later non-empty type-2
                // response hides it again.
                if (lives1.size() > 0) {
                    mHeadLLLive.setVisibility(View.VISIBLE);
                    viewNoData.setVisibility(View.GONE);
                    mHeadTvTitle.setText(lives1.get(0).getContent());
                    mHeadTvLive.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (SharedPreferencesData.isLogin(context)) {
                                //已经登录才可以直播
                                Intent intent = new Intent(getActivity(), LiveActivity.class);
                                intent.putExtra("link", lives1.get(0).getLink());
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                startActivity(intent);
                            }
                        }
                    });
                    Glide.with(this).load(lives1.get(0).getImg()).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().crossFade().into(mHeadIvLive);
                } else {
                    mHeadLLLive.setVisibility(View.GONE);
                    if (lives2.size() == 0) {
                        viewNoData.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                List<Live> lives = gson.fromJson(data, new TypeToken<List<Live>>() {
                }.getType());
                // Append keeps the same list object. Replace swaps in the parsed list, which
                // setNotifyDataSetChanged hands to the adapter, and only a replace updates the
                // time label.
                if (isDown) {
                    lives2.addAll(lives);
                } else {
                    lives2 = lives;
                    refresh.setLastUpdated("更新于：" + DateUtils.format2MM_dd_HH_mm(System.currentTimeMillis()));
                }
                mLiveListAdapter.setNotifyDataSetChanged(lives2);
                // The no-data view shows only when both feeds are empty.
                if (lives2.size() > 0 || lives1.size() > 0) {
                    viewNoData.setVisibility(View.GONE);
                } else {
                    viewNoData.setVisibility(View.VISIBLE);
                }
            }
            // Both animations end, because this handler cannot tell which gesture started the
            // request.
            refresh.onFooterRefreshComplete();
            refresh.onHeaderRefreshComplete();
        } else {
            // A failed result code shows the no-data view even when earlier items are still
            // listed, then toasts the server's error text.
            viewNoData.setVisibility(View.VISIBLE);
            String error = response.optString("error");
            WinToast.toast(context, error);
            refresh.onHeaderRefreshComplete();
            refresh.onFooterRefreshComplete();
        }
    }


}
