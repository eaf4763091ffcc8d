/*
 * Confirms the account's current phone number before it is changed. The phone field is filled from
 * the logged-in user's info and disabled. Once SmsCodeFragment accepts the code, complete opens
 * BindPhoneActivity with that number and finishes this activity.
 */
package com.melderia.doctorxy.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melderia.doctorxy.R;
import com.melderia.doctorxy.activity.BindPhoneActivity;
import com.melderia.doctorxy.base.MyApplication;

/** 验证当前手机号：验证码核对通过后去绑定新手机号 */
public class VerifyPhoneFragment extends SmsCodeFragment {

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_layout_bindphone, null);
    }

    @Override
    public void initNewView() {
        initTitle("验证手机号");
        // Must run before the next line, because initCodeViews is what assigns mEditPhone.
        initCodeViews();
        mEditPhone.setText(MyApplication.getUserInfo().getPhone());
        mEditPhone.setEnabled(false);
    }

    @Override
    protected void complete() {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        intent.putExtra("phone", mEditPhone.getText().toString());
        startActivity(intent);
        context.finish();
    }
}
