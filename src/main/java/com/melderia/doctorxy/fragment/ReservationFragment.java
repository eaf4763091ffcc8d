/*
 * Creates or edits a reservation task for a patient. initNewView reads type, taskid, price and the
 * patient from the arguments and builds the form rows. initData then asks TASKDETAIL about that
 * taskid, and a successful answer switches the form into edit mode and fills in the date, note and
 * price from the server. The date row opens a day picker, and submit requires a date. save posts
 * UPDATETASK or SAVETASK depending on the mode and reports RESULT_OK to the calling activity on
 * success.
 */
package com.melderia.doctorxy.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bigkoo.pickerview.TimePickerView;
import com.melderia.doctorxy.R;
import com.melderia.doctorxy.api.DoctorChatApi;
import com.melderia.doctorxy.base.BaseFragment;
import com.melderia.doctorxy.base.MyApplication;
import com.melderia.doctorxy.base.MySingleton;
import com.melderia.doctorxy.bean.UserInfo;
import com.melderia.doctorxy.http.CommonLemonRequest;
import com.melderia.doctorxy.http.VolleyErrorHelper;
import com.melderia.doctorxy.util.StringUtils;
import com.melderia.doctorxy.view.LoadingView;
import com.melderia.doctorxy.view.WinToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 预约：患者、价格、日期、备注 → SAVETASK；taskid 为已有任务时 → UPDATETASK
 */
public class ReservationFragment extends BaseFragment {
    /**
     * Values come from the arguments, where getInt returns 0 for a missing key. A caller that
     * passes no taskid therefore queries TASKDETAIL with 0. price is overwritten when edit mode
     * loads.
     */
    private int type, taskid, price;
    /**
     * The patient is passed as a Serializable and shown with an empty name when absent. In create
     * mode save reads its userid, so creating a task needs it.
     */
    private UserInfo user;
    /**
     * Set only by a successful TASKDETAIL response and never reset. It decides both the submitted
     * parameters and the endpoint.
     */
    private boolean isUpdate;
    /**
     * The chosen date as text, coming either from the picker or from the loaded task. Submitting
     * is blocked while it is empty.
     */
    private String time;
    private TextView mTvTitle, mTvTime, mTvPrice;
    private EditText mEditNote;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_layout_reservation, container, false);
    }

    @Override
    public void initNewView() {
        Bundle bundle = getArguments();
        type = bundle.getInt("type");
        taskid = bundle.getInt("taskid");
        price = bundle.getInt("price");
        user = (UserInfo) bundle.getSerializable("user");
        mTvTitle = initTitle("预约");
        View patientView = view.findViewById(R.id.view_patient);
        ((TextView) patientView.findViewById(R.id.text_name)).setText("患者");
        ((TextView) patientView.findViewById(R.id.text_content)).setText(user == null ? "" : user.getName());
        View priceView = view.findViewById(R.id.view_price);
        ((TextView) priceView.findViewById(R.id.text_name)).setText("价格");
        mTvPrice = priceView.findViewById(R.id.text_content);
        mTvPrice.setText(price + "元");
        View timeView = view.findViewById(R.id.view_time);
        ((TextView) timeView.findViewById(R.id.text_name)).setText("预约日期");
        mTvTime = timeView.findViewById(R.id.text_content);
        timeView.setOnClickListener(this);
        mEditNote = view.findViewById(R.id.edit_note);
        view.findViewById(R.id.text_submit).setOnClickListener(this);
    }

    @Override
    public void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("taskid", "" + taskid);
        MySingleton.getInstance(context).addToRequestQueue(new CommonLemonRequest(params, DoctorChatApi.API + DoctorChatApi.TASKDETAIL,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Any other result keeps the form in create mode with no message. Only
                        // transport failures reach the error listener.
                        if ("0".equals(response.optString("result"))) {
                            JSONObject task = response.optJSONObject("data");
                            isUpdate = true;
                            mTvTitle.setText("修改预约");
                            time = task.optString("time");
                            mTvTime.setText(time);
                            mEditNote.setText(task.optString("content"));
                            // The stored price replaces the argument price on screen. Update
                            // requests send no price, so in edit mode this value is shown only.
                            price = task.optInt("price");
                            mTvPrice.setText(price + "元");
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyErrorHelper.getMessage(error, context);
                    }
                }));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_time:
                // Picks year, month and day only, within the year range passed here.
                TimePickerView timePickerView = new TimePickerView(context, TimePickerView.Type.YEAR_MONTH_DAY, 2017, 2100);
                timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        // Formats the choice as a four-digit year, a two-digit month and a
                        // two-digit day joined by hyphens. This is the same text later sent as
                        // time.
                        time = new SimpleDateFormat("yyyy-MM-dd").format(date);
                        mTvTime.setText(time);
                    }
                });
                timePickerView.show();
                timePickerView.setTitle("预约日期");
                break;
            case R.id.text_submit:
                if (StringUtils.isEmpty(time)) {
                    WinToast.toast(context, "请选择预约日期");
                } else {
                    save();
                }
                break;
        }
    }

    private void save() {
        LoadingView.show(context);
        Map<String, String> params = new HashMap<>();
        // Edit mode sends only taskid plus the shared time and content. Patient, type and price
        // are sent only when creating.
        if (isUpdate) {
            params.put("taskid", "" + taskid);
        } else {
            params.put("puserid", "" + MyApplication.getUserInfo().getUserid());
            params.put("userid", "" + user.getUserid());
            params.put("type", "" + type);
            params.put("price", "" + price);
        }
        params.put("time", time);
        // The note is sent untrimmed and may be empty.
        params.put("content", mEditNote.getText().toString());
        String url = DoctorChatApi.API + (isUpdate ? DoctorChatApi.UPDATETASK : DoctorChatApi.SAVETASK);
        MySingleton.getInstance(context).addToRequestQueue(new CommonLemonRequest(params, url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LoadingView.dismisss();
                if ("0".equals(response.optString("result"))) {
                    WinToast.toast(context, "提交成功");
                    // The launching activity receives RESULT_OK only on success. A failure leaves
                    // the result unset and the page open.
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                } else {
                    WinToast.toast(context, response.optString("error"));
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
}
