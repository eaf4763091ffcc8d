/*
 * Shows a paged list of Knowledge entries in a ListView with pull-to-refresh, plus a placeholder
 * view that appears when there is nothing to show or loading fails. Lazy loading and both pull
 * gestures call getKnowledge, which queues a Volley request with the current page. On success
 * setData replaces or appends the list, depending on isDown; on failure the listeners restore
 * pageNumber. Unlike its sibling list fragments, setData dismisses the loading overlay first and
 * toggles the placeholder on every outcome. It is shown on an empty list, a server error, a
 * network error or a JSONException.
 */
package com.melderia.doctorxy.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melderia.doctorxy.R;
import com.melderia.doctorxy.adapter.KnowledgeListViewAdapter;
import com.melderia.doctorxy.base.BaseLazyFragment;
import com.melderia.doctorxy.base.MySingleton;
import com.melderia.doctorxy.bean.Knowledge;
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

public class FragmentTabFirstKnowledge extends BaseLazyFragment {
    /**
     * Adapter's data; replaced on a first-page load, appended to on a next-page load.
     */
    private List<Knowledge> mKnowledgeList = new ArrayList<>();
    private KnowledgeListViewAdapter mCustomListViewAdapter;
    private ListView mCustomListView;
    /**
     * 1-based page sent with each request; incremented by a footer pull and decremented again if
     * that load fails.
     */
    private int pageNumber = 1;
    private int pageSize = 10;
    /**
     * True when the latest request is a next-page load, as read by the callbacks once the response
     * arrives.
     */
    private boolean isDown;
    private PullToRefreshView refresh;
    /**
     * Placeholder shown in place of the list when it is empty or a load fails. It starts hidden.
     */
    private View viewNoData;

    @Override
    public View rootView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with no parent, so the root's layout parameters from the XML are not applied
        // against a container.
        return inflater.inflate(R.layout.fragment_layout_first_knowledge, null);
    }

    @Override
    public void initView() {
        refresh = view.findViewById(R.id.refresh);
        mCustomListView = view.findViewById(R.id.custom_listview);
        viewNoData = view.findViewById(R.id.view_nodata);
        ((TextView) viewNoData.findViewById(R.id.tv_title)).setText("暂时没有知识内容");
        viewNoData.setVisibility(View.GONE);


        mCustomListViewAdapter = new KnowledgeListViewAdapter(context, mKnowledgeList);
        mCustomListView.setAdapter(mCustomListViewAdapter);

        refresh.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                // Header pull restarts at page 1 and will replace the list.
                pageNumber = 1;
                isDown = false;
                getKnowledge();
            }
        });

        refresh.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // Footer pull moves to the next page before the request, so getKnowledge sends the
                // incremented number.
                pageNumber = pageNumber + 1;
                isDown = true;
                getKnowledge();
            }
        });
        refresh.setLastUpdated("更新于：" + DateUtils.format2MM_dd_HH_mm(System.currentTimeMillis()));
    }

    @Override
    protected void lazyLoad() {
        getKnowledge();
        // Marked loaded as soon as the request is queued, not on success.
        mHasLoadedOnce = true;
    }



    private void getKnowledge() {
        LoadingView.show(context);
        String mKnowledgeUrl = "http://203.0.113.10:8080/doctorxy/knowledge/api/getKnowledgeList.do";
        Map<String, String> params = new HashMap<>();
        params.put("pageNumber", "" +pageNumber);
        params.put("pageSize", "" + pageSize);
        MySingleton.getInstance(context).addToRequestQueue(new CommonLemonRequest(params, mKnowledgeUrl, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    setData(response);
                } catch (JSONException e) {
                    // A parse failure shows the placeholder. The loading overlay has already been
                    // dismissed at the start of setData.
                    viewNoData.setVisibility(View.VISIBLE);
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LoadingView.dismisss();
                // A network or HTTP failure also shows the placeholder, even if earlier pages are
                // still listed.
                viewNoData.setVisibility(View.VISIBLE);
                VolleyErrorHelper.getMessage(volleyError, context);
                // Only a next-page failure steps back; from page 3 it returns to 2, so the next
                // pull asks for 3 again.
                if (isDown) {
                    pageNumber = pageNumber - 1;
                }
                refresh.onFooterRefreshComplete();
                refresh.onHeaderRefreshComplete();

            }
        }));
    }

    public void setData(JSONObject response)  throws JSONException{
        // Dismissing first means the overlay closes even if a JSONException is thrown below.
        LoadingView.dismisss();
        String code = response.optString("result");
        // Only a result of "0" is success; anything else shows the placeholder and the server's
        // error text.
        if("0".equals(code)) {
            String data = response.optString("data");
            Gson gson = new Gson();
            if(isDown) {
                List<Knowledge> knowledges = gson.fromJson(data, new TypeToken<List<Knowledge>>(){}.getType());
                // An empty next page marks the end of the data. It is reported by toast and leaves
                // the list unchanged.
                if (knowledges.size() == 0) {
                    WinToast.toast(context, "已加载完全部内容");
                }
                mKnowledgeList.addAll(knowledges);
                refresh.onFooterRefreshComplete();
            } else {
                // A first-page load discards earlier pages and keeps only this response.
                mKnowledgeList =  gson.fromJson(data, new TypeToken<List<Knowledge>>(){}.getType());
                refresh.onHeaderRefreshComplete();
                refresh.setLastUpdated("更新于：" + DateUtils.format2MM_dd_HH_mm(System.currentTimeMillis()));
            }
            mCustomListViewAdapter.setNotifyDataSetChanged(mKnowledgeList);
            // The placeholder tracks the combined list, so an empty next page does not hide rows
            // already loaded.
            if(mKnowledgeList.size() > 0){
                viewNoData.setVisibility(View.GONE);
            } else {
                viewNoData.setVisibility(View.VISIBLE);
            }
        } else {
            viewNoData.setVisibility(View.VISIBLE);
            String error = response.optString("error");
            WinToast.toast(context, error);
            // Step the page back so a failed next-page load is retried on the next pull.
            if (isDown) {
                pageNumber = pageNumber - 1;
            }
            refresh.onFooterRefreshComplete();
            refresh.onHeaderRefreshComplete();
        }
    }
}
