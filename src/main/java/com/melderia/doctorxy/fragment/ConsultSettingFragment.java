/*
 * Shows and saves the settings of one consultation service, with the service kind chosen by the
 * "type" argument. initNewView reads the arguments and binds the views. initData relies on those
 * views to set the titles, then fetches the current settings, which setData copies into the note,
 * price and patient checkbox. The switch posts the open or closed status straight away and flips
 * itself back if the request fails. The submit button posts the note, the price and serviceuser.
 * The type, status and serviceuser fields are shared across these callbacks.
 */
package com.melderia.doctorxy.fragment;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melderia.doctorxy.R;
import com.melderia.doctorxy.base.BaseFragment;
import com.melderia.doctorxy.base.MyApplication;
import com.melderia.doctorxy.base.MySingleton;
import com.melderia.doctorxy.bean.ServiceSet;
import com.melderia.doctorxy.http.CommonLemonRequest;
import com.melderia.doctorxy.http.VolleyErrorHelper;
import com.melderia.doctorxy.util.StringUtils;
import com.melderia.doctorxy.view.LoadingView;
import com.melderia.doctorxy.view.SoftKeyBoardListener;
import com.melderia.doctorxy.view.WinToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Fragment:诊疗设置界面
 */
public class ConsultSettingFragment extends BaseFragment {
    private View mTitleView;
    private LinearLayout mLlBack;
    private TextView mTvTitle;
    private View mLlService;
    private EditText mEditNote, mEditPm;
    private TextView mTvPm;
    private CheckBox mCbPatient;
    private TextView mTvSubmitAgo, mTvName;
    private RelativeLayout mRlPatient;
    private Switch mSwitch;
    /**
     * Stays null until a fetch succeeds; the submit handler ignores clicks until then.
     */
    private List<ServiceSet> serviceSet;//数据集合
    /**
     * Service kind sent to every request, 1 by default; initSwitch and setCheck also treat 5 as a
     * kind with no editable panel.
     */
    private int type = 1;
    /**
     * 1 means the service is closed. It stays 0 when there are no arguments, so the switch starts
     * checked.
     */
    private int status;
    /**
     * Bit 1 marks patients as served, and 0 means nothing is selected, which submit rejects; set
     * from the server by setData.
     */
    private int serviceuser = 3;//服务对象

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with no parent, so layout params from the container are not applied.
        return inflater.inflate(R.layout.fragment_layout_consultsetting, null);
    }

    @Override
    public void initData() {
        // For any other type the title and name keep their layout text.
        switch (type) {
            case 1:
                mTvTitle.setText("图文咨询服务设置");
                mTvName.setText("图文咨询");
                break;
            case 2:
                mTvTitle.setText("电话咨询服务设置");
                mTvName.setText("电话咨询");
                break;
            case 3:
                mTvTitle.setText("视频咨询服务设置");
                mTvName.setText("视频咨询");
                break;
        }
        // Runs after the titles are set; the response arrives asynchronously and fills the form
        // through setData.
        getService();
    }

    @Override
    public void initNewView() {
        //获取传递数据
        Bundle bundle = getArguments();
        // A missing key falls back to type 1 and status 1.
        if (bundle != null) {
            type = bundle.getInt("type", 1);
            status = bundle.getInt("status", 1);
        }
        //初始化标题
        initTitleView();
        //初始化ScrollView
        initScrollView();
        //初始化Switch
        initSwitch();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                // Closes the whole host activity, not just this fragment.
                super.getActivity().finish();
                break;
        }
    }

    /**
     * 初始化标题
     */
    private void initTitleView() {
        mTitleView = view.findViewById(R.id.view_title);
        mTvTitle = mTitleView.findViewById(R.id.text_title);
        mTvTitle.setFocusable(true);
        mTvTitle.setFocusableInTouchMode(true);
        mLlBack = mTitleView.findViewById(R.id.ll_back);
        mLlBack.setVisibility(View.VISIBLE);
        mLlBack.setOnClickListener(this);
    }

    /**
     * 初始化ScrollView
     */
    private void initScrollView() {
        mLlService = view.findViewById(R.id.view_ago);
        mEditNote = mLlService.findViewById(R.id.edit_note);
        mEditPm = mLlService.findViewById(R.id.edit_pm);
        mTvPm = mLlService.findViewById(R.id.tv_pm);
        mCbPatient = mLlService.findViewById(R.id.rb_patient);
        mTvSubmitAgo = mLlService.findViewById(R.id.text_submit);
        mRlPatient = mLlService.findViewById(R.id.rl_patient);
        //点击切换患者勾选状态
        mRlPatient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere in the row toggles the box, which also fires the change
                // listener below.
                mCbPatient.setChecked(!mCbPatient.isChecked());
            }
        });
        // 点击勾选患者，设置医生服务针对对象
        mCbPatient.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Gold price text marks patients as selected; grey marks them as not selected.
                if (isChecked) {
                    mEditPm.setTextColor(getResources().getColor(R.color.gold));
                    mTvPm.setTextColor(getResources().getColor(R.color.gold));
                } else {
                    mEditPm.setTextColor(getResources().getColor(R.color.textcolor6));
                    mTvPm.setTextColor(getResources().getColor(R.color.textcolor6));
                }
                // Video consultation (type 3) replaces serviceuser outright with 1 or 0.
                if (type == 3) {
                    if (isChecked) {
                        serviceuser = 1;
                    } else {
                        serviceuser = 0;
                    }
                } else if (isChecked) {//图文、电话：只改患者一位，其他服务对象不变
                    // Only bit 1 changes: from 2, checking gives 2|1=3; from 3, unchecking gives
                    // 3&~1=2.
                    serviceuser = serviceuser | 1;
                } else {
                    serviceuser = serviceuser & ~1;
                }
            }
        });
        // 提交咨询服务设置
        mTvSubmitAgo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (serviceSet == null) {
                    return;//设置尚未取得
                }
                // An updatestatus of 0 on the first fetched record blocks the submit and shows a
                // once-per-day notice.
                if (serviceSet.size() != 0 && serviceSet.get(0).getUpdatestatus() == 0) {
                    WinToast.toast(getActivity(), "每天只能设置一次");
                } else {
                    // When patients are unchecked for type 3, or every bit is clear, serviceuser
                    // is 0 and submit is refused.
                    if (serviceuser == 0) {
                        WinToast.toast(getActivity(), "请选择服务对象");
                    } else {
                        updateServiceOption();
                    }
                }
            }
        });
        //设置改变字体颜色
        TextView mTv1 = mLlService.findViewById(R.id.tv_money);
        // Colours only the first character of the layout text, so the text must not be empty.
        SpannableStringBuilder style1 = new SpannableStringBuilder(mTv1.getText().toString());
        style1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tabcolor)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTv1.setText(style1);
        TextView mTv2 = mLlService.findViewById(R.id.tv_serviceper);
        SpannableStringBuilder style2 = new SpannableStringBuilder(mTv2.getText().toString());
        style2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tabcolor)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTv2.setText(style2);
        //编辑框监听,没有输入内容默认显示为0
        mEditPm.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText edit = (EditText) v;
                String content = edit.getText().toString();
                // Fills an empty price with "0" only when the field loses focus.
                if (!hasFocus) {//失去焦点时
                    if (StringUtils.isEmpty(content)) {
                        edit.setText("0");
                    }
                }
            }
        });
        SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
            }

            @Override
            public void keyBoardHide(int height) {
                // Hiding the keyboard drops focus, which in turn triggers the empty-to-"0" fill
                // above.
                mEditPm.clearFocus();
            }
        });
    }

    /**
     * 初始化Switch
     */
    private void initSwitch() {
        mTvName = view.findViewById(R.id.tv_name);
        mSwitch = view.findViewById(R.id.switchs);
        // mLlService is bound by initScrollView, which initNewView calls before this method.
        if (status == 1) {
            mSwitch.setChecked(false);
            mLlService.setVisibility(View.GONE);
        } else {
            mSwitch.setChecked(true);
            // Type 5 keeps the panel hidden even when the service is open.
            if (type == 5) {
                mLlService.setVisibility(View.GONE);
            } else {
                mLlService.setVisibility(View.VISIBLE);
            }
        }
        mSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time the click listener runs, the Switch has already toggled, so
                // updateService sends the new state.
                updateService();
            }
        });
    }

    /**
     * 提交咨询服务设置
     */
    private void updateServiceOption() {
        // Both response callbacks dismiss this loading view.
        LoadingView.show(getActivity());
        String url = "http://203.0.113.10:8080/doctorxy/yzx/user/updateserviceoption.do?";
        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", "" + MyApplication.getUserInfo().getUserid());
        params.put("type", "" + type);//1图文、2电话、3视频
        // Submitting always marks the service as open.
        params.put("closestatus", "2");//1未开通服务、2已开通服务
        params.put("intro", mEditNote.getText().toString());//简介
        params.put("patientmoney", mEditPm.getText().toString());//服务患者
        // These two amounts are always sent empty.
        params.put("yzxmoney", "");
        params.put("kfzxmoney", "");
        params.put("serviceuser", "" + serviceuser);
        MySingleton.getInstance(context).addToRequestQueue(new CommonLemonRequest(params, url,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LoadingView.dismisss();
                        String code = response.optString("result");
                        // A result of "0" means success, and the host activity is then closed; any
                        // other result shows the server's error text.
                        if ("0".equals(code)) {
                            WinToast.toast(context, "设置成功");
                            context.finish();
                        } else {
                            String error = response.optString("error");
                            WinToast.toast(context, error);
                        }
                    }

                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LoadingView.dismisss();
                        VolleyErrorHelper.getMessage(error, context);
                    }
                }
        ));//Volley请求结束
    }

    /**
     * 修改医生服务状态
     */
    private void updateService() {
        String url = "http://203.0.113.10:8080/doctorxy/yzx/user/updateserviceoptionforlimit.do?";
        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", "" + MyApplication.getUserInfo().getUserid());
        params.put("type", "" + type);
        // The switch has already changed, so this sends the state the user just chose.
        if (mSwitch.isChecked()) {
            params.put("closestatus", "2");//1未开通服务、2已开通服务
        } else {
            params.put("closestatus", "1");
        }
        MySingleton.getInstance(context).addToRequestQueue(new CommonLemonRequest(params, url,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        String code = response.optString("result");
                        if ("0".equals(code)) {

                            // On success the panel visibility follows the new switch state.
                            setCheck();
                        } else {
                            // On failure the switch is flipped back, so it again shows the state
                            // the server still holds.
                            mSwitch.setChecked(!mSwitch.isChecked());
                            setCheck();
                            String error = response.optString("error");
                            WinToast.toast(context, error);
                        }
                    }

                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mSwitch.setChecked(!mSwitch.isChecked());
                        setCheck();
                        LoadingView.dismisss();
                        VolleyErrorHelper.getMessage(error, context);
                    }
                }
        ));//Volley请求结束
    }

    /**
     * 获取诊疗设置服务
     */
    private void getService() {
        String url = "http://203.0.113.10:8080/doctorxy/yzx/user/findserviceoption.do?";
        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", "" + MyApplication.getUserInfo().getUserid());
        params.put("type", "" + type);//1图文、2电话、3视频
        MySingleton.getInstance(context).addToRequestQueue(new CommonLemonRequest(params, url,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A JSONException from setData is only printed, and the form keeps its
                            // defaults.
                            setData(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LoadingView.dismisss();
                        VolleyErrorHelper.getMessage(error, context);
                    }
                }
        ));//Volley请求结束
    }

    /**
     * 设置服务设置内容
     *
     * @param response
     * @throws JSONException
     */
    public void setData(JSONObject response) throws JSONException {
        Log.i("response----------", response.toString());
        String code = response.optString("result");
        if ("0".equals(code)) {
            String data = response.optString("data");
            Gson gson = new Gson();
            // Parses the "data" string as a list; only the first element is used.
            serviceSet = gson.fromJson(data, new TypeToken<List<ServiceSet>>() {
            }.getType());
            // With an empty list the fields, serviceuser and the checkbox keep their defaults.
            if (serviceSet.size() != 0) {
                mEditNote.setText(serviceSet.get(0).getIntro());
                mEditPm.setText("" + serviceSet.get(0).getPatientmoney());
                serviceuser = serviceSet.get(0).getServiceuser();
                setType();
            }

        } else {
            String error = response.optString("error");
            WinToast.toast(context, error);
        }
    }

    /**
     * 设置是否启动
     */
    private void setCheck() {
        // Applies the same visibility rules as initSwitch, based on the current switch state.
        if (mSwitch.isChecked()) {
            if (type == 5) {
                mLlService.setVisibility(View.GONE);
            } else {
                mLlService.setVisibility(View.VISIBLE);
            }
        } else {
            mLlService.setVisibility(View.GONE);
        }
    }

    /**
     * 按服务对象类型设置勾选状态与字体颜色
     */
    private void setType() {
        // Setting the checkbox fires its change listener whenever the checked state changes, and
        // that listener recomputes serviceuser under its type rules. Values other than 1, 2 or 3
        // leave the checkbox and colours as they are.
        switch (serviceuser) {
            case 1:
                mCbPatient.setChecked(true);
                mEditPm.setTextColor(getResources().getColor(R.color.gold));
                mTvPm.setTextColor(getResources().getColor(R.color.gold));
                break;
            case 2:
                mCbPatient.setChecked(false);
                mEditPm.setTextColor(getResources().getColor(R.color.textcolor6));
                mTvPm.setTextColor(getResources().getColor(R.color.textcolor6));
                break;
            case 3:
                mCbPatient.setChecked(true);
                mEditPm.setTextColor(getResources().getColor(R.color.gold));
                mTvPm.setTextColor(getResources().getColor(R.color.gold));
                break;
        }
    }
}
