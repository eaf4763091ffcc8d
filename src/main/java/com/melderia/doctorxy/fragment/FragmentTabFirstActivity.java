/*
 * Shows a paged list of ActivityModule items in a ListView inside a pull-to-refresh container,
 * fetching each page over Volley through the shared request queue. The first lazy load and both
 * pull gestures go through getActivityList. Its success callback hands the JSON to setData, and
 * its error listener handles failures itself. The fields pageNumber and isDown are the state
 * shared between gesture and callback. They tell setData whether to replace the list (header pull)
 * or append to it (footer pull), and tell both failure paths whether to undo the page step.
 */
package com.melderia.doctorxy.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melderia.doctorxy.R;
import com.melderia.doctorxy.adapter.ActivityListViewAdapter;
import com.melderia.doctorxy.base.BaseLazyFragment;
import com.melderia.doctorxy.base.MySingleton;
import com.melderia.doctorxy.bean.ActivityModule;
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

public class FragmentTabFirstActivity extends BaseLazyFragment {
    private ListView mListActivity;
    private List<ActivityModule> activityModules = new ArrayList<>();
    private ActivityListViewAdapter activityListViewAdapter;
    private PullToRefreshView refresh;
    /**
     * True when the latest request came from a footer pull. The callbacks read it when the
     * response arrives, to choose append over replace and to decide whether to roll pageNumber
     * back.
     */
    private boolean isDown;
    /**
     * 1-based page sent to the server. A footer pull increments it before the request is queued,
     * so it already names the page being fetched.
     */
    private int pageNumber = 1;
    private int pageSize = 10;

    @Override
    public View rootView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_layout_first_activity, container, false);
    }

    @Override
    public void initView() {
        refresh = view.findViewById(R.id.refresh);
        mListActivity = view.findViewById(R.id.can_content_view);
        // The adapter is built around the initial empty list. A header refresh later swaps in a
        // new list object, so setData hands the current list back to the adapter each time.
        activityListViewAdapter = new ActivityListViewAdapter(context, activityModules);
        mListActivity.setAdapter(activityListViewAdapter);
        refresh.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                pageNumber = 1;
                isDown = false;
                getActivityList();
            }
        });
        refresh.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                pageNumber = pageNumber + 1;
                isDown = true;
                getActivityList();
            }
        });

        refresh.setLastUpdated("更新于：" + DateUtils.format2MM_dd_HH_mm(System.currentTimeMillis()));
    }

    @Override
    protected void lazyLoad() {
        getActivityList();
        // Set as soon as the request is queued, whatever its outcome.
        mHasLoadedOnce = true;
    }



    private void getActivityList() {
        LoadingView.show(context);
        String url = "http://203.0.113.10:8080/doctorxy/activity/api/getActivityList.do";
        Map<String, String> params = new HashMap<>();
        params.put("pageNumber", "" +pageNumber);
        params.put("pageSize", "" + pageSize);
        // Only paging parameters are sent. On success the response goes to setData, and a
        // JSONException from it is only printed.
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
            public void onErrorResponse(VolleyError volleyError) {
                LoadingView.dismisss();
                VolleyErrorHelper.getMessage(volleyError, context);
                // Undo the footer increment so the next pull retries the same page. For example,
                // from page 2 a pull sets 3, the failure restores 2, and the next pull asks for 3
                // again.
                if (isDown) {
                    pageNumber = pageNumber - 1;
                }
                // Both indicators are closed because either gesture may have started this request.
                refresh.onFooterRefreshComplete();
                refresh.onHeaderRefreshComplete();

            }
        }));
    }

    public void setData(JSONObject response)  throws JSONException{
        String code = response.optString("result");
        // Only a result of "0" counts as success; any other value takes the error branch.
        if("0".equals(code)) {
            String data = response.optString("data");
            Gson gson = new Gson();
            if(isDown) {
                List<ActivityModule> activityModules1 = gson.fromJson(data, new TypeToken<List<ActivityModule>>(){}.getType());
                // An empty page means nothing more to load. The toast reports it, and the list is
                // left as it was.
                if (activityModules1.size() == 0) {
                    WinToast.toast(context, "已加载完全部内容");
                }
                activityModules.addAll(activityModules1);
                refresh.onFooterRefreshComplete();
            } else {
                // Header refresh replaces the whole list with page 1, discarding earlier pages.
                activityModules =  gson.fromJson(data, new TypeToken<List<ActivityModule>>(){}.getType());
                refresh.onHeaderRefreshComplete();
                refresh.setLastUpdated("更新于：" + DateUtils.format2MM_dd_HH_mm(System.currentTimeMillis()));
            }
            // Runs for both append and replace, so the adapter always holds the list the field
            // points to.
            activityListViewAdapter.setNotifyDataSetChanged(activityModules);
        } else {
            String error = response.optString("error");
            WinToast.toast(context, error);
            if (isDown) {
                pageNumber = pageNumber - 1;
            }
            refresh.onFooterRefreshComplete();
            refresh.onHeaderRefreshComplete();
        }

        // Reached on both result branches, so the loading overlay closes on success and on a
        // server-reported error.
        LoadingView.dismisss();
    }
}
