/*
 * Feedback screen that reuses the text edit layout: the submit button first checks the trimmed
 * text, and only non-empty text goes to sendFeedback, which posts userid and the text to FEEDBACK.
 * On result "0" it thanks the user and closes the activity; otherwise the server's error text or
 * the Volley error message is shown and the typed text stays for another try.
 */
package com.melderia.doctorxy.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.melderia.doctorxy.R;
import com.melderia.doctorxy.api.DoctorChatApi;
import com.melderia.doctorxy.base.BaseFragment;
import com.melderia.doctorxy.base.MyApplication;
import com.melderia.doctorxy.base.MySingleton;
import com.melderia.doctorxy.http.CommonLemonRequest;
import com.melderia.doctorxy.http.VolleyErrorHelper;
import com.melderia.doctorxy.util.StringUtils;
import com.melderia.doctorxy.view.WinToast;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** 帮助与反馈 */
public class HelpFragments extends BaseFragment {

    private EditText mEditContent;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_layout_textedit, null);
    }

    @Override
    public void initNewView() {
        initTitle(getString(R.string.myhelp));
        mEditContent = view.findViewById(R.id.edit_content);
        mEditContent.setHint("请输入您的问题或建议");
        view.findViewById(R.id.text_submit).setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_submit:
                String content = mEditContent.getText().toString().trim();
                // Runs on the trimmed text, so input made only of whitespace is checked as an
                // empty string.
                if (StringUtils.isEmpty(content)) {
                    WinToast.toast(context, "反馈内容不能为空");
                } else {
                    sendFeedback(content);
                }
                break;
        }
    }

    private void sendFeedback(String content) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", MyApplication.getUserInfo().getUserid() + "");
        params.put("content", content);
        // No loading view or button lock is used here, so each tap made before a reply sends its
        // own request.
        MySingleton.getInstance(context).addToRequestQueue(new CommonLemonRequest(params, DoctorChatApi.API + DoctorChatApi.FEEDBACK, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Result "0" means success; any other value shows the error field, which optString
                // returns as "" when it is absent.
                if ("0".equals(response.optString("result"))) {
                    WinToast.toast(context, "提交成功，感谢您的反馈");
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
