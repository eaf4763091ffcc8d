/*
 * Lists the signed-in user's patients from PATIENTLIST, unpaged, and lets the user write a
 * prescription for one of them. Tapping a row stores that patient, names them in the label and
 * reveals the writing area. tv_send then calls send, which checks the text and posts
 * SENDPRESCRIPTION for the stored patient. List loading, refresh and back handling come from
 * RefreshListFragment; this class supplies its own layout, adapter and extra widgets.
 */
package com.melderia.doctorxy.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.melderia.doctorxy.R;
import com.melderia.doctorxy.adapter.PatientListAdapter;
import com.melderia.doctorxy.api.DoctorChatApi;
import com.melderia.doctorxy.base.MyApplication;
import com.melderia.doctorxy.base.MySingleton;
import com.melderia.doctorxy.bean.Patient;
import com.melderia.doctorxy.http.CommonLemonRequest;
import com.melderia.doctorxy.http.VolleyErrorHelper;
import com.melderia.doctorxy.view.LoadingView;
import com.melderia.doctorxy.view.WinToast;

import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 开处方：我的患者（PATIENTLIST），选一位后填写处方内容发送（SENDPRESCRIPTION）
 */
public class PrescriptionUserFragment extends RefreshListFragment<Patient> {
    /**
     * The chosen patient. It is null until a row is tapped, and send reads its userid.
     */
    private Patient patient;
    private TextView tvPatient;
    private EditText editContent;

    @Override
    protected String title() {
        return "开处方";
    }

    @Override
    protected String url() {
        return DoctorChatApi.API + DoctorChatApi.PATIENTLIST;
    }

    @Override
    protected Type type() {
        return new TypeToken<List<Patient>>() {}.getType();
    }

    @Override
    protected int layout() {
        // Custom layout with the patient label, content editor and send button. It must still
        // contain the ids the parent looks up: view_title, view_nodata, refresh and list_comm.
        return R.layout.fragment_layout_prescription_user;
    }

    @Override
    protected void putParams(Map<String, String> params) {
        params.put("puserid", "" + MyApplication.getUserInfo().getUserid());
    }

    @Override
    protected BaseAdapter adapter() {
        // The parent calls adapter() from initView after inflating layout(), so the extra widgets
        // are looked up and wired here.
        tvPatient = view.findViewById(R.id.tv_patient);
        editContent = view.findViewById(R.id.edit_content);
        view.findViewById(R.id.tv_send).setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // A later tap replaces the selection, and text already typed stays in the editor.
                patient = list.get(position);
                tvPatient.setText("开给：" + patient.getName());
                view.findViewById(R.id.ll_write).setVisibility(View.VISIBLE);
            }
        });
        return new PatientListAdapter(context, list);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_send) {
            send();
        } else {
            // Other clicks, such as the back button, go to the parent's handler.
            super.onClick(v);
        }
    }

    private void send() {
        String content = editContent.getText().toString().trim();
        // The text is trimmed first, so whitespace-only input counts as empty and no request is
        // sent.
        if (content.isEmpty()) {
            WinToast.toast(context, "请输入处方内容");
            return;
        }
        LoadingView.show(context);
        Map<String, String> params = new HashMap<>();
        params.put("puserid", "" + MyApplication.getUserInfo().getUserid());
        // patient must already have been set by a row tap when this runs.
        params.put("userid", "" + patient.getUserid());
        params.put("content", content);
        MySingleton.getInstance(context).addToRequestQueue(new CommonLemonRequest(params, DoctorChatApi.API + DoctorChatApi.SENDPRESCRIPTION, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LoadingView.dismisss();
                if ("0".equals(response.optString("result"))) {
                    // On success only the text is cleared. The selected patient stays, so another
                    // prescription for them can be sent straight away.
                    editContent.setText("");
                    WinToast.toast(context, "处方已发送");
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
