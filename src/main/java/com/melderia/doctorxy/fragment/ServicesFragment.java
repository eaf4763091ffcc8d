/*
 * Lists the hospital services a doctor can apply for, in a ListView that loads its data lazily.
 * initView binds the title bar and attaches a ServicesAdapter to an empty list. The first lazyLoad
 * call shows a loading view and requests every service with no parameters. setData parses the
 * reply into Services items and hands the new list to the adapter.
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melderia.doctorxy.R;
import com.melderia.doctorxy.adapter.ServicesAdapter;
import com.melderia.doctorxy.base.BaseLazyFragment;
import com.melderia.doctorxy.base.MySingleton;
import com.melderia.doctorxy.bean.Services;
import com.melderia.doctorxy.http.CommonLemonRequest;
import com.melderia.doctorxy.http.VolleyErrorHelper;
import com.melderia.doctorxy.view.LoadingView;
import com.melderia.doctorxy.view.WinToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ServicesFragment extends BaseLazyFragment implements View.OnClickListener {
    private View mTitleView;
    private TextView mTvTitle;
    private LinearLayout mLlBack;
    private ListView mCustomListView;
    private ServicesAdapter mCustomListViewAdapter;
    /**
     * Starts as an empty list so the adapter built in initView has a non-null list to draw before
     * any data arrives.
     */
    private List<Services> mServicesList = new ArrayList<Services>();


    @Override
    public View rootView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_layout_services, null);
    }


    @Override
    public void initView() {
        mTitleView = view.findViewById(R.id.view_title);
        mTvTitle = mTitleView.findViewById(R.id.text_title);
        mTvTitle.setText("申请医院服务项目");
        mLlBack = mTitleView.findViewById(R.id.ll_back);
        mLlBack.setVisibility(View.VISIBLE);
        mLlBack.setOnClickListener(this);
        mCustomListView = view.findViewById(R.id.list);
        // The adapter is created before any request is sent, so setData can always hand it the
        // parsed list.
        mCustomListViewAdapter = new ServicesAdapter(context,mServicesList);
        mCustomListView.setAdapter(mCustomListViewAdapter);
    }

    /**
     * Sets the inherited mHasLoadedOnce flag as soon as the request is queued, not when the
     * response comes back.
     */
    @Override
    protected void lazyLoad() {
        getKnowledge();
        mHasLoadedOnce = true;
    }

    /**
     * A success goes to setData; an error dismisses the loading view and is reported through
     * VolleyErrorHelper.
     */
    private void getKnowledge() {
        LoadingView.show(context);
        String url = "http://203.0.113.10:8080/doctorxy/services/api/getService.do";
        Map<String,String> params = new HashMap<String,String>();
        MySingleton.getInstance(context).addToRequestQueue(
                new CommonLemonRequest(
                        params,
                        url,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(
                                    JSONObject response) {
                                try {
                                    setData(response);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }


                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LoadingView.dismisss();
                        VolleyErrorHelper.getMessage(error, context);


                    }
                }));
    }

    public void setData(JSONObject response) throws JSONException {
        // Dismissing first closes the loading view on both branches; a missing "result" reads as
        // "" and is treated as an error.
        LoadingView.dismisss();
        String code = response.optString("result");
        if ("0".equals(code)) {
            String data = response.optString("data");
            Gson gson = new Gson();
            // Assigning a new list object here means the list first given to the adapter is not
            // changed, so the new list has to be passed to the adapter on the next line.
            mServicesList = gson.fromJson(data, new TypeToken<List<Services>>() {
            }.getType());
            mCustomListViewAdapter.setNotifyDataSetChanged(mServicesList);
        } else {
            String error = response.optString("error");
            WinToast.toast(context,error);

        }

    }


    /**
     * Only the back button is wired here, and it closes the host activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                getActivity().finish();
                break;

            default:
                break;
        }
    }

}
