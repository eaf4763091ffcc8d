/*
 * Lets a user request an SMS verification code for a phone number and then submit a new password
 * for that number. The "type" argument picks the mode: "1" titles the screen as forgotten password
 * and accepts any number, while any other value prefills the logged-in user's phone and only sends
 * a code when the entered number matches it. A successful send stores the server's code in
 * phoneCode and starts a 60-second countdown, in which a Timer posts ticks to the handler. Tapping
 * complete compares the typed code with phoneCode and, on a match, posts the new password for
 * mPhone to the update endpoint.
 */
package com.melderia.doctorxy.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.melderia.doctorxy.R;
import com.melderia.doctorxy.base.BaseFragment;
import com.melderia.doctorxy.base.MyApplication;
import com.melderia.doctorxy.base.MySingleton;
import com.melderia.doctorxy.http.CommonLemonRequest;
import com.melderia.doctorxy.http.VolleyErrorHelper;
import com.melderia.doctorxy.util.StringUtils;
import com.melderia.doctorxy.view.WinToast;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPasswordFragment extends BaseFragment{

    private LinearLayout mLlBack;
    private View mTitleView;
    private TextView mTvTitle;

    private EditText mEditPhone;
    private TextView mTvGetCode;

    private EditText mEditCode;

    private EditText mEditPassword;

    private TextView mTvComplete;

    private String mUpdateUrl = "http://203.0.113.10:8080/doctorxy/user/api/updatePassword.do?";

    private String mPhone;

    /**
     * Stays "0" when no arguments are given; only "1" selects the forgotten-password mode, and any
     * other value, null included, selects modify mode.
     */
    private String type = "0";

    /**
     * Filled only by a successful SMS response. Empty input is rejected before the comparison, so
     * this empty initial value can never match.
     */
    private String phoneCode = "";
    /**
     * Seconds left in the countdown. Each timer tick posts the current value as the message's what
     * and then decrements it.
     */
    int jishi = 60;
    private Timer timer;

    /**
     * Handler() binds to the looper of the thread that creates the fragment, so ticks posted from
     * the Timer thread update the views there. A what of 0 restores the button, and any other
     * value is shown as the remaining seconds.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            if (msg.what == 0)
            {
                mTvGetCode.setEnabled(true);
                mTvGetCode.setText(R.string.get_code);
                // Cancelling stops further ticks once the count reaches 0; otherwise the timer
                // would keep posting values below zero.
                if (timer != null)
                {
                    timer.cancel();

                }
            }
            else
            {
                mTvGetCode.setText("(" + msg.what + "s)");
            }
        }
    };

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_layout_forgetpassword, null);
    }

    @Override
    public void initData() {


    }

    @Override
    public void initNewView() {
        initTitleView();
        initPhoneView();
        initPhoneCodeView();
        initPasswordView();
        inintComplete();
    }

    private void initTitleView(){
        // If arguments exist but lack "type", getString returns null and the title falls through
        // to modify mode.
        Bundle bundle = getArguments();
        if (bundle != null){
            type = bundle.getString("type");
        }
        mTitleView = view.findViewById(R.id.view_title);
        mTvTitle = mTitleView.findViewById(R.id.text_title);
        if ("1".equals(type)){
            mTvTitle.setText(R.string.forget_password);
        }else {
            mTvTitle.setText(R.string.modify_password);
        }

        mLlBack = mTitleView.findViewById(R.id.ll_back);
        mLlBack.setVisibility(View.VISIBLE);
        mLlBack.setOnClickListener(this);
    }

    private void initPhoneView(){
        View phoneView = view.findViewById(R.id.view_phone);
        TextView textTitle = phoneView.findViewById(R.id.text_title);
        textTitle.setText(R.string.phone);

        mEditPhone = phoneView.findViewById(R.id.edit_content);
        mEditPhone.setHint(R.string.phone_hint);

        mTvGetCode = phoneView.findViewById(R.id.text_code);
        mTvGetCode.setVisibility(View.VISIBLE);
        mTvGetCode.setOnClickListener(this);

        // Numeric keypad plus an 11-character cap on the phone field.
        mEditPhone.setInputType(InputType.TYPE_CLASS_NUMBER);

        mEditPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});

        // In modify mode the field starts with the account's phone, so the match check in onClick
        // passes unless the user edits it.
        if (!"1".equals(type)){
            mEditPhone.setText(MyApplication.getUserInfo().getPhone());
        }
    }

    private void initPhoneCodeView(){
        View codeView = view.findViewById(R.id.view_code);
        TextView textTitle = codeView.findViewById(R.id.text_title);
        textTitle.setText(R.string.phone_code);

        mEditCode = codeView.findViewById(R.id.edit_content);
        mEditCode.setHint(R.string.code_hint);
    }

    private void initPasswordView(){
        View passwordCodeView = view.findViewById(R.id.view_password);
        TextView textTitle = passwordCodeView.findViewById(R.id.text_title);
        textTitle.setText(R.string.new_password);

        mEditPassword = passwordCodeView.findViewById(R.id.edit_content);
        mEditPassword.setHint(R.string.password_hint);
        mEditPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        View divider = passwordCodeView.findViewById(R.id.divider);
        divider.setVisibility(View.GONE);
    }

    private void inintComplete(){
        mTvComplete = view.findViewById(R.id.text_complete);
        mTvComplete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.text_complete:
                //完成
                String verificationCode = mEditCode.getText().toString().trim();
                // Empty input is checked first, then an exact match against the code the server
                // returned.
                if (!StringUtils.isEmpty(verificationCode)){
                    if (verificationCode.equals(phoneCode)){
                        // Uses mPhone captured when the code was requested, not the current field
                        // text, so editing the phone afterwards doesn't change which number is
                        // updated.
                        updataPassword(mPhone);
                    }else {
                        WinToast.toast(getActivity(), "验证码错误");
                    }
                }else {
                    WinToast.toast(getActivity(), "验证码不能为空");
                }
                break;
            case R.id.ll_back:
                getActivity().finish();
                break;
            case R.id.text_code:
                //获取短信验证码
                mPhone = mEditPhone.getText().toString().trim();
                // Forgotten-password mode sends to any number; modify mode sends only when the
                // entry equals the account's phone.
                if ("1".equals(type)){
                    sendSms(mPhone);
                }else {
                    if (mPhone.equals(MyApplication.getUserInfo().getPhone())){
                        sendSms(mPhone);
                    }else {
                        WinToast.toast(getActivity(), "您输入的手机号与您的账号不匹配请重新输入");
                    }
                }

                break;
        }
    }

    private String mSmsUrl = "http://203.0.113.10:8080/doctorxy/sms/api/getSMS.do?";

    /**
     * A result of "0" means the code was sent, and "data" carries the code itself. Any other
     * result or a network error shows a message and re-enables the button so the user can retry.
     */
    private void sendSms(String phone){
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);

        MySingleton.getInstance(context).addToRequestQueue(new CommonLemonRequest(params, mSmsUrl, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                String code = response.optString("result");
                if ("0".equals(code)){
                    // Disables the button and starts the countdown before the code is stored.
                    gettime();
                    String data = response.optString("data");
                    WinToast.toast(context, "验证码已发送请注意查收");
                    phoneCode = data;
                }else {
                    String error = response.optString("error");
                    WinToast.toast(context, error);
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

    /**
     * Sends the phone and the trimmed new password. setData decides success from the response.
     */
    private void updataPassword(String phone){
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("password", mEditPassword.getText().toString().trim());
        MySingleton.getInstance(context).addToRequestQueue(new CommonLemonRequest(params, mUpdateUrl, new Response.Listener<JSONObject>() {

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
                VolleyErrorHelper.getMessage(error, context);
            }
        }));
    }

    /**
     * A result of "0" shows a success toast and finishes the host activity; otherwise the server's
     * "error" text is shown and the screen stays open.
     */
    public void setData(JSONObject response) throws JSONException {
        String code = response.optString("result");
        if ("0".equals(code)){
            WinToast.toast(context, "成功");
            context.finish();
        }else {
            String error = response.optString("error");
            WinToast.toast(context, error);
        }
    }

    /**
     * Resets the count to 60 and schedules a tick immediately and then every 1000 ms. The first
     * message is 60, and after 60 ticks a 0 reaches the handler, which cancels the timer.
     */
    public void gettime(){
        jishi = 60;
        mTvGetCode.setEnabled(false);
        timer = new Timer();
        timer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                handler.sendEmptyMessage(jishi--);
            }
        }, 0, 1000);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes queued messages with what 0 and cancels the timer so no new ticks are posted
        // after destruction.
        handler.removeMessages(0);
        if (timer != null){
            timer.cancel();
        }
    }
}
