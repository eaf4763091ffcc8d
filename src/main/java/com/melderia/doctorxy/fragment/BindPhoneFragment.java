/*
 * Screen for binding a new phone number that reuses SmsCodeFragment's phone and code inputs.
 * initNewView shows the old number as the phone field's hint; complete posts userid, the typed
 * phone and the code to UPDATE_PHONE, and on result "0" copies the new phone into the cached user
 * info before closing the activity.
 */
package com.melderia.doctorxy.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.melderia.doctorxy.R;
import com.melderia.doctorxy.api.DoctorChatApi;
import com.melderia.doctorxy.base.MyApplication;
import com.melderia.doctorxy.base.MySingleton;
import com.melderia.doctorxy.bean.UserInfo;
import com.melderia.doctorxy.http.CommonLemonRequest;
import com.melderia.doctorxy.http.VolleyErrorHelper;
import com.melderia.doctorxy.view.WinToast;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** 绑定新手机号（phone：原手机号） */
public class BindPhoneFragment extends SmsCodeFragment {

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_layout_bindphone, null);
    }

    @Override
    public void initNewView() {
        initTitle("绑定新手机号");
        initCodeViews();
        // If the arguments lack "phone", string concatenation shows the word null after the
        // prefix.
        mEditPhone.setHint("原手机号 " + getArguments().getString("phone"));
    }

    @Override
    protected void complete() {
        // Held as final so the response listener stores exactly the number that was sent, even if
        // the field is edited while the request runs.
        final String phone = mEditPhone.getText().toString().trim();
        Map<String, String> params = new HashMap<>();
        params.put("userid", MyApplication.getUserInfo().getUserid() + "");
        params.put("phone", phone);
        params.put("code", mEditCode.getText().toString().trim());
        MySingleton.getInstance(context).addToRequestQueue(new CommonLemonRequest(params, DoctorChatApi.API + DoctorChatApi.UPDATE_PHONE, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if ("0".equals(response.optString("result"))) {
                    // Reads, updates and writes back the cached user, so later screens see the new
                    // number.
                    UserInfo info = MyApplication.getUserInfo();
                    info.setPhone(phone);
                    MyApplication.setUserInfo(info);
                    WinToast.toast(context, "绑定成功");
                    context.finish();
                } else {
                    WinToast.toast(context, response.optString("error"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorHelper.getMessage(error, context);
            }
        }));
    }
}
