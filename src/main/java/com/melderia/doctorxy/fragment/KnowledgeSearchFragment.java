/*
 * Extends SearchFragment with hot keywords. After the base setup, the keywords are fetched, and
 * each becomes a clickable TextView in mLlHot that fills mEditSearch and runs search().
 */
package com.melderia.doctorxy.fragment;

import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.melderia.doctorxy.R;
import com.melderia.doctorxy.api.DoctorChatApi;
import com.melderia.doctorxy.base.MySingleton;
import com.melderia.doctorxy.http.CommonLemonRequest;
import com.melderia.doctorxy.http.VolleyErrorHelper;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 知识搜索：热门关键字，点一下填入搜索框并搜索
 */
public class KnowledgeSearchFragment extends SearchFragment {

    @Override
    public void initData() {
        super.initData();
        // Runs after the base initData, so the base views such as mLlHot and mEditSearch are
        // already in place.
        getKeyword();
    }

    private void getKeyword() {
        MySingleton.getInstance(context).addToRequestQueue(new CommonLemonRequest(DoctorChatApi.API + DoctorChatApi.SEARCH_KEYWORD, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Only result "0" adds keywords; any other result leaves the hot list empty
                // without a message.
                if ("0".equals(response.optString("result"))) {
                    JSONArray keywords = response.optJSONArray("data");
                    // Each entry's "keyword" field becomes one view, in the order the server sends
                    // them.
                    for (int i = 0; i < keywords.length(); i++) {
                        addKeyword(keywords.optJSONObject(i).optString("keyword"));
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorHelper.getMessage(error, context);
            }
        }));
    }

    private void addKeyword(final String keyword) {
        TextView tv = new TextView(context);
        tv.setText(keyword);
        // Padding is given in pixels, not density-independent units.
        tv.setPadding(20, 10, 20, 10);
        tv.setTextColor(getResources().getColor(R.color.tabcolor));
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The final keyword is captured per view, so each tap searches its own text.
                mEditSearch.setText(keyword);
                search();
            }
        });
        mLlHot.addView(tv);
    }
}
