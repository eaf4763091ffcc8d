/*
 * Abstract base for screens that confirm a phone number with an SMS code. Subclasses call
 * initCodeViews from their own setup to wire the phone row, code row and complete button, and they
 * implement complete, which runs only when the typed code equals the one held locally. Tapping the
 * get-code view posts the phone number to the SMS endpoint. On success, the reply's "data" is
 * stored as phoneCode, and a Timer counts down on a background thread, posting each remaining
 * second to handler, which updates the button and enables it again when the count reaches zero.
 */
package com.melderia.doctorxy.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.melderia.doctorxy.R;
import com.melderia.doctorxy.api.DoctorChatApi;
import com.melderia.doctorxy.base.BaseFragment;
import com.melderia.doctorxy.base.MySingleton;
import com.melderia.doctorxy.http.CommonLemonRequest;
import com.melderia.doctorxy.http.VolleyErrorHelper;
import com.melderia.doctorxy.util.StringUtils;
import com.melderia.doctorxy.view.WinToast;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 短信验证码页面的基类（登录、验证手机、绑定手机）：手机号行带获取验证码和60秒倒计时，
 * 验证码行，完成按钮；输入的验证码与短信接口返回的在本地核对。
 */
public abstract class SmsCodeFragment extends BaseFragment {

    protected EditText mEditPhone;
    protected EditText mEditCode;
    private TextView mTvGetCode;

    /**
     * Holds the code from the last successful SMS reply and starts empty. Empty input is rejected
     * before the comparison, so complete cannot run until a code has arrived.
     */
    private String phoneCode = "";
    /**
     * Seconds left in the countdown; the timer thread decrements it, and each successful send
     * resets it to 60.
     */
    private int jishi = 60;
    private Timer timer;

    /**
     * Bound to the looper of the thread that creates the fragment. msg.what carries the remaining
     * seconds: 60 down to 1 show "(Ns)", and 0 restores the button and stops the timer.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                mTvGetCode.setEnabled(true);
                mTvGetCode.setText(R.string.get_code);
                if (timer != null) {
                    timer.cancel();
                }
            } else {
                mTvGetCode.setText("(" + msg.what + "s)");
            }
        }
    };

    /** 验证码核对通过后 */
    protected abstract void complete();

    protected void initCodeViews() {
        View phoneView = view.findViewById(R.id.view_phone);
        ((TextView) phoneView.findViewById(R.id.text_title)).setText(R.string.phone);
        mEditPhone = phoneView.findViewById(R.id.edit_content);
        mEditPhone.setHint(R.string.phone_hint);
        mEditPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Limits the phone number to 11 characters, and the number input type offers only digits.
        mEditPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        mTvGetCode = phoneView.findViewById(R.id.text_code);
        mTvGetCode.setText(R.string.get_code);
        mTvGetCode.setVisibility(View.VISIBLE);
        mTvGetCode.setOnClickListener(this);

        View codeView = view.findViewById(R.id.view_code);
        ((TextView) codeView.findViewById(R.id.text_title)).setText(R.string.phone_code);
        mEditCode = codeView.findViewById(R.id.edit_content);
        mEditCode.setHint(R.string.code_hint);
        mEditCode.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeView.findViewById(R.id.divider).setVisibility(View.GONE);

        view.findViewById(R.id.text_complete).setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_code:
                //获取短信验证码
                sendSms(mEditPhone.getText().toString().trim());
                break;
            case R.id.text_complete:
                String verificationCode = mEditCode.getText().toString().trim();
                if (!StringUtils.isEmpty(verificationCode)) {
                    if (verificationCode.equals(phoneCode)) {
                        complete();
                    } else {
                        WinToast.toast(getActivity(), "验证码错误");
                    }
                } else {
                    WinToast.toast(getActivity(), "验证码不能为空");
                }
                break;
        }
    }

    private void sendSms(String phone) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        // The button is disabled as soon as the request is queued, so further taps send nothing;
        // each failure path enables it again.
        mTvGetCode.setEnabled(false);
        MySingleton.getInstance(context).addToRequestQueue(new CommonLemonRequest(params, DoctorChatApi.API + DoctorChatApi.SMS, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if ("0".equals(response.optString("result"))) {
                    // The countdown starts only after a successful reply and never after a failed
                    // send.
                    gettime();
                    phoneCode = response.optString("data");
                    WinToast.toast(context, "验证码已发送请注意查收");
                } else {
                    WinToast.toast(context, response.optString("error"));
                    mTvGetCode.setEnabled(true);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorHelper.getMessage(error, context);
                mTvGetCode.setEnabled(true);
            }
        }));
    }

    private void gettime() {
        jishi = 60;
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Example: the first tick posts 60 at once because the delay is 0, then 59, 58 and
                // so on each second, reaching 0 after 60 seconds, when the handler cancels the
                // timer.
                handler.sendEmptyMessage(jishi--);
            }
        }, 0, 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued countdown messages and stops the timer, so no update reaches the views
        // after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
        if (timer != null) {
            timer.cancel();
        }
    }
}
