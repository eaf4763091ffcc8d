/*
 * Form for publishing a case with five required text fields, built from three parallel arrays:
 * ROWS gives each row's layout id, NAMES its label and hint, and KEYS its request parameter.
 * initNewView fills mEdits in the same order. The title-bar send button posts all five fields
 * through SendSomeFragment.send, which closes the screen on success.
 */
package com.melderia.doctorxy.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.melderia.doctorxy.R;
import com.melderia.doctorxy.api.DoctorChatApi;
import com.melderia.doctorxy.base.BaseFragment;
import com.melderia.doctorxy.base.MyApplication;
import com.melderia.doctorxy.view.WinToast;

import java.util.HashMap;
import java.util.Map;

/**
 * 发表病例：标题、病史、检查结果、鉴别诊断、治疗方案
 */
public class SendCasesFragment extends BaseFragment {
    /**
     * ROWS, NAMES and KEYS must keep the same length and order, because index i in each describes
     * the same field.
     */
    private static final int[] ROWS = {R.id.view_casetitle, R.id.view_history, R.id.view_report, R.id.view_discuss, R.id.view_treatment};
    private static final String[] NAMES = {"标题", "病史", "检查结果", "鉴别诊断", "治疗方案"};
    private static final String[] KEYS = {"title", "diseasehistory", "report", "discuss", "treatment"};
    private EditText[] mEdits = new EditText[ROWS.length];

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_layout_sendcases, container, false);
    }

    @Override
    public void initNewView() {
        initTitle("发表病例");
        // Turns the title bar's "text_share" view into the send button and routes its clicks to
        // this fragment's onClick.
        SendSomeFragment.showSend(view, this);
        for (int i = 0; i < ROWS.length; i++) {
            View row = view.findViewById(ROWS[i]);
            ((TextView) row.findViewById(R.id.text_title)).setText(NAMES[i]);
            mEdits[i] = row.findViewById(R.id.edit_content);
            mEdits[i].setHint("请输入" + NAMES[i]);
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_share:
                Map<String, String> params = new HashMap<>();
                params.put("userid", "" + MyApplication.getUserInfo().getUserid());
                // Fields are checked in array order, and the first empty one stops the submit. For
                // example, a filled title with an empty history prompts for 病史 and sends nothing.
                for (int i = 0; i < ROWS.length; i++) {
                    String text = mEdits[i].getText().toString().trim();
                    if (TextUtils.isEmpty(text)) {
                        WinToast.toast(context, "请输入" + NAMES[i]);
                        return;
                    }
                    params.put(KEYS[i], text);
                }
                SendSomeFragment.send(this, DoctorChatApi.SEND_DISEASE, params);
                break;
        }
    }
}
