/*
 * Shows the logged-in user's evaluations in a paged pull-to-refresh list. initNewView sets up the
 * title bar, the list adapter and a shared empty view. initData registers pull-down and pull-up
 * listeners, and these listeners and onResume all funnel into loadEvaluates. The shared fields
 * pageNumber and isDown decide whether a reply replaces casesList or is appended to it. One empty
 * view serves the no-data, offline and error messages, so each path sets its visibility and, where
 * needed, its texts.
 */
package com.melderia.doctorxy.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.wallet.core.utils.NetworkUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melderia.doctorxy.R;
import com.melderia.doctorxy.adapter.EvaluateListAdapter;
import com.melderia.doctorxy.base.BaseFragment;
import com.melderia.doctorxy.base.MyApplication;
import com.melderia.doctorxy.base.MySingleton;
import com.melderia.doctorxy.bean.Evaluate;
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
 * Function: 病例评价
 **/

public class EvaluatesCheckFragment extends BaseFragment {

    private View mTitleView;
    private LinearLayout mLlBack;
    private TextView mTvTitle;
    private PullToRefreshView refresh;
    /**
     * Backing list for the adapter; a successful page-1 load swaps in the parsed list as a new
     * reference, while later pages are added to it.
     */
    private List<Evaluate> casesList=new ArrayList<>();
    private ListView mListPost;
    private EvaluateListAdapter mPostAdapter;
    private int mDoctorId;

