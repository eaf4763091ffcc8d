/*
 * Builds a tab screen with a search box, a grid of problem categories, a grid of hot experts and a
 * hospital list, each filled from a JSON request. The base class's initView path finds every view
 * and hides the scroll area. lazyLoad then calls initData, which attaches adapters holding empty
 * lists and sends both requests, so the views must be found before lazyLoad runs. Each response is
 * checked for a result of "0", parsed with Gson and handed to its adapter. The scroll area becomes
 * visible only after the category and experts response succeeds, so hospital data can arrive while
 * it is still hidden.
 */
package com.melderia.doctorxy.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melderia.doctorxy.R;
import com.melderia.doctorxy.activity.ExpertsListActivity;
import com.melderia.doctorxy.activity.HotProblemListActivity;
import com.melderia.doctorxy.activity.SearchActivity;
import com.melderia.doctorxy.adapter.HosptalListAdapter;
import com.melderia.doctorxy.adapter.HotExpertsGridAdapter;
import com.melderia.doctorxy.adapter.HotProblemGridAdapter;
import com.melderia.doctorxy.base.BaseLazyFragment;
import com.melderia.doctorxy.base.MySingleton;
import com.melderia.doctorxy.bean.Category;
import com.melderia.doctorxy.bean.Experts;
import com.melderia.doctorxy.bean.Hospital;
import com.melderia.doctorxy.bean.StoreMall;
import com.melderia.doctorxy.http.CommonLemonRequest;
import com.melderia.doctorxy.http.VolleyErrorHelper;
import com.melderia.doctorxy.view.CustomGridView;
import com.melderia.doctorxy.view.CustomListView;
import com.melderia.doctorxy.view.LoadingView;
import com.melderia.doctorxy.view.WinToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentTabStore extends BaseLazyFragment implements View.OnClickListener {
    private TextView mTvTitle;
    private LinearLayout mLlBack;
    private CustomGridView mHotProblemGrid;
    private CustomGridView mHotExpertsGrid;
    private CustomListView mHospitalList;
    private ScrollView mScrollView;
    private View mTitleView;
    private View mHotProblem;
    private View mHotExperts;
    private View mHospital;
    private TextView mHotProblemTitle;
    private TextView mHotProblemAll;
    private TextView mHotProblemRight;
    private TextView mHotExpertsTitle;
    private TextView mHotExpertsAll;
    private TextView mHotExpertsRight;
    private HotProblemGridAdapter mProblemGridAdapter;
    private HotExpertsGridAdapter mHotExpertsGridAdapter;
    private HosptalListAdapter hosptalListAdapter;

    /**
     * These lists start empty so the adapters built in initData have non-null lists to show before
     * any response arrives. The parsed lists later replace these references.
     */
    private List<Category> mListCategory = new ArrayList<>();
    private List<Experts> mListHotExperts = new ArrayList<>();
    private List<Hospital> hospitals = new ArrayList<>();

    @Override
    public View rootView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with a null parent, so layout params from the container are not applied to the
        // root view.
        return inflater.inflate(R.layout.fragment_layout_store, null);
    }

    public void initData(){
        mProblemGridAdapter = new HotProblemGridAdapter(getActivity(), mListCategory);
        mHotProblemGrid.setAdapter(mProblemGridAdapter);
        mHotExpertsGridAdapter = new HotExpertsGridAdapter(getActivity(), mListHotExperts);
        mHotExpertsGrid.setAdapter(mHotExpertsGridAdapter);
        hosptalListAdapter = new HosptalListAdapter(getActivity(), hospitals);
        mHospitalList.setAdapter(hosptalListAdapter);
        // Focus is turned off on the grids and the list inside the ScrollView, so they do not take
        // focus when their data is filled in.
        mHotProblemGrid.setFocusable(false);
        mHotExpertsGrid.setFocusable(false);
        mHospitalList.setFocusable(false);

        // The two requests are queued independently, so their responses may arrive in either
        // order. Each response touches only its own adapters.
        getStore();
        getHospital();
    }

    public void initNewView(){
        // The search field is made non-focusable so a tap never brings up the keyboard here. The
        // click opens SearchActivity with a type extra of 5 instead.
        EditText editText = view.findViewById(R.id.view_search).findViewById(R.id.edit_search);
        editText.setFocusable(false);
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("type", 5);
                startActivity(intent);
            }
        });
        // Each init step reads from the inherited view and assigns the grids and list. They must
        // run before initData, which sets adapters on those views.
        initTitleView();
        initHotProblem();
        initHotExperts();
        initHospital();
    }

    private void initTitleView() {
        mTitleView = view.findViewById(R.id.view_title);
        mTvTitle = mTitleView.findViewById(R.id.text_title);
        mTvTitle.setText("找同行");
        mLlBack = mTitleView.findViewById(R.id.ll_back);
        mLlBack.setOnClickListener(this);
        mScrollView = view.findViewById(R.id.scrollView);
        // Stays hidden until setStoreData succeeds, so a failed request or a non-zero result
        // leaves the whole scroll area invisible.
        mScrollView.setVisibility(View.INVISIBLE);
    }

    private void initHotProblem(){
        mHotProblem = view.findViewById(R.id.view_hotproblem);
        mHotProblemTitle = mHotProblem.findViewById(R.id.text_title);
        mHotProblemAll = mHotProblem.findViewById(R.id.text_all);
        mHotProblemRight = mHotProblem.findViewById(R.id.text_right);
        mHotProblemGrid = mHotProblem.findViewById(R.id.noScrollgridview);
        mHotProblemTitle.setText(R.string.hot_problem);
        // The "all" text and the right-hand text both open the same hot problem list screen.
        mHotProblemAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToHotProblemList();
            }
        });
        mHotProblemRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToHotProblemList();
            }
        });
    }

    private void initHotExperts(){
        mHotExperts = view.findViewById(R.id.view_hotexperts);
        mHotExpertsTitle = mHotExperts.findViewById(R.id.text_title);
        mHotExpertsAll = mHotExperts.findViewById(R.id.text_all);
        mHotExpertsRight = mHotExperts.findViewById(R.id.text_right);
        mHotExpertsGrid = mHotExperts.findViewById(R.id.noScrollgridview);
        mHotExpertsTitle.setText(R.string.hot_experts);
        mHotExpertsAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both header texts open ExpertsListActivity with a type of 1.
                goToExpertsList(1);
            }
        });
        mHotExpertsRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToExpertsList(1);
            }
        });
    }

    private void initHospital(){
        mHospital = view.findViewById(R.id.view_hospital);
        mHospitalList = mHospital.findViewById(R.id.noListView);
    }

    @Override
    public void onClick(View v) {
        // Only the back area is handled, and it finishes the host activity.
        switch (v.getId()){
            case R.id.ll_back:
                getActivity().finish();
                break;
        }
    }

    /**
     * Uses mLlBack, so it must be called after initView has assigned it.
     */
    public void showTitleBack(){
        mLlBack.setVisibility(View.VISIBLE);
    }

    private void getStore(){
        // The loading indicator is shown only for this request and is dismissed on both success
        // and error. The hospital request shows no indicator.
        LoadingView.show(context);
        String url = "http://203.0.113.1:8080/doctorxy/category/api/mall.do?";
        Map<String, String> params = new HashMap<>();
        // Sent with an empty parameter map.
        MySingleton.getInstance(context).addToRequestQueue(new CommonLemonRequest(
                params, url,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Dismissed before parsing, so a JSONException from setStoreData does
                            // not leave the indicator on screen.
                            LoadingView.dismisss();
                            setStoreData(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LoadingView.dismisss();
                        // Errors go to VolleyErrorHelper with the context, and the lists keep
                        // their previous contents.
                        VolleyErrorHelper.getMessage(error, context);
                    }
                }
        ));
    }

    public void setStoreData(JSONObject response) throws JSONException {
        // optString returns an empty string when a key is missing. A response without result
        // therefore falls into the error branch, and one without an error field toasts an empty
        // string.
        String code = response.optString("result");
        if ("0".equals(code)){
            String data = response.optString("data");
            Gson gson = new Gson();
            // The data field is a JSON string parsed into one StoreMall. Its category list feeds
            // the problem grid and its hot list feeds the experts grid.
            StoreMall storeMall = gson.fromJson(data, new TypeToken<StoreMall>(){}.getType());
            mListCategory = storeMall.getCategory();
            mListHotExperts = storeMall.getHot();
            // The fields are reassigned first and then passed to the adapters, so the fields and
            // the adapters refer to the same new lists.
            mProblemGridAdapter.setNotifyDataSetChanged(mListCategory);
            mHotExpertsGridAdapter.setNotifyDataSetChanged(mListHotExperts);
            mScrollView.setVisibility(View.VISIBLE);
        }else {
            String error = response.optString("error");
            WinToast.toast(context, error);
        }
    }

    private void getHospital(){
        String url = "http://203.0.113.1:8080/doctorxy/hospital/api/getHospitalforClassA.do?";
        Map<String, String> params = new HashMap<>();
        MySingleton.getInstance(context).addToRequestQueue(new CommonLemonRequest(
                params, url,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            setHospitalData(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyErrorHelper.getMessage(error, context);
                    }
                }
        ));
    }

    public void setHospitalData(JSONObject response) throws JSONException {
        String code = response.optString("result");
        if ("0".equals(code)){
            String data = response.optString("data");
            Gson gson = new Gson();
            // Here the data field is a JSON array, parsed directly into a list of Hospital that
            // replaces the empty starting list.
            hospitals = gson.fromJson(data, new TypeToken<List<Hospital>>(){}.getType());
            hosptalListAdapter.setNotifyDataSetChanged(hospitals);
        }else {
            String error = response.optString("error");
            WinToast.toast(context, error);
        }
    }

    public void goToHotProblemList(){
        Intent intent = new Intent(getActivity(), HotProblemListActivity.class);
        startActivity(intent);
    }

    public void goToExpertsList(int type){
        Intent intent = new Intent(getActivity(), ExpertsListActivity.class);
        // The type extra is passed on unchanged. Both callers in this class pass 1.
        intent.putExtra("type", type);
        startActivity(intent);
    }

    @Override
    public void initView() {
        initNewView();
    }

    @Override
    protected void lazyLoad() {
        initData();

        // Set once initData has queued both requests, not when they complete.
        mHasLoadedOnce = true;
    }
}
