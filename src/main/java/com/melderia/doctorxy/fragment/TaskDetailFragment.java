/*
 * Detail screen for one consultation task, passed in as the serializable "task" argument. The task
 * is wrapped in a one-item list and handed to TaskAdapter, whose answer, chat, refuse and
 * endAnswer actions at position 0 carry out the buttons. A DataSetObserver re-runs showStatus
 * whenever the adapter reports a change, and an empty list finishes the activity. initData fetches
 * the patient's profile, which replaces the name taken from the task, fills in sex and phone, and
 * is later passed to the reservation screen.
 */
package com.melderia.doctorxy.fragment;

import android.content.Intent;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.melderia.doctorxy.R;
import com.melderia.doctorxy.activity.ReservationActivity;
import com.melderia.doctorxy.adapter.TaskAdapter;
import com.melderia.doctorxy.api.DoctorChatApi;
import com.melderia.doctorxy.base.BaseFragment;
import com.melderia.doctorxy.base.MyApplication;
import com.melderia.doctorxy.base.MySingleton;
import com.melderia.doctorxy.bean.Task;
import com.melderia.doctorxy.bean.UserInfo;
import com.melderia.doctorxy.http.CommonLemonRequest;
import com.melderia.doctorxy.http.VolleyErrorHelper;
import com.melderia.doctorxy.util.StringUtils;
import com.melderia.doctorxy.view.ActionTimeDialog;
import com.melderia.doctorxy.view.WinToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 问诊/任务详情：内容、患者（PATITENDEATIL），按状态可解答、拒绝、对话、结束（TaskAdapter 的操作）
 */
public class TaskDetailFragment extends BaseFragment {
    /**
     * Display names indexed by task type; index 0 is blank, so types 1 to 5 map to the five
     * consultation kinds.
     */
    private static final String[] TYPES = {"", "图文问诊", "免费义诊", "电话问诊", "视频问诊", "加号"};
    private Task task;
    /**
     * Backing list shared with mTaskAdapter. showStatus treats an empty list as meaning the task
     * is gone and closes the screen.
     */
    private List<Task> mList = new ArrayList<>();
    private TaskAdapter mTaskAdapter;
    private TextView mTvPatient, mTvPatientInfo, mTvStatus, mTvCancle, mTvCustom;
    /**
     * Stays null until the profile request succeeds.
     */
    private UserInfo patient;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_layout_task_detail, container, false);
    }

    @Override
    public void initNewView() {
        // getArguments must be non-null and hold "task". The same object goes into the adapter's
        // list, so changes made through either reference show in both.
        task = (Task) getArguments().getSerializable("task");
        mList.add(task);
        mTaskAdapter = new TaskAdapter(context, mList, 0);
        // Registered before the first showStatus call, so every later change notification from the
        // adapter refreshes the status text and buttons.
        mTaskAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                showStatus();
            }
        });
        initTitle("问诊详情");
        View patientView = view.findViewById(R.id.view_patient);
        mTvPatient = patientView.findViewById(R.id.text_name);
        mTvPatientInfo = patientView.findViewById(R.id.text_content);
        // Shows the name from the task until the profile reply replaces it.
        mTvPatient.setText(task.getName());
        View statusView = view.findViewById(R.id.view_status);
        ((TextView) statusView.findViewById(R.id.text_name)).setText(TYPES[task.getType()]);
        mTvStatus = statusView.findViewById(R.id.text_content);
        View timeView = view.findViewById(R.id.view_time);
        ((TextView) timeView.findViewById(R.id.text_name)).setText("时间");
        ((TextView) timeView.findViewById(R.id.text_content)).setText(task.getDate());
        ((TextView) view.findViewById(R.id.tv_title)).setText(task.getTitle());
        ((TextView) view.findViewById(R.id.tv_content)).setText(task.getContent());
        mTvCancle = view.findViewById(R.id.tv_cancle);
        mTvCustom = view.findViewById(R.id.tv_custom);
        mTvCancle.setOnClickListener(this);
        mTvCustom.setOnClickListener(this);
        TextView reserve = view.findViewById(R.id.tv_reserve);
        reserve.setText(task.getType() == 5 ? "修改预约" : "预约加号");
        reserve.setOnClickListener(this);
        showStatus();
    }

    @Override
    public void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("userid", "" + task.getUserid());
        MySingleton.getInstance(context).addToRequestQueue(new CommonLemonRequest(params, DoctorChatApi.API + DoctorChatApi.PATITENDEATIL,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if ("0".equals(response.optString("result"))) {
                            patient = new Gson().fromJson(response.optString("data"), UserInfo.class);
                            mTvPatient.setText(patient.getName());
                            // Sex 1 is shown as male and any other value as female, followed by
                            // two spaces and the phone number.
                            mTvPatientInfo.setText((patient.getSex() == 1 ? "男" : "女") + "  " + patient.getPhone());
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

    /**
     * Status 0 is pending, with the answer and refuse buttons. Status 1 is in progress, with the
     * continue-chat and end-task buttons. Any other status is completed, and both buttons are
     * hidden. Phone and video tasks (types 3 and 4) also hide the first button at status 1.
     * Example: type 3 at status 1 shows only 结束任务, while type 1 at status 1 shows both buttons.
     */
    private void showStatus() {
        if (mList.isEmpty()) {
            getActivity().finish();
            return;
        }
        int status = task.getStatus();
        boolean call = task.getType() == 3 || task.getType() == 4;
        mTvStatus.setText(status == 0 ? "待处理" : status == 1 ? "待执行" : "已完成");
        mTvCancle.setText(status == 0 ? "解答" : "继续对话");
        mTvCustom.setText(status == 0 ? "拒绝解答" : "结束任务");
        // && binds tighter than ||, so the button shows at status 0, or at status 1 on a task that
        // is not phone or video.
        mTvCancle.setVisibility(status == 0 || status == 1 && !call ? View.VISIBLE : View.GONE);
        mTvCustom.setVisibility(status <= 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancle:
                // Status 1 continues the chat. A pending phone or video task first opens a time
                // dialog and, when that succeeds, marks the task in progress locally and refreshes
                // the buttons. Any other pending task is answered through the adapter.
                if (task.getStatus() == 1) {
                    mTaskAdapter.chat(0);
                } else if (task.getType() == 3 || task.getType() == 4) {
                    ActionTimeDialog dialog = new ActionTimeDialog(context, task.getImgtextid());
                    dialog.setUpdateListener(new ActionTimeDialog.StarCommentListener() {
                        @Override
                        public void succsess() {
                            task.setStatus(1);
                            showStatus();
                        }
                    });
                    dialog.show();
                } else {
                    mTaskAdapter.answer(0);
                }
                break;
            case R.id.tv_custom:
                // Pending tasks are refused; any other status ends the task through the adapter.
                if (task.getStatus() == 0) {
                    mTaskAdapter.refuse(0);
                } else {
                    mTaskAdapter.endAnswer(0);
                }
                break;
            case R.id.tv_reserve:
                // 加号任务修改原预约，其他问诊为该患者新建加号预约
                String price = MyApplication.getUserInfo().getUserjson().getPrice();
                Intent intent = new Intent(context, ReservationActivity.class);
                intent.putExtra("type", 5);
                intent.putExtra("user", patient);
                intent.putExtra("taskid", task.getType() == 5 ? task.getTaskid() : 0);
                intent.putExtra("entrance", 1);
                // An empty price is sent as 0; otherwise the string is parsed as an integer.
                intent.putExtra("price", StringUtils.isEmpty(price) ? 0 : Integer.parseInt(price));
                startActivity(intent);
                break;
        }
    }
}
