/*
 * Lists patients for the logged-in user's id, with a back button, pull-to-refresh and a search
 * box. Initial load, header refresh, footer refresh and each text change all set pageNumber and
 * isDown and then call getSome with the current search text. setData either appends to or replaces
 * someList and hands it to the adapter. A response is applied only if the search box still holds
 * the text it was requested with, so answers to older queries are dropped.
 */
package com.melderia.doctorxy.fragment;

import android.text.Editable;
import android.text.TextWatcher;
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
import com.melderia.doctorxy.adapter.PatientListAdapter;
import com.melderia.doctorxy.base.BaseFragment;
import com.melderia.doctorxy.base.MyApplication;
import com.melderia.doctorxy.base.MySingleton;
import com.melderia.doctorxy.bean.Patient;
import com.melderia.doctorxy.http.CommonLemonRequest;
import com.melderia.doctorxy.http.VolleyErrorHelper;
import com.melderia.doctorxy.util.DateUtils;
import com.melderia.doctorxy.util.StringUtils;
import com.melderia.doctorxy.view.ContainsEmojiEditText;
import com.melderia.doctorxy.view.LoadingView;
import com.melderia.doctorxy.view.PullToRefreshView;
import com.melderia.doctorxy.view.WinToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentPatient extends BaseFragment implements View.OnClickListener{

    private PullToRefreshView refresh;
    private ListView mListSome;
    private PatientListAdapter mCustomListViewAdapter;

    private View searchView;
    private ContainsEmojiEditText editSearch;

    private LinearLayout mLlBack;
    private View mTitleView;
    private TextView mTvTitle;

    private void initTitleView(){
        mTitleView = view.findViewById(R.id.view_title);
        mTvTitle = mTitleView.findViewById(R.id.text_title);
        mTvTitle.setText("患者管理");


        mLlBack = mTitleView.findViewById(R.id.ll_back);
        mLlBack.setVisibility(View.VISIBLE);
        mLlBack.setOnClickListener(this);
    }

    private String mPatientUrl = "http://203.0.113.10:8080/doctorxy/img/api/getPatientUserbyimgtext.do?";

    private int pageNumber = 1;
    /**
     * Asks for up to 100000 rows per page. The footer refresh that would fetch further pages is
     * disabled in initNewView.
     */
    private int pageSize = 100000;

    /**
     * Shows the loading view, then builds the query. The username filter is added only when the
     * search text is non-empty, so an empty box asks for all patients.
     */
    private void getSome(final String username){
        LoadingView.show(context);
        Map<String, String> params = new HashMap<>();
        params.put("pageNumber", pageNumber + "");
        params.put("pageSize", pageSize + "");
        params.put("puserid", MyApplication.getUserInfo().getUserid() + "");
        if (!StringUtils.isEmpty(username)) {
            params.put("username", username);
        }
        MySingleton.getInstance(context).addToRequestQueue(new CommonLemonRequest(params, mPatientUrl, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Drops the response when the search text has changed since the request; for
                    // example, a reply for "li" is ignored once the box reads "lin".
                    if (username.equals(editSearch.getText().toString())) {
                        setData(response);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the loading view and both refresh indicators are cleared so the list
                // can be pulled again.
                LoadingView.dismisss();
                VolleyErrorHelper.getMessage(error, context);
                refresh.onFooterRefreshComplete();
                refresh.onHeaderRefreshComplete();
            }
        }));
    }

    /**
     * Passed to the adapter when it is built. A header refresh replaces the reference, so
     * setNotifyDataSetChanged is always given the current list.
     */
    private List<Patient> someList = new ArrayList<>();
    public void setData(JSONObject response) throws JSONException {
        String code = response.optString("result");
        if ("0".equals(code)) {
            String data = response.optString("data");
            Gson gson = new Gson();
            // Append path: a second page of 0 items after 20 shows the all-loaded toast and leaves
            // 20 rows.
            if (isDown){
                List<Patient> somes = gson.fromJson(data, new TypeToken<List<Patient>>() {
                }.getType());
                if (somes.size() == 0){
                    WinToast.toast(context, "已加载完全部内容");
                }
                someList.addAll(somes);
                refresh.onFooterRefreshComplete();
            }else {
                // Replace path, used by the initial load, header refresh and search, which all
                // reset pageNumber to 1.
                someList = gson.fromJson(data, new TypeToken<List<Patient>>() {
                }.getType());
                refresh.onHeaderRefreshComplete();
                refresh.setLastUpdated("更新于：" + DateUtils.format2MM_dd_HH_mm(System.currentTimeMillis()));
            }
            mCustomListViewAdapter.setNotifyDataSetChanged(someList);
        } else {
            String error = response.optString("error");
            WinToast.toast(context, error);
            refresh.onFooterRefreshComplete();
            refresh.onHeaderRefreshComplete();

        }
        LoadingView.dismisss();
    }

    /**
     * True only when the footer refresh made the request; every other caller sets it false first.
     */
    private boolean isDown = false;

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_back:
                getActivity().finish();
                break;

        }
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_layout_patient, container, false);
    }

    /**
     * Reads editSearch, which is assigned in initNewView, so that method must run before this one.
     */
    @Override
    public void initData() {
        pageNumber = 1;
        isDown = false;
        getSome(editSearch.getText().toString());
    }

    @Override
    public void initNewView() {
        initTitleView();
        refresh = view.findViewById(R.id.refresh);

        mListSome = view.findViewById(R.id.can_content_view);
        // The adapter starts with the same list instance that setData later appends to.
        mCustomListViewAdapter = new PatientListAdapter(context, someList);
        mListSome.setAdapter(mCustomListViewAdapter);
        refresh.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                pageNumber = 1;
                isDown = false;
                getSome(editSearch.getText().toString());

            }
        });
        refresh.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                pageNumber = pageNumber + 1;
                isDown = true;
                getSome(editSearch.getText().toString());
            }
        });

        refresh.setLastUpdated("更新于：" + DateUtils.format2MM_dd_HH_mm(System.currentTimeMillis()));
        // Turns off load-more, so in practice only the replace path in setData runs.
        refresh.setFooterRefreshDisable();

        searchView = view.findViewById(R.id.view_search);

        editSearch = view.findViewById(R.id.edit_search);
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                pageNumber = 1;
                isDown = false;
                getSome(editSearch.getText().toString());
            }
        });
    }
}
