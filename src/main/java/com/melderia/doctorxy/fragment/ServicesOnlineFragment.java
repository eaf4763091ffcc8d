/*
 * A form for applying for an online service. It reads the service id from the fragment arguments,
 * fills the hospital field from the stored user, and lets the user pick a start date. Submitting
 * requires a hospital name; it then shows a loading view and posts the form through the Volley
 * queue. The reply goes to setData, which closes the screen when result is "0" and otherwise shows
 * the server's error text. Both the success and error paths dismiss the loading view.
 */
package com.melderia.doctorxy.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bigkoo.pickerview.TimePickerView;
import com.melderia.doctorxy.R;
import com.melderia.doctorxy.base.BaseFragment;
import com.melderia.doctorxy.base.MyApplication;
import com.melderia.doctorxy.base.MySingleton;
import com.melderia.doctorxy.http.CommonLemonRequest;
import com.melderia.doctorxy.http.VolleyErrorHelper;
import com.melderia.doctorxy.util.StringUtils;
import com.melderia.doctorxy.view.ContainsEmojiEditText;
import com.melderia.doctorxy.view.LoadingView;
import com.melderia.doctorxy.view.WinToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ServicesOnlineFragment extends BaseFragment {
    private TextView mTvSubmit, mTvTime, mTvHospital, mTvTitle;
    private EditText mEditHospital;
    private LinearLayout mLlBack;
    private View mTitleView;
    /**
     * Starts empty and is only filled by the date picker, so a submit without a picked date sends
     * an empty datetime.
     */
    private String time = "";
    private ContainsEmojiEditText editNote;
    /**
     * Stays 0 when the fragment has no arguments.
     */
    private int servicesid;
    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_layout_serivceonline, null);
    }
    @Override
    public void initData() {
    }

    @Override
    public void initNewView() {
        // Runs first so servicesid is set before any click handler can use it in sendService.
        initBundle();
        initTitleView();
        initHospitalView();
        initTimeView();
        initOther();
    }
    public void initBundle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getInt returns 0 when the key is absent, so a missing id is sent as 0.
            servicesid = bundle.getInt("servicesid");
        }
    }
    private void initTitleView() {
        mTitleView = view.findViewById(R.id.view_title);
        mTvTitle = mTitleView.findViewById(R.id.text_title);
        mTvTitle.setText("在线服务申请");
        mLlBack = mTitleView.findViewById(R.id.ll_back);
        mLlBack.setVisibility(View.VISIBLE);
        mLlBack.setOnClickListener(this);
    }
    private void initHospitalView() {
        View hospitalView = view.findViewById(R.id.view_hospital);
        mTvHospital = hospitalView.findViewById(R.id.text_title);
        mEditHospital = hospitalView.findViewById(R.id.edit_right);
        mTvHospital.setText(R.string.hospital);
        // Pre-fills the stored user's hospital, which also satisfies the non-empty check on submit
        // unless the user clears it.
        mEditHospital.setText(MyApplication.getUserInfo().getHospital());
        // Lets long hospital names wrap instead of staying on one line.
        mEditHospital.setSingleLine(false);
    }
    private void initTimeView() {
        View timeView = view.findViewById(R.id.view_time);
        ((TextView) timeView.findViewById(R.id.text_name)).setText("预期服务开始时间");
        mTvTime = timeView.findViewById(R.id.text_content);
        mTvTime.setTextColor(getResources().getColor(R.color.textcolor));
        timeView.setOnClickListener(this);
        timeView.findViewById(R.id.divider).setVisibility(View.GONE);
    }
    private void initOther() {
        editNote = view.findViewById(R.id.edit_note);
        mTvSubmit = view.findViewById(R.id.text_submit);
        mTvSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_submit:
                // The hospital name is the only required field; the note and the date may be
                // empty.
                if (StringUtils.isEmpty(mEditHospital.getText().toString())) {
                    WinToast.toast(getActivity(), "请填写医院名称");
                } else {
                    // Shown before the request starts and dismissed in setData or onErrorResponse,
                    // whichever runs.
                    LoadingView.show(getActivity());
                    sendService();
                }
                break;
            case R.id.view_time:
                // The picker offers only year, month and day, limited to the years 2017 through
                // 2100.
                TimePickerView timePickerView = new TimePickerView(getActivity(),
                        TimePickerView.Type.YEAR_MONTH_DAY, 2017, 2100);
                timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        // Four-digit year, then two-digit month and day, separated by hyphens; the
                        // same string is both shown and sent.
                        SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");
                        time = dateFormat.format(date);
                        mTvTime.setText(time);
                    }
                });
                timePickerView.setCancelable(true);
                timePickerView.show();
                // The title is set after show() rather than before it.
                timePickerView.setTitle("预约服务开始时间");
                break;
            case R.id.ll_back:
                getActivity().finish();
                break;
        }
    }
    private void sendService() {
        String url = "http://203.0.113.10:8080/doctorxy/services/api/insertServiceApplication.do?";
        Map<String, String> params = new HashMap<String, String>();
        // Concatenating with an empty string turns the numeric ids into request parameters.
        params.put("userid", ""+MyApplication.getUserInfo().getUserid());
        params.put("serviceid", ""+servicesid);
        // The server key is spelled "hostipal" and must stay as written to match the request.
        params.put("hostipal", mEditHospital.getText().toString());
        params.put("intro", editNote.getText().toString());
        params.put("datetime",""+time);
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
                LoadingView.dismisss();
                VolleyErrorHelper.getMessage(error, context);
            }
        }));
    }

    public void setData(JSONObject response) throws JSONException {
        LoadingView.dismisss();
        // optString yields an empty string when "result" is absent, so a reply without it takes
        // the error branch.
        String code = response.optString("result");
        if ("0".equals(code)) {
            WinToast.toast(context, "提交成功");
            // Finishes the hosting activity, so the form closes only after a confirmed success.
            context.finish();
        } else {
            String error = response.optString("error");
            WinToast.toast(context, error);
        }
    }
}
