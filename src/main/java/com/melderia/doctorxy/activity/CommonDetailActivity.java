/*
 * Picks the detail screen from the launching intent's "id" and "type" and hosts it through
 * BaseAppCompatActivity. Type 3 gets a CourseInfoFragment that is filled later by a
 * knowledge-detail request. Every other type gets a LiveActivityFragment whose arguments carry a
 * page link and a title.
 */
package com.melderia.doctorxy.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.melderia.doctorxy.api.DoctorChatApi;
import com.melderia.doctorxy.base.BaseAppCompatActivity;
import com.melderia.doctorxy.base.MySingleton;
import com.melderia.doctorxy.bean.KnowledgeDetail;
import com.melderia.doctorxy.fragment.CourseInfoFragment;
import com.melderia.doctorxy.fragment.LiveActivityFragment;
import com.melderia.doctorxy.http.CommonLemonRequest;
import com.melderia.doctorxy.http.VolleyErrorHelper;
import com.melderia.doctorxy.view.WinToast;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 详情：type 1 病例、2 说说、4 活动为预览网页，3 知识为课程信息；id 为对应的编号
 */
public class CommonDetailActivity extends BaseAppCompatActivity {
    /**
     * Kept so the asynchronous response can pass its parsed data to the fragment already shown; it
     * is assigned before getKnowledge queues the request that writes into it.
     */
    private CourseInfoFragment mCourseInfoFragment;

    @Override
    protected Fragment createFragment() {
        // Both extras default to 0 when missing.
        int id = getIntent().getIntExtra("id", 0);
        int type = getIntent().getIntExtra("type", 0);
        if (3 == type) {
            mCourseInfoFragment = new CourseInfoFragment();
            getKnowledge(id);
            return mCourseInfoFragment;
        }
        LiveActivityFragment fragment = new LiveActivityFragment();
        Bundle bundle = new Bundle();
        if (1 == type) {
            // For id 42 the link is API + DISSEASE_DETAIL2 followed by "42".
            bundle.putString("link", DoctorChatApi.API + DoctorChatApi.DISSEASE_DETAIL2 + id);
            bundle.putString("title", "病例详情");
        } else if (4 == type) {
            bundle.putString("link", DoctorChatApi.API + DoctorChatApi.ACTIVITY_DETAIL2 + id);
            bundle.putString("title", "活动详情");
        } else {
            bundle.putString("link", DoctorChatApi.API + DoctorChatApi.SAID_DETAIL2 + id);
            bundle.putString("title", "说说详情");
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Posts knowledgeid through the shared Volley queue. A "result" of "0" has its "data" parsed
     * into KnowledgeDetail for the course fragment. Any other result shows the server's "error"
     * text as a toast.
     */
    private void getKnowledge(int id) {
        Map<String, String> params = new HashMap<>();
        params.put("knowledgeid", "" + id);
        MySingleton.getInstance(this).addToRequestQueue(new CommonLemonRequest(params, DoctorChatApi.API + DoctorChatApi.KNOWLEDGE_DETAIL, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if ("0".equals(response.optString("result"))) {
                    mCourseInfoFragment.setData(new Gson().fromJson(response.optString("data"), KnowledgeDetail.class));
                } else {
                    WinToast.toast(CommonDetailActivity.this, response.optString("error"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a transport failure the fragment gets no data.
                VolleyErrorHelper.getMessage(error, CommonDetailActivity.this);
            }
        }));
    }
}
