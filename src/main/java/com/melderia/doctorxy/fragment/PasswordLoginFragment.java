/*
 * Collects a phone number and a password and passes them, with the password-login endpoint, to
 * LoginFragment.login, which sends the request and handles what follows. The two inputs are two
 * copies of the same row layout. A second link opens the forgot-password screen.
 */
package com.melderia.doctorxy.fragment;

import android.content.Intent;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.melderia.doctorxy.R;
import com.melderia.doctorxy.activity.ForgetPasswordActivity;
import com.melderia.doctorxy.api.DoctorChatApi;
import com.melderia.doctorxy.base.BaseFragment;

import java.util.HashMap;
import java.util.Map;

/** 手机号 + 密码登录 */
public class PasswordLoginFragment extends BaseFragment {

    private EditText mEditPhone;
    private EditText mEditPassword;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_layout_passwordlogin, null);
    }

    @Override
    public void initNewView() {
        initTitle("密码登录");

        // Both rows reuse the ids text_title and edit_content, so each lookup is scoped to its own
        // row's root view. A lookup on the whole view would return the first matching widget only.
        View phoneView = view.findViewById(R.id.view_phone);
        ((TextView) phoneView.findViewById(R.id.text_title)).setText(R.string.phone);
        mEditPhone = phoneView.findViewById(R.id.edit_content);
        mEditPhone.setHint(R.string.phone_hint);
        // The number input class brings up a numeric keyboard. The value is still read and sent as
        // text.
        mEditPhone.setInputType(InputType.TYPE_CLASS_NUMBER);

        View passwordView = view.findViewById(R.id.view_password);
        ((TextView) passwordView.findViewById(R.id.text_title)).setText("密码");
        mEditPassword = passwordView.findViewById(R.id.edit_content);
        mEditPassword.setHint(R.string.password_hint);
        mEditPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Hides the divider of the password row only; the phone row keeps its own divider.
        passwordView.findViewById(R.id.divider).setVisibility(View.GONE);

        view.findViewById(R.id.text_complete).setOnClickListener(this);
        view.findViewById(R.id.text_forget).setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_forget:
                Intent intent = new Intent(context, ForgetPasswordActivity.class);
                // The extra "type" is the string "1", not an int, so the receiving screen has to
                // read it as a string extra.
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
            case R.id.text_complete:
                Map<String, String> params = new HashMap<>();
                // Both values are trimmed, and nothing checks for empty input before login is
                // called.
                params.put("phone", mEditPhone.getText().toString().trim());
                params.put("password", mEditPassword.getText().toString().trim());
                LoginFragment.login(context, DoctorChatApi.API + DoctorChatApi.PASSWORD_LOGIN, params);
                break;
        }
    }
}
