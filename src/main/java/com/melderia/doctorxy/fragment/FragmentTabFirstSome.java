/*
 * Shows a paged community feed of Some items with pull-to-refresh, plus a title bar with a back
 * button and a post button. Loading follows the same path as the other list fragments. Lazy load,
 * pull gestures or refresh call getSome, which queues a Volley request with pageNumber and
 * pageSize. The success listener passes the JSON to setData, which replaces the list on page 1 or
 * appends on later pages, while failures roll back a next-page step. Clicks are routed through
 * onClick. Back finishes the host activity, and the post button opens the compose screen when the
 * user is logged in, otherwise the login screen.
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
import com.melderia.doctorxy.activity.SendSomeActivity;
import com.melderia.doctorxy.adapter.SomeListViewAdapter;
import com.melderia.doctorxy.base.BaseLazyFragment;
import com.melderia.doctorxy.base.MySingleton;
import com.melderia.doctorxy.bean.Some;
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

/**
 * Implements OnClickListener itself, so onClick handles both title-bar buttons.
 */
public class FragmentTabFirstSome extends BaseLazyFragment implements View.OnClickListener{
    private View mTitleView;
    private LinearLayout mLlBack;
    private TextView mTvTitle;
    private TextView mTvSand;
    private LinearLayout mLLSand;
    private ListView mListSome;
    private SomeListViewAdapter mCustomListViewAdapter;
    /**
     * Pull-to-refresh container; its header and footer pulls start first-page and next-page loads.
     */
    private PullToRefreshView refresh;
    /**
     * 1-based page sent to the server; a footer pull increments it before requesting, a failed
     * footer load decrements it.
     */
    private int pageNumber = 1;
    private int pageSize = 10;
    /**
     * Adapter's data; a first-page load reassigns it to a new list, a next-page load appends to
     * it.
     */
    private List<Some> someList = new ArrayList<>();
    /**
     * True when the latest request is a next-page load; the callbacks read it on response to pick
     * append over replace.
     */
    private boolean isDown;

    @Override
    public View rootView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_layout_first_some, container, false);
    }

    @Override
    public void initView() {
        // The title bar is set up before the list, from the same inflated root view.
        initTitleView();
        refresh = view.findViewById(R.id.refresh);
        mListSome = view.findViewById(R.id.can_content_view);
        mCustomListViewAdapter = new SomeListViewAdapter(context, someList);
        mListSome.setAdapter(mCustomListViewAdapter);
        refresh.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                pageNumber = 1;
                isDown = false;
                getSome();
            }
        });
        refresh.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                pageNumber = pageNumber + 1;
                isDown = true;
                getSome();
            }
        });
        refresh.setLastUpdated("更新于：" + DateUtils.format2MM_dd_HH_mm(System.currentTimeMillis()));
    }

    /**
     * Finds the shared title-bar views inside the fragment's root, sets its label and shows the
     * back button. It also reveals the post button with its background cleared and its own text.
     * Both clickable containers route clicks to onClick.
     */
    private void initTitleView() {
        mTitleView = view.findViewById(R.id.view_title);
        mTvTitle = mTitleView.findViewById(R.id.text_title);
        mTvTitle.setText("医生社区");
        mLlBack = mTitleView.findViewById(R.id.ll_back);
        mLlBack.setVisibility(View.VISIBLE);
        mLlBack.setOnClickListener(this);
        mTvSand = view.findViewById(R.id.text_new);
        mTvSand.setBackground(null);
        mTvSand.setText("发表说说");
        mTvSand.setVisibility(View.VISIBLE);
        mLLSand = view.findViewById(R.id.ll_new);
        mLLSand.setVisibility(View.VISIBLE);
        mLLSand.setOnClickListener(this);
    }

    @Override
    protected void lazyLoad() {
        getSome();
        // Set once the first request is queued, whatever its result.
        mHasLoadedOnce = true;
    }

    /**
     * Public equivalent of a header pull: resets to page 1 and replaces the whole feed.
     */
    public void refresh() {
        pageNumber = 1;
        isDown = false;
        getSome();
    }

    private void getSome() {
        LoadingView.show(context);
        String mSaidUrl = "http://203.0.113.10:8080/doctorxy/said/api/getSaidList.do";
        Map<String, String> params = new HashMap<>();
        params.put("pageNumber", "" +pageNumber);
        params.put("pageSize", "" + pageSize);
        // Sends the paging parameters only. A JSONException from setData is printed and nothing
        // else is done.
        MySingleton.getInstance(context).addToRequestQueue(new CommonLemonRequest(params, mSaidUrl, new Response.Listener<JSONObject>() {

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
            public void onErrorResponse(VolleyError volleyError) {
                LoadingView.dismisss();
                VolleyErrorHelper.getMessage(volleyError, context);
                // Undo the footer step so the page that failed is asked for again: from 2 to 3,
                // then back to 2.
                if (isDown) {
                    pageNumber = pageNumber - 1;
                }
                // Both indicators are closed since it is not tracked which one is showing.
                refresh.onFooterRefreshComplete();
                refresh.onHeaderRefreshComplete();

            }
        }));
    }

    public void setData(JSONObject response)  throws JSONException{
        String code = response.optString("result");
        // Only a result of "0" counts as success; other values show the server's error text.
        if("0".equals(code)) {
            String data = response.optString("data");
            Gson gson = new Gson();
            if(isDown) {
                List<Some> somes = gson.fromJson(data, new TypeToken<List<Some>>(){}.getType());
                // An empty next page means the feed has ended. This is reported by toast, and
                // nothing is appended.
                if (somes.size() == 0) {
                    WinToast.toast(context, "已加载完全部内容");
                }
                someList.addAll(somes);
                refresh.onFooterRefreshComplete();
            } else {
                // A first-page load replaces the feed with a new list, dropping earlier pages.
                someList =  gson.fromJson(data, new TypeToken<List<Some>>(){}.getType());
                refresh.onHeaderRefreshComplete();
                refresh.setLastUpdated("更新于：" + DateUtils.format2MM_dd_HH_mm(System.currentTimeMillis()));
            }
            // Passes the current list, since after a replace the field no longer refers to the
            // adapter's original list.
            mCustomListViewAdapter.setNotifyDataSetChanged(someList);
        } else {
            String error = response.optString("error");
            WinToast.toast(context, error);
            if (isDown) {
                pageNumber = pageNumber - 1;
            }
            refresh.onFooterRefreshComplete();
            refresh.onHeaderRefreshComplete();
        }

        // Closes the loading overlay after either result branch.
        LoadingView.dismisss();
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id; only the back and post containers have this
        // listener.
        switch (view.getId()) {
            case R.id.ll_back:
                // Back closes the whole host activity, not just this fragment.
                getActivity().finish();
                break;
            case R.id.ll_new:
                // Posting needs a logged-in user; the stored login state decides between the
                // compose screen and login.
                if(isLogin()){
                    startActivity(new Intent(context, SendSomeActivity.class));
                } else {
                    goToLogin();
                }
                break;
        }
    }
    /**
     * Reads the login flag kept in shared preferences through SharedPreferencesData.
     */
    private boolean isLogin() {
        return SharedPreferencesData.isLogin(context);
    }

    /**
     * Opens the login screen without a result callback, so returning from it does not open the
     * compose screen.
     */
    private void goToLogin(){
        Intent intentLogin = new Intent(getActivity(), LoginActivity.class);
        startActivity(intentLogin);
    }
}
