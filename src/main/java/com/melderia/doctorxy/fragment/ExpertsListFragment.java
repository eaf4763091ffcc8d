/*
 * Shows a paged pull-to-refresh list of experts, fetched from one of three endpoints chosen by the
 * "type" argument. initNewView finds the title bar, the refresh view and the list, then picks the
 * url and title from the arguments. initData attaches the adapter and requests the first page.
 * getExperts posts pageNumber and pageSize to that url. setData parses the reply and replaces
 * expertsList for page 1 or appends to it, depending on the isDown flag set by the pull listeners.
 */
package com.melderia.doctorxy.fragment;

import android.os.Bundle;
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
import com.melderia.doctorxy.adapter.ExpertsListAdapter;
import com.melderia.doctorxy.base.BaseFragment;
import com.melderia.doctorxy.base.MySingleton;
import com.melderia.doctorxy.bean.Experts;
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

import org.json.JSONException;
import org.json.JSONObject;

public class ExpertsListFragment extends BaseFragment {

    private ListView listProblem;
    private View mTitleView;
    private TextView mTvTitle;
    private LinearLayout mLlBack;
    private List<Experts> expertsList=new ArrayList<>();
    private int pageNumber = 1;
    private int pageSize = 10;
    private boolean isDown;
    private PullToRefreshView refresh;
    private ExpertsListAdapter mExpertsListAdapter;
    /**
     * id and name are read only for type 3, the category listing.
     */
    private int id;
    private int type;
    /**
     * Stays empty when there are no arguments or the type is not 1, 2 or 3.
     */
    private String url="";
    private String name="";

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        // Inflated without a parent, so the root's layout params from XML are not applied.
        return inflater.inflate(R.layout.fragment_layout_hotproblemlist,null);
    }

    @Override
    public void initData() {
        // Relies on listProblem having been found in initTitleView during initNewView.
        mExpertsListAdapter = new ExpertsListAdapter(getActivity(),expertsList);
        listProblem.setAdapter(mExpertsListAdapter);
        getExperts();
    }

    @Override
    public void initNewView() {
        initTitleView();
        // Runs after initTitleView because it writes into mTvTitle.
        initBundle();
    }
public void initBundle(){
    Bundle bundle = getArguments();
    if (bundle!=null){
       // getInt gives 0 for a missing key; 0 matches no branch, leaving url empty and the title
       // unset.
       type = bundle.getInt("type");
        if (1==type){
            url="http://203.0.113.10:8080/doctorxy/category/api/getHot.do?";
            mTvTitle.setText(R.string.hot_experts);
        }
        if (2==type){
            url= "http://203.0.113.10:8080/doctorxy/category/api/getLatest.do";
            mTvTitle.setText(R.string.new_experts);
        }
        if (3==type){
            id= bundle.getInt("id");
            name = bundle.getString("name");
            // Only this endpoint carries a query value in the url itself, e.g. id 5 gives
            // categoryid=5; paging still goes in params.
            url= "http://203.0.113.10:8080/doctorxy/category/api/getCategoryUser.do?categoryid="+id;
            mTvTitle.setText(name+"专家");
        }
    }
}
    private void initTitleView() {
        mTitleView = view.findViewById(R.id.view_title);
        mTvTitle = mTitleView.findViewById(R.id.text_title);
        mLlBack = mTitleView.findViewById(R.id.ll_back);
        mLlBack.setVisibility(View.VISIBLE);
        mLlBack.setOnClickListener(this);

        refresh = view.findViewById(R.id.refresh);
        refresh.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                // Reset to page 1 so setData replaces the list.
                pageNumber = 1;
                isDown = false;
                getExperts();
            }
        });
        refresh.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // Advances the page; setData appends the result.
                pageNumber++;
                isDown = true;
                getExperts();
            }
        });
        listProblem = view.findViewById(R.id.list_comm);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                getActivity().finish();
                break;
        }
    }
    private void getExperts(){
        // The indicator is shown for every load and dismissed at the end of setData or in the
        // error listener.
        LoadingView.show(context);
        Map<String, String> params = new HashMap<>();
        params.put("pageNumber", pageNumber + "");
        params.put("pageSize", pageSize + "");
        MySingleton.getInstance(context).addToRequestQueue(new CommonLemonRequest(params, url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    setData(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error the list is left as it was, a pull-up's page number is taken
                // back and the indicators are stopped.
                LoadingView.dismisss();
                VolleyErrorHelper.getMessage(error, context);
                if (isDown) {
                    pageNumber--;
                }
                refresh.onFooterRefreshComplete();
                refresh.onHeaderRefreshComplete();
            }
        }));
    }
    public void setData(JSONObject response) throws JSONException {
        String code = response.optString("result");
        // Result "0" carries the expert array as a JSON string under "data", parsed with Gson.
        if ("0".equals(code)) {
            String data = response.optString("data");
            Gson gson=new Gson();

            // A pull-up appends the page, toasts when it is empty, and completes only the footer.
            if (isDown){
                List<Experts> expertses=gson.fromJson(data,new TypeToken<List<Experts>>(){}.getType());
                if (expertses.size()==0){
                    WinToast.toast(context,"已加载完全部内容");
                }
                expertsList.addAll(expertses);
                refresh.onFooterRefreshComplete();
            }else{
                // A page-1 load replaces the list reference, completes the header and refreshes
                // the timestamp.
                expertsList = gson.fromJson(data,new TypeToken<List<Experts>>(){}.getType());
                refresh.onHeaderRefreshComplete();
                refresh.setLastUpdated("更新于：" + DateUtils.format2MM_dd_HH_mm(System.currentTimeMillis()));
            }
            mExpertsListAdapter.setNotifyDataSetChanged(expertsList);
        }else {
            String error = response.optString("error");
            WinToast.toast(context, error);
            if (isDown) {
                pageNumber--;
            }
            refresh.onFooterRefreshComplete();
            refresh.onHeaderRefreshComplete();
        }

        // Reached by both branches, so each parsed reply ends the indicator started in getExperts.
        LoadingView.dismisss();
    }
}
