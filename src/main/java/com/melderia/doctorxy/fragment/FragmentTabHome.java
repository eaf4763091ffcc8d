/*
 * Builds the home tab: a pull-to-refresh screen with an auto-scrolling banner pager, shortcut rows
 * that open other screens, today and tomorrow work-count panels, and a list of hot items. initView
 * binds views and listeners. lazyLoad then puts three independent Volley requests on the shared
 * MySingleton queue. Each response listener parses the JSON with Gson and updates only its own
 * section. Every parser treats a result field of "0" as success. The banner scrolls only between
 * onResume and onPause, and a pull-down reloads only the hot list.
 */
package com.melderia.doctorxy.fragment;

import android.content.Intent;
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
import com.melderia.doctorxy.activity.LoginActivity;
import com.melderia.doctorxy.activity.PatientActivity;
import com.melderia.doctorxy.activity.SomeActivity;
import com.melderia.doctorxy.activity.YizhenActivity;
import com.melderia.doctorxy.adapter.HotListViewAdapter;
import com.melderia.doctorxy.adapter.MyAutoScrollPagerUtil;
import com.melderia.doctorxy.base.BaseLazyFragment;
import com.melderia.doctorxy.base.MyApplication;
import com.melderia.doctorxy.base.MySingleton;
import com.melderia.doctorxy.bean.Banner;
import com.melderia.doctorxy.bean.Hot;
import com.melderia.doctorxy.bean.Work;
import com.melderia.doctorxy.http.CommonLemonRequest;
import com.melderia.doctorxy.http.VolleyErrorHelper;
import com.melderia.doctorxy.util.DateUtils;
import com.melderia.doctorxy.util.SharedPreferencesData;
import com.melderia.doctorxy.view.AutoScrollViewPager;
import com.melderia.doctorxy.view.LoadingView;
import com.melderia.doctorxy.view.PullToRefreshView;
import com.melderia.doctorxy.view.WinToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 */
public class FragmentTabHome extends BaseLazyFragment {

    private PullToRefreshView refresh;
    //viewPager自动滚动
    private AutoScrollViewPager mAutoPager;
    private ViewGroup mViewGroup;
    //viewPager自动滚动工具类
    private MyAutoScrollPagerUtil mAutoPagerUtil;
    /**
     * Replaced by a freshly parsed list on each successful banner response, then handed to a new
     * MyAutoScrollPagerUtil.
     */
    private List<Banner> mBannerList = new ArrayList<>();
    private ListView mCustomListView;
    private HotListViewAdapter mHotListViewAdapter;
    /**
     * Given to mHotListViewAdapter at construction. setKnowledgeData either appends to it or swaps
     * in a newly parsed list, and passes the current reference back to the adapter.
     */
    private List<Hot> mHotList = new ArrayList<>();
    private int pageNumber = 1;
    private int pageSize = 10;
    /**
     * Chooses how setKnowledgeData merges a response: true appends the page to mHotList, false
     * replaces the whole list. A pull-down sets it to false.
     */
    private boolean isDown; //上拉加载
    private LinearLayout mLlShequ;
    private LinearLayout mLlYizhen;
    private LinearLayout mLlPatient;
    private View viewToday;
    private View viewTomorrow;
    private LinearLayout mLlAnpai;
    private TextView mTvZanwu;
    private LinearLayout mLlAnpai2;
    private TextView mTvZanwu2;
    private TextView mTvDate2;
    private TextView mTvJiahao2;
    private TextView mTvTuwen2;
    private TextView mTvShipin2;
    private TextView mTvDianhua2;
    private TextView mTvDate;
    private TextView mTvJiahao1;
    private TextView mTvTuwen1;
    private TextView mTvShipin1;
    private TextView mTvDianhua1;

