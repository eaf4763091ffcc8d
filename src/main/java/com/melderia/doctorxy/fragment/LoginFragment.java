/*
 * Phone and SMS-code login built on SmsCodeFragment, which provides the phone and code fields.
 * complete() posts the trimmed phone and code to the login endpoint. The static login method is
 * package-visible so other screens can reuse it with their own URL and parameters. onResume closes
 * this screen if a login already succeeded elsewhere, such as on the password login page.
 */
package com.melderia.doctorxy.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.melderia.doctorxy.R;
import com.melderia.doctorxy.activity.PasswordLoginActivity;
import com.melderia.doctorxy.activity.UserAgreementActivity;
import com.melderia.doctorxy.api.DoctorChatApi;
import com.melderia.doctorxy.base.MyApplication;
import com.melderia.doctorxy.base.MySingleton;
import com.melderia.doctorxy.bean.UserInfo;
import com.melderia.doctorxy.http.CommonLemonRequest;
import com.melderia.doctorxy.http.VolleyErrorHelper;
import com.melderia.doctorxy.util.SharedPreferencesData;
import com.melderia.doctorxy.util.chat.RegisterUtil;
import com.melderia.doctorxy.view.LoadingView;
import com.melderia.doctorxy.view.WinToast;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** 手机号 + 短信验证码登录 */
public class LoginFragment extends SmsCodeFragment {

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_layout_login, null);
    }

    @Override
    public void initNewView() {
        initTitle("登录");
        // Sets up the base class's phone and code views and their listeners.
        initCodeViews();
        view.findViewById(R.id.text_password_login).setOnClickListener(this);
        view.findViewById(R.id.text_agreement).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 从密码登录页登录成功回来
        if (SharedPreferencesData.isLogin(context)) {
            // context is the hosting Activity, so this closes the whole login screen.
            context.finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_password_login:
                startActivity(new Intent(context, PasswordLoginActivity.class));
                break;
            case R.id.text_agreement:
                startActivity(new Intent(context, UserAgreementActivity.class));
                break;
            default:
                // Any other click, such as the code button set up by initCodeViews, is handled by
                // the base class.
                super.onClick(v);
        }
    }

    @Override
    protected void complete() {
        Map<String, String> params = new HashMap<>();
        params.put("phone", mEditPhone.getText().toString().trim());
        params.put("code", mEditCode.getText().toString().trim());
        login(context, DoctorChatApi.API + DoctorChatApi.LOGIN, params);
    }

    /** 登录请求：成功后缓存用户、登录聊天账号并关闭页面，失败提示服务器的错误 */
    static void login(final Activity context, String url, Map<String, String> params) {
        // On result "0", the data is parsed into a UserInfo, cached, the login flag is set, the
        // chat account is registered, a toast is shown and the activity finishes. The cache and
        // flag are set before finish, so a screen that refreshes on resume, such as HomeFragment,
        // sees the logged-in user.
        LoadingView.show(context);
        MySingleton.getInstance(context).addToRequestQueue(new CommonLemonRequest(params, url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LoadingView.dismisss();
                if ("0".equals(response.optString("result"))) {
                    UserInfo info = new Gson().fromJson(response.optString("data"), UserInfo.class);
                    MyApplication.setUserInfo(info);
                    SharedPreferencesData.setIsLogin(context, true);
                    // Username and password are the same string; for example, user id 42 gives
                    // "yzx_hx_42" for both.
                    RegisterUtil.register(context, "yzx_hx_" + info.getUserid(), "yzx_hx_" + info.getUserid());
                    WinToast.toast(context, "登录成功");
                    context.finish();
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