    /**
     * One-based page sent to the server; a pull-up raises it before the request, and only the
     * offline and network-error paths take it back, e.g. page 2, pull-up gives 3, a network error
     * returns it to 2.
     */
    private int pageNumber=1;
    private int pageSize=10;
    /**
     * True while the current load came from a pull-up and its result is appended; false for page-1
     * loads, whose result replaces the list.
     */
    private boolean isDown;
    private View emptyView;
    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        return  inflater.inflate(R.layout.fragment_evaluates_check,container,false);
    }

    @Override
    public void initNewView() {
        // Read once here and sent as the userid parameter on every request.
        mDoctorId = MyApplication.getUserInfo().getUserid();
        mTitleView = view.findViewById(R.id.view_title);
        mTvTitle = mTitleView.findViewById(R.id.text_title);
        mTvTitle.setText("全部评价");
        mLlBack = mTitleView.findViewById(R.id.ll_back);
        mLlBack.setVisibility(View.VISIBLE);
        mLlBack.setOnClickListener(this);

        refresh = view.findViewById(R.id.refresh);
        mListPost = view.findViewById(R.id.list_evaluates);
        mPostAdapter = new EvaluateListAdapter(getContext(),casesList);
        mListPost.setAdapter(mPostAdapter);

        emptyView = view.findViewById(R.id.view_nodata);
        // Starts hidden and is shown only when a load ends with no data, no network or an error.
        emptyView.setVisibility(View.GONE);
        TextView tvTitle = emptyView.findViewById(R.id.tv_title);
        TextView tvContent = emptyView.findViewById(R.id.tv_content);
        tvTitle.setText("暂时没有关于您的评价");
        tvContent.setText("查看其它信息吧");
    }

    @Override
    public void initData() {
        refresh.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                pageNumber=1;
                isDown=false;
                // Pull-down shows the indicator; the onResume path reloads without showing it.
                LoadingView.show(getContext());
                loadEvaluates();
            }
        });
        refresh.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                pageNumber++;
                isDown=true;
                LoadingView.show(getContext());
                loadEvaluates();
            }
        });
        // Sets a timestamp before the first load; it is refreshed after each successful page-1
        // load.
        refresh.setLastUpdated("更新于：" + DateUtils.format2MM_dd_HH_mm(System.currentTimeMillis()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                getActivity().finish();
                break;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Clears any indicator left showing, then reloads page 1, replacing the list.
        if (LoadingView.isShow()) {
            LoadingView.dismisss();
        }
        // Forces replace mode, so returning to this screen drops any pages appended earlier.
        pageNumber=1;
        isDown=false;
        loadEvaluates();
    }
    // 加载评价
    private void loadEvaluates(){
        // When offline, no request is sent and the shared empty view's texts are overwritten.
        // The network-error branch only makes it visible, showing whatever texts were last set.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            WinToast.toast(getContext(), "网络不可用");
            emptyView.setVisibility(View.VISIBLE);
            TextView tvTitle = emptyView.findViewById(R.id.tv_title);
            TextView tvContent = emptyView.findViewById(R.id.tv_content);
            tvTitle.setText("网络不可用,");
            tvContent.setText("请开启网络！");
            mListPost.setEmptyView(emptyView);
            // Undoes the pull-up's increment so the next pull-up asks for the same page again.
            if (isDown){
                pageNumber--;
            }
            LoadingView.dismisss();
            // Both completions are called because either gesture may have started this load.
            refresh.onFooterRefreshComplete();
            refresh.onHeaderRefreshComplete();
        }else{
            emptyView.setVisibility(View.GONE);
            String evaluateUrl="http://203.0.113.10:8080/doctorxy/img/api/getEvaluate.do?";
            Map<String, String> params = new HashMap<>();
            // All values are sent as strings, e.g. userid=42, pageNumber=1, pageSize=10.
            params.put("userid", mDoctorId + "");
            params.put("pageNumber", pageNumber + "");
            params.put("pageSize", pageSize + "");
            MySingleton.getInstance(context).addToRequestQueue(new CommonLemonRequest(params, evaluateUrl, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    LoadingView.dismisss();
                    String code = response.optString("result");
                    // Result "0" means success, with the evaluation array held as a JSON string
                    // under "data" and parsed with Gson.
                    if ("0".equals(code)) {
                        emptyView.setVisibility(View.GONE);
                        String data = response.optString("data");
                        Gson gson=new Gson();
                        List<Evaluate> list=gson.fromJson(data,new TypeToken<List<Evaluate>>(){}.getType());
                        // On a pull-up the page is appended and an empty page brings the
                        // all-loaded toast; pageNumber stays advanced.
                        if (isDown){
                            if (list.size()==0){
                                WinToast.toast(getContext(),"已加载完全部内容");
                            }
                            casesList.addAll(list);
                        }else {
                            // The adapter is handed the new list reference through
                            // setNotifyDataSetChanged below.
                            casesList=list;
                            refresh.setLastUpdated("更新于：" + DateUtils.format2MM_dd_HH_mm(System.currentTimeMillis()));
                        }
                        mPostAdapter.setNotifyDataSetChanged(casesList);
                    } else if("1".equals(code)){
                        if (isDown){
                            WinToast.toast(getContext(),"已加载完全部内容");
                            emptyView.setVisibility(View.GONE);
                        }else {
                            casesList.clear();
                            mPostAdapter.setNotifyDataSetChanged(casesList);
                            ((TextView) emptyView.findViewById(R.id.tv_title)).setText("暂时没有关于您的评价");
                            ((TextView) emptyView.findViewById(R.id.tv_content)).setText("查看其它信息吧");
                            emptyView.setVisibility(View.VISIBLE);
                            mListPost.setEmptyView(emptyView);
                        }
                    }else{
                        // Any other result code: a page-1 load toasts the server's error text,
                        // while a pull-up gets the same all-loaded toast as the other branches.
                        String error = response.optString("error");
                        if (isDown){
                            WinToast.toast(getContext(),"已加载完全部内容");
                            emptyView.setVisibility(View.GONE);
                        }else {
                            WinToast.toast(context, error);
                            emptyView.setVisibility(View.VISIBLE);
                            TextView tvTitle = emptyView.findViewById(R.id.tv_title);
                            TextView tvContent = emptyView.findViewById(R.id.tv_content);
                            tvTitle.setText("数据加载错误");
                            // Blanks the second line so no earlier message stays under the error
                            // title.
                            tvContent.setText("");
                            mListPost.setEmptyView(emptyView);
                        }
                    }
                    refresh.onFooterRefreshComplete();
                    refresh.onHeaderRefreshComplete();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyErrorHelper.getMessage(error, context);
                    LoadingView.dismisss();
                    // A failed pull-up takes back its page and keeps the list visible; a failed
                    // page-1 load shows the empty view with whatever texts it last held.
                    if (isDown){
                        pageNumber--;
                        WinToast.toast(getContext(),"已加载完全部内容");
                        emptyView.setVisibility(View.GONE);
                    }else {
                        WinToast.toast(context, error.getMessage());
                        emptyView.setVisibility(View.VISIBLE);
                        mListPost.setEmptyView(emptyView);
                    }
                    refresh.onFooterRefreshComplete();
                    refresh.onHeaderRefreshComplete();
                }
            }));
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the indicator so it is not left on screen after the fragment is gone.
        LoadingView.dismisss();
    }
}