    @Override
    public View rootView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with a null parent, so layout params declared on the XML root are not resolved
        // against a container here.
        return inflater.inflate(R.layout.fragment_layout_tab_home, null);
    }

    @Override
    public void initView() {
        refresh = view.findViewById(R.id.refresh);
        mAutoPager = view.findViewById(R.id.auto_pager);
        mViewGroup = view.findViewById(R.id.viewGroup);
        mCustomListView = view.findViewById(R.id.custom_listview);
        mHotListViewAdapter = new HotListViewAdapter(context, mHotList);
        mCustomListView.setAdapter(mHotListViewAdapter);
        mCustomListView.setFocusable(false);
        // Hands the pager its enclosing ViewGroup; getParent is non-null only because the pager is
        // already part of the inflated tree.
        mAutoPager.setNestedpParent((ViewGroup) mAutoPager.getParent());

        refresh.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                // A pull-down restarts from the first page and puts setKnowledgeData into replace
                // mode. The banner and work counts are not reloaded by this gesture.
                pageNumber = 1;
                isDown = false;
                getKnowledge();
            }
        });
        // The footer gesture is turned off and no footer listener is registered here, so only
        // header refreshes reach getKnowledge.
        refresh.setFooterRefreshDisable();
        //设置更新时间
        refresh.setLastUpdated("更新于：" + DateUtils.format2MM_dd_HH_mm(System.currentTimeMillis()));
        mLlShequ = view.findViewById(R.id.ll_shequ);
        mLlShequ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到社区
                Intent intent = new Intent(getActivity(), SomeActivity.class);
                startActivity(intent);
            }
        });
        mLlYizhen = view.findViewById(R.id.ll_yizhen);
        mLlYizhen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), YizhenActivity.class);
                startActivity(intent);
            }
        });
        mLlPatient = view.findViewById(R.id.ll_patient);
        mLlPatient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //需要登录
                if (isLogin()) {
                    Intent intent = new Intent(getActivity(), PatientActivity.class);
                    startActivity(intent);
                } else {
                    goToLogin();
                }
            }
        });

        //今天
        viewToday = view.findViewById(R.id.view_today);
        mTvDate = viewToday.findViewById(R.id.tv_date);
        mTvZanwu = viewToday.findViewById(R.id.tv_zanwu);

        mLlAnpai = viewToday.findViewById(R.id.ll_anpai);
        mTvTuwen1 = viewToday.findViewById(R.id.tv_tuwen);
        mTvShipin1 = viewToday.findViewById(R.id.tv_shipin);
        mTvJiahao1 = viewToday.findViewById(R.id.tv_jiahao);
        mTvDianhua1 = viewToday.findViewById(R.id.tv_dianhua);
        mTvDate.setText("今天");

        //明天
        viewTomorrow = view.findViewById(R.id.view_tomorrow);
        mTvDate2 = viewTomorrow.findViewById(R.id.tv_date);
        mTvZanwu2 = viewTomorrow.findViewById(R.id.tv_zanwu);

        mLlAnpai2 = viewTomorrow.findViewById(R.id.ll_anpai);
        mTvTuwen2 = viewTomorrow.findViewById(R.id.tv_tuwen);
        mTvShipin2 = viewTomorrow.findViewById(R.id.tv_shipin);
        mTvJiahao2 = viewTomorrow.findViewById(R.id.tv_jiahao);
        mTvDianhua2 = viewTomorrow.findViewById(R.id.tv_dianhua);
        mTvDate2.setText("明天");


    }

    @Override
    protected void lazyLoad() {
        // The three requests are queued together and may complete in any order; each one touches
        // only its own views. mHasLoadedOnce is set as soon as they are queued, before any
        // response arrives.
        getWork();
        getBanner();
        getKnowledge();
        mHasLoadedOnce = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        startAuto();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopAuto();
    }

    /**
     * 开始自动滑动
     */
    public void startAuto() {
        // mAutoPager is assigned in initView; the null check covers a resume or pause that reaches
        // this method before it is assigned.
        if (mAutoPager != null) {
            mAutoPager.startAutoScroll();
        }
    }

    /**
     * 结束自动滑动
     */
    public void stopAuto() {
        if (mAutoPager != null) {
            mAutoPager.stopAutoScroll();
        }
    }

    /**
     * 今日和明日安排
     */
    private void getWork() {
        //获取图文等个数
        String url = "http://203.0.113.10:8080/doctorxy/img/api/getUserWorkCount.do?";
        Map<String, String> params = new HashMap<>();
        params.put("puserid", MyApplication.getUserInfo().getUserid() + "");
        CommonLemonRequest mJsonRequest = new CommonLemonRequest(params, url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A JSONException is only printed, which leaves both panels as they were.
                    setWorkData(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error leaves both panels in their current state and schedules no
                // retry.
                VolleyErrorHelper.getMessage(error, context);
            }
        });
        MySingleton.getInstance(context).addToRequestQueue(mJsonRequest);
    }

    /**
     * 解析今日和明日安排
     */
    public void setWorkData(JSONObject response) throws JSONException {
        String code = response.optString("result");
        // A result other than "0" is ignored silently here, whereas the banner and hot parsers
        // toast the error field.
        if ("0".equals(code)) {
            String data = response.optString("data");
            Gson gson = new Gson();
            Work work = gson.fromJson(data, new TypeToken<Work>() {
            }.getType());
            // A non-empty list is read by position 0, 2, 3 and 4. Index 1 is never read and does
            // not affect the zero check. A non-empty list must therefore hold at least five
            // entries, or get throws IndexOutOfBoundsException, which the JSONException catch in
            // getWork does not handle.
            List<Work.TodayBean> todayBeen = work.getToday();
            List<Work.TomorrowBean> tomorrowBeenn = work.getTomorrow();
            // An empty list and a list whose four read counts are all zero both show the
            // placeholder text and hide the count row. Example: counts [2, 9, 0, 0, 0] display 2,
            // 0, 0, 0; counts [0, 9, 0, 0, 0] show the placeholder, because index 1 is not
            // checked.
            if (todayBeen.size() == 0) {
                mLlAnpai.setVisibility(View.GONE);
                mTvZanwu.setVisibility(View.VISIBLE);
            } else {
                int countToday1 = todayBeen.get(0).getCount();//图文
                int countToday3 = todayBeen.get(2).getCount();//视频
                int countToday4 = todayBeen.get(3).getCount();//加号
                int countToday5 = todayBeen.get(4).getCount();//电话
                if (countToday1 == 0 && countToday3 == 0 && countToday4 == 0 && countToday5 == 0) {
                    mTvZanwu.setVisibility(View.VISIBLE);
                    mLlAnpai.setVisibility(View.GONE);
                } else {
                    mTvTuwen1.setText(countToday1 + "");
                    mTvShipin1.setText(countToday3 + "");
                    mTvJiahao1.setText(countToday4 + "");
                    mTvDianhua1.setText(countToday5 + "");

                    mTvZanwu.setVisibility(View.GONE);
                    mLlAnpai.setVisibility(View.VISIBLE);
                }
            }

            // Tomorrow's panel follows the same rules as today's, using the second set of views.
            if (tomorrowBeenn.size() == 0) {
                mTvZanwu2.setVisibility(View.VISIBLE);
                mLlAnpai2.setVisibility(View.GONE);
            } else {
                int countTodmor1 = tomorrowBeenn.get(0).getCount();//图文
                int countTodmor3 = tomorrowBeenn.get(2).getCount();//视频
                int countTodmor4 = tomorrowBeenn.get(3).getCount();//加号
                int countTodmor5 = tomorrowBeenn.get(4).getCount();//电话
                if (countTodmor1 == 0 && countTodmor3 == 0 && countTodmor4 == 0 && countTodmor5 == 0) {
                    mTvZanwu2.setVisibility(View.VISIBLE);
                    mLlAnpai2.setVisibility(View.GONE);
                } else {
                    mTvTuwen2.setText(countTodmor1 + "");
                    mTvShipin2.setText(countTodmor3 + "");
                    mTvJiahao2.setText(countTodmor4 + "");
                    mTvDianhua2.setText(countTodmor5 + "");

                    mTvZanwu2.setVisibility(View.GONE);
                    mLlAnpai2.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    /**
     * 获取广告轮播
     */
    private void getBanner() {
        String mBannerUrl = "http://203.0.113.10:8080/doctorxy/banner/api/getBannerList.do";
        CommonLemonRequest mJsonRequest = new CommonLemonRequest(mBannerUrl, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    setBannerData(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorHelper.getMessage(error, context);
            }
        });
        MySingleton.getInstance(context).addToRequestQueue(mJsonRequest);
    }

    /**
     * 处理广告轮播数据
     */
    public void setBannerData(JSONObject response) throws JSONException {
        String code = response.optString("result");
        if ("0".equals(code)) {
            String data = response.optString("data");
            Gson gson = new Gson();
            // Each success builds a new pager utility from the fresh list and overwrites the
            // field; setData then configures mAutoPager and mViewGroup from that list.
            mBannerList = gson.fromJson(data, new TypeToken<List<Banner>>() {
            }.getType());
            mAutoPagerUtil = new MyAutoScrollPagerUtil(context, mBannerList, mAutoPager, mViewGroup);
            mAutoPagerUtil.setData();
        } else {
            // On failure the server's error text is toasted and the previous banners stay in the
            // pager.
            String error = response.optString("error");
            WinToast.toast(context, error);
        }
    }

    /**
     * 获取热点
     */
    private void getKnowledge() {
        String mKnowledgeUrl = "http://203.0.113.10:8080/doctorxy/hot/api/getHotList.do?";
        Map<String, String> params = new HashMap<>();
        CommonLemonRequest mJsonRequest = new CommonLemonRequest(params, mKnowledgeUrl, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    setKnowledgeData(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorHelper.getMessage(error, context);
                // Ends the pull-down animation on a network error so the header does not stay in
                // its refreshing state.
                refresh.onHeaderRefreshComplete();
            }
        });
        MySingleton.getInstance(context).addToRequestQueue(mJsonRequest);
    }

    /**
     * 热点
     */
    public void setKnowledgeData(JSONObject response) throws JSONException {
        String code = response.optString("result");
        if ("0".equals(code)) {
            String data = response.optString("data");
            Gson gson = new Gson();
            // In append mode, an empty page toasts that everything has been loaded and still
            // completes the footer refresh.
            if (isDown) {
                List<Hot> hots = gson.fromJson(data, new TypeToken<List<Hot>>() {
                }.getType());
                if (hots.size() == 0) {
                    WinToast.toast(context, "已加载完全部内容");
                }
                mHotList.addAll(hots);
                refresh.onFooterRefreshComplete();
            } else {
                // In replace mode, mHotList now points at the newly parsed list, which
                // setNotifyDataSetChanged hands to the adapter. The update-time label changes only
                // on this successful reload path.
                mHotList = gson.fromJson(data, new TypeToken<List<Hot>>() {
                }.getType());
                refresh.onHeaderRefreshComplete();
                refresh.setLastUpdated("更新于：" + DateUtils.format2MM_dd_HH_mm(System.currentTimeMillis()));
            }
            mHotListViewAdapter.setNotifyDataSetChanged(mHotList);
        } else {
            String error = response.optString("error");
            WinToast.toast(context, error);
            // A failed result code ends only the header animation and keeps the current list on
            // screen.
            refresh.onHeaderRefreshComplete();
        }
        // Reached for both success and failed result codes. It is not reached on a network error,
        // which goes through the error listener instead.
        LoadingView.dismisss();
    }

    /**
     * 判断是否登录
     */
    private boolean isLogin() {
        return SharedPreferencesData.isLogin(context);
    }

    /**
     * 跳转到登录
     */
    private void goToLogin() {
        Intent intentLogin = new Intent(getActivity(), LoginActivity.class);
        startActivity(intentLogin);
    }

}
