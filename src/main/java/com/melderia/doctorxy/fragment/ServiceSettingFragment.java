/*
 * Shows whether each of the three consultation services (image-text, phone and video) is switched
 * on for the logged-in user, and opens ConsultSettingActivity to change one. The rows are built
 * with "not enabled" defaults in initNewView, and onResume then asks the server for the user's
 * service options. setData parses the reply into ServiceSet items, and addData copies each item's
 * closestatus into a status field and a row label. onClick reads those status fields, so a row
 * passes the last state received from the server, or 1 if no reply has arrived yet.
 */
package com.melderia.doctorxy.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melderia.doctorxy.R;
import com.melderia.doctorxy.activity.ConsultSettingActivity;
import com.melderia.doctorxy.base.BaseFragment;
import com.melderia.doctorxy.base.MyApplication;
import com.melderia.doctorxy.base.MySingleton;
import com.melderia.doctorxy.bean.ServiceSet;
import com.melderia.doctorxy.http.CommonLemonRequest;
import com.melderia.doctorxy.http.VolleyErrorHelper;
import com.melderia.doctorxy.view.LoadingView;
import com.melderia.doctorxy.view.WinToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceSettingFragment extends BaseFragment {
    private View mTitleView;
    private TextView mTvTitle;
    private LinearLayout mLlBack;
    private TextView mTvImg;
    private TextView mTvPhone;
    private TextView mTvVideo;
    private boolean isFirst = false;
    /**
     * Each status field is 1 when its service is closed and 2 when it is open; it stays 1 until
     * addData sees a matching ServiceSet, and is sent to ConsultSettingActivity as the "status"
     * extra.
     */
    private int statusImg=1;
    private int statusPhone=1;
    private int statusVideo=1;
    private int statusAfter=1;
    /**
     * Holds the list parsed from the most recent successful response; it is null until then.
     */
    private List<ServiceSet> mServicesList;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_layout_servicesetting, null);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initNewView() {
        // The title bar and the three rows must be bound here, because addData writes to mTvImg,
        // mTvPhone and mTvVideo when a response arrives.
        initTitleView();
        initImgView();
        initPhoneView();
        initVideoView();
    }

    private void initTitleView() {

        mTitleView = view.findViewById(R.id.view_title);
        mTvTitle = mTitleView.findViewById(R.id.text_title);
        mTvTitle.setText("服务设置");

        mLlBack = mTitleView.findViewById(R.id.ll_back);
        mLlBack.setVisibility(View.VISIBLE);
        mLlBack.setOnClickListener(this);
    }

    /**
     * The three rows share one row layout, so each looks up text_name and text_content inside its
     * own container; the content starts as the "not enabled" text in textcolor3 until addData
     * updates it.
     */
    private void initImgView() {
        View imgView = view.findViewById(R.id.view_img);
        TextView mTvName = imgView.findViewById(R.id.text_name);
        mTvName.setText("图文咨询");
        mTvImg = imgView.findViewById(R.id.text_content);
        mTvImg.setText("未开启");
        mTvImg.setTextColor(getResources().getColor(R.color.textcolor3));
        imgView.setOnClickListener(this);
    }

    private void initPhoneView() {
        View imgView = view.findViewById(R.id.view_phone);
        TextView mTvName = imgView.findViewById(R.id.text_name);
        mTvName.setText("电话咨询");
        mTvPhone = imgView.findViewById(R.id.text_content);
        mTvPhone.setText("未开启");
        mTvPhone.setTextColor(getResources().getColor(R.color.textcolor3));
        imgView.setOnClickListener(this);
    }

    private void initVideoView() {
        View imgView = view.findViewById(R.id.view_video);
        TextView mTvName = imgView.findViewById(R.id.text_name);
        mTvName.setText("视频咨询");
        mTvVideo = imgView.findViewById(R.id.text_content);
        mTvVideo.setText("未开启");
        mTvVideo.setTextColor(getResources().getColor(R.color.textcolor3));
        imgView.setOnClickListener(this);
        // The video row is the last row, so its divider is hidden.
        imgView.findViewById(R.id.divider).setVisibility(View.GONE);

    }

    /**
     * Type 1, 2 and 3 in the extras match the ServiceSet types that addData checks: image-text,
     * phone and video.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.view_img:
                intent.setClass(getActivity(),ConsultSettingActivity.class);
                intent.putExtra("type",1);
                intent.putExtra("status",statusImg);
                getActivity().startActivity(intent);
                break;
            case R.id.view_phone:
                intent.setClass(getActivity(),ConsultSettingActivity.class);
                intent.putExtra("type",2);
                intent.putExtra("status",statusPhone);

                getActivity().startActivity(intent);
                break;
            case R.id.view_video:
                intent.setClass(getActivity(),ConsultSettingActivity.class);
                intent.putExtra("type",3);
                intent.putExtra("status",statusVideo);

                getActivity().startActivity(intent);
                break;
            // The back button closes the whole host activity, not just this fragment.
            case R.id.ll_back:
                getActivity().finish();
                break;

            default:
                break;
        }
    }

    /**
     * Fetching on every resume makes a change saved in ConsultSettingActivity show up when the
     * user comes back to this screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        getService();

    }

    /**
     * Posts the user id to the service-option endpoint; a success goes to setData, and a network
     * or HTTP error dismisses the loading view and is reported through VolleyErrorHelper.
     */
    private void getService() {
        String url = "http://203.0.113.10:8080/doctorxy/yzx/user/findserviceoption.do?";
        Map<String,String> params = new HashMap<String,String>();
        // Appending "" turns the user id into the String that the parameter map needs.
        params.put("userid",MyApplication.getUserInfo().getUserid()+"");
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

    /**
     * A "result" of "0" means success; optString returns "" for a missing key, so a reply without
     * "result" takes the error branch and toasts its "error" text.
     */
    public void setData(JSONObject response) throws JSONException {
        Log.i("response----------",response.toString());
        String code = response.optString("result");
        if ("0".equals(code)) {
            String data = response.optString("data");
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic type List<ServiceSet>, which Gson
            // needs to build ServiceSet elements and not plain maps.
            mServicesList = gson.fromJson(data, new TypeToken<List<ServiceSet>>() {
            }.getType());
            addData();
        } else {
            String error = response.optString("error");
            WinToast.toast(context,error);

        }

    }

    /**
     * For types 1, 2 and 3, a closestatus of 1 sets the status to 1 and the label to "not
     * enabled"; any other closestatus sets 2 and "enabled". Other types are ignored, a type that
     * appears twice takes its last entry, and a type that is absent keeps its previous state. For
     * example, [{type 2, closestatus 0}] sets statusPhone to 2 and leaves the image and video rows
     * unchanged.
     */
    private void addData() {
        for (int i=0;i<mServicesList.size();i++){
            if (1 ==mServicesList.get(i).getType()){
                if (mServicesList.get(i).getClosestatus()==1){
                    statusImg=1;
                    mTvImg.setText("未开启");

                }else {
                    statusImg=2;
                    mTvImg.setText("已开启");

                }
            }
            if (2 ==mServicesList.get(i).getType()){
                if (mServicesList.get(i).getClosestatus()==1){
                    statusPhone=1;
                    mTvPhone.setText("未开启");

                }else {
                    statusPhone=2;
                    mTvPhone.setText("已开启");

                }
            }
            if (3 ==mServicesList.get(i).getType()){
                if (mServicesList.get(i).getClosestatus()==1){
                    statusVideo=1;
                    mTvVideo.setText("未开启");

                }else {
                    statusVideo=2;
                    mTvVideo.setText("已开启");
                }
            }
        }
    }


}
