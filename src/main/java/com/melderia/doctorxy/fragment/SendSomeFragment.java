/*
 * Screen for posting a short text status, plus two package-level helpers that SendCasesFragment
 * also uses. showSend turns the title bar's share view into a visible send button routed to a
 * given listener. send posts a parameter map to API plus a path, shows a loading overlay while
 * waiting, and finishes the host activity when the reply reports success. onClick here checks the
 * single content field, adds the current user's id and calls send.
 */
package com.melderia.doctorxy.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.melderia.doctorxy.R;
import com.melderia.doctorxy.api.DoctorChatApi;
import com.melderia.doctorxy.base.BaseFragment;
import com.melderia.doctorxy.base.MyApplication;
import com.melderia.doctorxy.base.MySingleton;
import com.melderia.doctorxy.http.CommonLemonRequest;
import com.melderia.doctorxy.http.VolleyErrorHelper;
import com.melderia.doctorxy.view.LoadingView;
import com.melderia.doctorxy.view.WinToast;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 发表说说
 */
public class SendSomeFragment extends BaseFragment {
    private EditText mEditContent;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_layout_sendsome, container, false);
    }

    @Override
    public void initNewView() {
        initTitle("发表说说");
        showSend(view, this);
        mEditContent = view.findViewById(R.id.edit_content);
    }

    @Override
    public void initData() {
    }

    /** 标题栏右上角的“发表” */
    static void showSend(View view, View.OnClickListener listener) {
        // The button is looked up inside the "view_title" layout, so the view passed in must
        // contain that title bar.
        TextView tvSend = view.findViewById(R.id.view_title).findViewById(R.id.text_share);
        tvSend.setText("发表");
        tvSend.setVisibility(View.VISIBLE);
        tvSend.setOnClickListener(listener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_share:
                String content = mEditContent.getText().toString().trim();
                // Trimming turns whitespace-only content into an empty string, which is rejected
                // before any request is made.
                if (TextUtils.isEmpty(content)) {
                    WinToast.toast(context, "请输入内容");
                    return;
                }
                Map<String, String> params = new HashMap<>();
                params.put("userid", "" + MyApplication.getUserInfo().getUserid());
                params.put("content", content);
                send(this, DoctorChatApi.SEND_SAID, params);
                break;
        }
    }

    /** 提交，成功后提示并关闭页面 */
    static void send(final BaseFragment fragment, String api, Map<String, String> params) {
        // The callbacks run later, when the reply arrives, and each one reads the fragment's
        // activity at that time.
        LoadingView.show(fragment.getActivity());
        MySingleton.getInstance(fragment.getActivity()).addToRequestQueue(new CommonLemonRequest(params, DoctorChatApi.API + api, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LoadingView.dismisss();
                // Success means a "result" of exactly "0". Any other value shows the server's
                // "error" text and leaves the screen and its input open.
                if ("0".equals(response.optString("result"))) {
                    WinToast.toast(fragment.getActivity(), "发表成功");
                    fragment.getActivity().finish();
                } else {
                    WinToast.toast(fragment.getActivity(), response.optString("error"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LoadingView.dismisss();
                VolleyErrorHelper.getMessage(error, fragment.getActivity());
            }
        }));
    }
}
