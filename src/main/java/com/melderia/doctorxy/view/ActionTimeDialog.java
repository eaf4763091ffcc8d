/*
 * A title-less dialog for picking a date and a 24-hour time. On confirm it posts that time, the
 * current user id and the imgtextid from the constructor to the ANSWER endpoint. A shared loading
 * spinner covers the request. A result of "0" calls the listener and closes the dialog; any other
 * result shows the server's error text and leaves the dialog open. Cancel closes it without
 * sending a request.
 */
package com.melderia.doctorxy.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.melderia.doctorxy.R;
import com.melderia.doctorxy.api.DoctorChatApi;
import com.melderia.doctorxy.base.MyApplication;
import com.melderia.doctorxy.base.MySingleton;
import com.melderia.doctorxy.http.CommonLemonRequest;
import com.melderia.doctorxy.http.VolleyErrorHelper;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * 电话/视频问诊解答：选择沟通时间后发送（ANSWER）
 */
public class ActionTimeDialog extends Dialog implements View.OnClickListener {
    /**
     * Kept because the loading view, the toasts and the request queue all need a context after
     * construction.
     */
    private Context context;
    private int imgtextid;
    private DatePicker mDatePicker;
    private TimePicker mTimePicker;
    private StarCommentListener listener;

    public interface StarCommentListener {
        void succsess();
    }

    public ActionTimeDialog(Context context, int imgtextid) {
        super(context);
        this.context = context;
        this.imgtextid = imgtextid;
        // Window features must be requested before content is set, so this call comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_action_time2);
        mDatePicker = findViewById(R.id.date_picker);
        mTimePicker = findViewById(R.id.time_picker);
        mTimePicker.setIs24HourView(true);
        findViewById(R.id.tv_dialog_cancel).setOnClickListener(this);
        findViewById(R.id.tv_dialog_confirm).setOnClickListener(this);
    }

    public void setUpdateListener(StarCommentListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_dialog_cancel) {
            dismiss();
            return;
        }
        // DatePicker months are 0-based, hence the + 1, so month index 0 prints as 01. The result
        // follows yyyy-MM-dd HH:mm.
        String time = String.format(Locale.CHINA, "%04d-%02d-%02d %02d:%02d", mDatePicker.getYear(), mDatePicker.getMonth() + 1,
                mDatePicker.getDayOfMonth(), mTimePicker.getCurrentHour(), mTimePicker.getCurrentMinute());
        Map<String, String> params = new HashMap<>();
        params.put("userid", "" + MyApplication.getUserInfo().getUserid());
        params.put("imgtextid", "" + imgtextid);
        params.put("time", time);
        // Shown before the request is queued; both callbacks dismiss it.
        LoadingView.show(context);
        MySingleton.getInstance(context).addToRequestQueue(new CommonLemonRequest(params, DoctorChatApi.API + DoctorChatApi.ANSWER,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LoadingView.dismisss();
                        // optString gives an empty string when result is missing, and that counts
                        // as a failure.
                        if ("0".equals(response.optString("result"))) {
                            if (listener != null)
                                listener.succsess();
                            dismiss();
                        } else {
                            WinToast.toast(context, response.optString("error"));
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network error the dialog stays open, and the helper gets both the
                        // error and the context.
                        LoadingView.dismisss();
                        VolleyErrorHelper.getMessage(error, context);
                    }
                }));
    }
}
