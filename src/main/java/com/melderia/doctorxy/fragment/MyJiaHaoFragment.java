/*
 * Shows a weekly schedule of seven day rows and lets the user edit and save it to a server. Each
 * row has a four-way radio choice and a number field, and the screen also has one price field.
 * initNewView wires the rows and then fills them from the cached user's day list. Checking a radio
 * button in a row updates that row's status field through its listener, so these status fields are
 * the state shared between the listeners and saveJiahao. Pressing the submit view sends the
 * statuses, the numbers and the price as one JSON string, and a successful reply replaces the
 * cached user's schedule and closes the activity.
 */
package com.melderia.doctorxy.fragment;

import android.support.annotation.IdRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.melderia.doctorxy.R;
import com.melderia.doctorxy.base.BaseFragment;
import com.melderia.doctorxy.base.MyApplication;
import com.melderia.doctorxy.base.MySingleton;
import com.melderia.doctorxy.bean.UserInfo;
import com.melderia.doctorxy.http.CommonLemonRequest;
import com.melderia.doctorxy.http.VolleyErrorHelper;
import com.melderia.doctorxy.view.ContainsEmojiEditText;
import com.melderia.doctorxy.view.LoadingView;
import com.melderia.doctorxy.view.WinToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 项目名称：Doctorxy
 * 类描述：加号
 */
public class MyJiaHaoFragment extends BaseFragment {

    private View mTitleView;
    private TextView mTvTitle;
    private LinearLayout mLlBack;
    private ContainsEmojiEditText mEditPrice;
    private TextView mTvSave;
    private TextView mTvTitle1;
    private TextView mTvTitle2;
    private TextView mTvTitle3;
    private TextView mTvTitle4;
    private TextView mTvTitle5;
    private TextView mTvTitle6;
    private TextView mTvTitle7;
    private UserInfo userInfo;
    private RadioGroup mRg1;
    private RadioGroup mRg2;
    private RadioGroup mRg3;
    private RadioGroup mRg4;
    private RadioGroup mRg5;
    private RadioGroup mRg6;
    private RadioGroup mRg7;
    private ContainsEmojiEditText mEditNum1;
    private ContainsEmojiEditText mEditNum2;
    private ContainsEmojiEditText mEditNum3;
    private ContainsEmojiEditText mEditNum4;
    private ContainsEmojiEditText mEditNum5;
    private ContainsEmojiEditText mEditNum6;
    private ContainsEmojiEditText mEditNum7;
    /**
     * Per-day status: 1, 2, 3 and 4 stand for rl_quantian, rl_shangwu, rl_xiawu and rl_tingzhen. A
     * field stays 0 until its row's listener runs, and saveJiahao sends that 0 as it is.
     */
    private int status1;
    private int status2;
    private int status3;
    private int status4;
    private int status5;
    private int status6;
    private int status7 = 4;
    /**
     * Set once in initTitleView from the cached user and read by position in addData, where index
     * 0 is Monday.
     */
    List<UserInfo.UserjsonBean.DataBean> dataBean;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        // Inflating with a null parent means the layout root's layout_ attributes are not resolved
        // against container.
        return inflater.inflate(R.layout.fragment_layout_jiahao, null);
    }

    /**
     * Intentionally empty: all loading of data from the cached user happens in initNewView.
     */
    @Override
    public void initData() {

    }

    @Override
    public void initNewView() {
        // Despite its name, initTitleView builds and fills the whole screen, not only the title
        // bar.
        initTitleView();
    }

    /**
     * Requires the view field to already hold the inflated layout, because every widget here is
     * looked up from it. The steps run in a fixed order: find the widgets, attach the listeners,
     * then fill the rows. Filling must come last so that the checks made while filling reach the
     * listeners.
     */
    private void initTitleView() {
        mTitleView = view.findViewById(R.id.view_title);
        mTvTitle = mTitleView.findViewById(R.id.text_title);
        mTvTitle.setText("加号服务设置");
        mLlBack = mTitleView.findViewById(R.id.ll_back);
        mLlBack.setVisibility(View.VISIBLE);
        // The fragment itself is the click listener, so both the back view and the submit view are
        // handled in onClick below.
        mLlBack.setOnClickListener(this);
        mEditPrice = view.findViewById(R.id.edit_price);
        mTvSave = view.findViewById(R.id.text_submit);
        mTvSave.setOnClickListener(this);

        // All seven rows use the same child ids (tv_title, radioGroup_chuzhen_id, edit_number).
        // Each lookup is therefore scoped to its row's container, because looking up from the root
        // would return the first matching row every time.
        View view1 = view.findViewById(R.id.view1);
        mTvTitle1 = view1.findViewById(R.id.tv_title);
        mTvTitle1.setText("周一出诊及加号安排");
        mRg1 = view1.findViewById(R.id.radioGroup_chuzhen_id);
        mEditNum1 = view1.findViewById(R.id.edit_number);

        // Maps the checked button to status1; for example, checking rl_xiawu sets it to 3. If the
        // group is cleared, the checked id is -1, no case matches, and status1 keeps its last
        // value.
        mRg1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                int id = group.getCheckedRadioButtonId();
                switch (id) {
                    case R.id.rl_quantian:
                        status1 = 1;
                        break;
                    case R.id.rl_shangwu:
                        status1 = 2;
                        break;
                    case R.id.rl_xiawu:
                        status1 = 3;
                        break;
                    case R.id.rl_tingzhen:
                        status1 = 4;
                        break;
                }
            }
        });

        View view2 = view.findViewById(R.id.view2);
        mTvTitle2 = view2.findViewById(R.id.tv_title);
        mTvTitle2.setText("周二出诊及加号安排");
        mRg2 = view2.findViewById(R.id.radioGroup_chuzhen_id);
        mEditNum2 = view2.findViewById(R.id.edit_number);
        // Same mapping as Monday's listener, but it writes status2.
        mRg2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                int id = group.getCheckedRadioButtonId();
                switch (id) {
                    case R.id.rl_quantian:
                        status2 = 1;
                        break;
                    case R.id.rl_shangwu:
                        status2 = 2;
                        break;
                    case R.id.rl_xiawu:
                        status2 = 3;
                        break;
                    case R.id.rl_tingzhen:
                        status2 = 4;
                        break;
                }
            }
        });

        View view3 = view.findViewById(R.id.view3);
        mTvTitle3 = view3.findViewById(R.id.tv_title);
        mTvTitle3.setText("周三出诊及加号安排");
        mRg3 = view3.findViewById(R.id.radioGroup_chuzhen_id);
        mEditNum3 = view3.findViewById(R.id.edit_number);
        // Same mapping, writing status3.
        mRg3.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                int id = group.getCheckedRadioButtonId();
                switch (id) {
                    case R.id.rl_quantian:
                        status3 = 1;
                        break;
                    case R.id.rl_shangwu:
                        status3 = 2;
                        break;
                    case R.id.rl_xiawu:
                        status3 = 3;
                        break;
                    case R.id.rl_tingzhen:
                        status3 = 4;
                        break;
                }
            }
        });

        View view4 = view.findViewById(R.id.view4);
        mTvTitle4 = view4.findViewById(R.id.tv_title);
        mTvTitle4.setText("周四出诊及加号安排");
        mRg4 = view4.findViewById(R.id.radioGroup_chuzhen_id);
        mEditNum4 = view4.findViewById(R.id.edit_number);
        // Same mapping, writing status4.
        mRg4.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                int id = group.getCheckedRadioButtonId();
                switch (id) {
                    case R.id.rl_quantian:
                        status4 = 1;
                        break;
                    case R.id.rl_shangwu:
                        status4 = 2;
                        break;
                    case R.id.rl_xiawu:
                        status4 = 3;
                        break;
                    case R.id.rl_tingzhen:
                        status4 = 4;
                        break;
                }
            }
        });

        View view5 = view.findViewById(R.id.view5);
        mTvTitle5 = view5.findViewById(R.id.tv_title);
        mTvTitle5.setText("周五出诊及加号安排");
        mRg5 = view5.findViewById(R.id.radioGroup_chuzhen_id);
        mEditNum5 = view5.findViewById(R.id.edit_number);
        // Same mapping, writing status5.
        mRg5.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                int id = group.getCheckedRadioButtonId();
                switch (id) {
                    case R.id.rl_quantian:
                        status5 = 1;
                        break;
                    case R.id.rl_shangwu:
                        status5 = 2;
                        break;
                    case R.id.rl_xiawu:
                        status5 = 3;
                        break;
                    case R.id.rl_tingzhen:
                        status5 = 4;
                        break;
                }
            }
        });


        View view6 = view.findViewById(R.id.view6);
        mTvTitle6 = view6.findViewById(R.id.tv_title);
        mTvTitle6.setText("周六出诊及加号安排");
        mRg6 = view6.findViewById(R.id.radioGroup_chuzhen_id);
        mEditNum6 = view6.findViewById(R.id.edit_number);
        // Same mapping, writing status6.
        mRg6.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                int id = group.getCheckedRadioButtonId();
                switch (id) {
                    case R.id.rl_quantian:
                        status6 = 1;
                        break;
                    case R.id.rl_shangwu:
                        status6 = 2;
                        break;
                    case R.id.rl_xiawu:
                        status6 = 3;
                        break;
                    case R.id.rl_tingzhen:
                        status6 = 4;
                        break;
                }
            }
        });

        View view7 = view.findViewById(R.id.view7);
        mTvTitle7 = view7.findViewById(R.id.tv_title);
        mTvTitle7.setText("周日出诊及加号安排");
        mRg7 = view7.findViewById(R.id.radioGroup_chuzhen_id);
        mEditNum7 = view7.findViewById(R.id.edit_number);
        // Sunday is preselected as rl_tingzhen. This call runs before mRg7 has a listener, so
        // status7 starts at 4 to match it.
        mRg7.check(R.id.rl_tingzhen);
        // From here on, any change to Sunday's group, including one made by addData, writes
        // status7.
        mRg7.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                int id = group.getCheckedRadioButtonId();
                switch (id) {
                    case R.id.rl_quantian:
                        status7 = 1;
                        break;
                    case R.id.rl_shangwu:
                        status7 = 2;
                        break;
                    case R.id.rl_xiawu:
                        status7 = 3;
                        break;
                    case R.id.rl_tingzhen:
                        status7 = 4;
                        break;
                }
            }
        });

        View viewLine = view7.findViewById(R.id.divider);
        // Only the Sunday row's divider is hidden; the other six rows keep theirs.
        viewLine.setVisibility(View.GONE);

        // This local shadows the userInfo field. The cached user must have a non-null userjson and
        // data list here, because both are dereferenced without checks.
        UserInfo userInfo = MyApplication.getUserInfo();
        UserInfo.UserjsonBean userjsonBean = userInfo.getUserjson();
        dataBean = userjsonBean.getData();

        // The price field starts with the cached price, and saveJiahao later sends back whatever
        // text it then holds.
        mEditPrice.setText(userInfo.getUserjson().getPrice());

        // Fill the rows only when the server returned exactly seven day entries. Index 0 is Monday
        // and index 6 is Sunday, matching weeks 1 to 7 in saveJiahao. Any other count leaves every
        // row at its layout default and every status at 0 but Sunday's 4.
        if (dataBean.size() == 7) {
            // The status fields change here only indirectly: addData checks a button, and the
            // listener attached above writes the field. The first argument is an int passed by
            // value, so addData cannot change it.
            addData(status1, mEditNum1, mRg1, 0);
            addData(status2, mEditNum2, mRg2, 1);
            addData(status3, mEditNum3, mRg3, 2);
            addData(status4, mEditNum4, mRg4, 3);
            addData(status5, mEditNum5, mRg5, 4);
            addData(status6, mEditNum6, mRg6, 5);
            addData(status7, mEditNum7, mRg7, 6);
        }

    }

    /**
     * Copies one day entry into a row: the number goes into the edit text as a string, and the
     * status goes to the matching radio button. For example, an entry with status 2 and num 5
     * checks rl_shangwu and shows 5, and the row's listener then sets its field to 2. A status
     * outside 1 to 4 leaves both the group and the field unchanged. Checking the id that is
     * already checked fires no listener, so the field keeps whatever value it already had.
     */
    public void addData(int status, ContainsEmojiEditText editNum, RadioGroup radioGroup, int index) {

        // This local shadows the status1 field and holds the entry's server status for the given
        // index, not Monday's value.
        int status1 = dataBean.get(index).getStatus();
        editNum.setText(dataBean.get(index).getNum() + "");
        switch (status1) {
            case 1:
                radioGroup.check(R.id.rl_quantian);
                break;
            case 2:
                radioGroup.check(R.id.rl_shangwu);
                break;
            case 3:
                radioGroup.check(R.id.rl_xiawu);
                break;
            case 4:
                radioGroup.check(R.id.rl_tingzhen);
                break;
            default:
                break;

        }
    }

    /**
     * Sends two parameters, puserid and json. The json value is a string of the form
     * {"price":"80","data":[{"week":1,"status":2,"num":"5"},...]} with seven entries, week 1 to 7
     * for Monday to Sunday. status comes from the fields, while num and price are the raw edit
     * text strings, so an empty field goes out as an empty string.
     */
    private void saveJiahao() {
        // The loading view stays up until onErrorResponse or setData dismisses it.
        LoadingView.show(context);
        String url = "http://203.0.113.10:8080/doctorxy/img/api/saveUserPlus.do?";
        Map<String, String> params = new HashMap<>();
        // The map holds only strings, so the user id is turned into text by appending an empty
        // string.
        params.put("puserid", MyApplication.getUserInfo().getUserid() + "");
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject11 = new JSONObject();
            // The week numbers here must match the order used by addData's index, which is 0 to 6
            // for the same days.
            jsonObject11.put("week", 1);
            jsonObject11.put("status", status1);
            jsonObject11.put("num", mEditNum1.getText().toString());
            jsonArray.put(jsonObject11);

            JSONObject jsonObject12 = new JSONObject();
            jsonObject12.put("week", 2);
            jsonObject12.put("status", status2);
            jsonObject12.put("num", mEditNum2.getText().toString());
            jsonArray.put(jsonObject12);

            JSONObject jsonObject13 = new JSONObject();
            jsonObject13.put("week", 3);
            jsonObject13.put("status", status3);
            jsonObject13.put("num", mEditNum3.getText().toString());
            jsonArray.put(jsonObject13);

            JSONObject jsonObject14 = new JSONObject();
            jsonObject14.put("week", 4);
            jsonObject14.put("status", status4);
            jsonObject14.put("num", mEditNum4.getText().toString());
            jsonArray.put(jsonObject14);

            JSONObject jsonObject15 = new JSONObject();
            jsonObject15.put("week", 5);
            jsonObject15.put("status", status5);
            jsonObject15.put("num", mEditNum5.getText().toString());
            jsonArray.put(jsonObject15);

            JSONObject jsonObject16 = new JSONObject();
            jsonObject16.put("week", 6);
            jsonObject16.put("status", status6);
            jsonObject16.put("num", mEditNum6.getText().toString());
            jsonArray.put(jsonObject16);

            JSONObject jsonObject17 = new JSONObject();
            jsonObject17.put("week", 7);
            jsonObject17.put("status", status7);
            jsonObject17.put("num", mEditNum7.getText().toString());
            jsonArray.put(jsonObject17);

            // The price is read at save time rather than tracked through a listener, so any typing
            // up to the tap is included.
            jsonObject.put("price", mEditPrice.getText().toString());
            jsonObject.put("data", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The whole schedule travels as a single form value holding JSON text, not as a JSON
        // request body.
        params.put("json", jsonObject.toString());
        // The request is queued and this method returns at once. The outcome arrives later through
        // one of the two listeners below, and each of them dismisses the loading view.
        MySingleton.getInstance(context).addToRequestQueue(new CommonLemonRequest(params, url, new Response.Listener<JSONObject>() {

            public void onResponse(JSONObject response) {
                try {
                    // setData checks the result code, updates the cached user on success and
                    // dismisses the loading view.
                    setData(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            // Dismisses the loading view before handing the error to VolleyErrorHelper with the
            // current context.
            public void onErrorResponse(VolleyError error) {
                LoadingView.dismisss();
                VolleyErrorHelper.getMessage(error, context);
            }
        }));
    }

    public void setData(JSONObject response) throws JSONException {
        // A result of "0" means success. On success the saved schedule the server answers with
        // goes into the cached user, so the screen shows it when reopened, a toast is shown and
        // the hosting activity closes. On any other result the "error" text is shown, which is
        // empty if the key is absent, and the screen stays open.
        String code = response.optString("result");
        if ("0".equals(code)) {
            UserInfo user = MyApplication.getUserInfo();
            // The reply's data string is parsed into a new UserjsonBean that replaces the whole
            // userjson, price included, rather than being merged into it.
            user.setUserjson(new Gson().fromJson(response.optString("data"), UserInfo.UserjsonBean.class));
            MyApplication.setUserInfo(user);
            WinToast.toast(context, "设置成功");

            // context is used as an Activity here. Calling finish only schedules the close, so the
            // lines after it still run.
            context.finish();
        } else {
            String error = response.optString("error");
            WinToast.toast(context, error);
        }
        // Runs on both branches, so the loading view shown in saveJiahao is dismissed whether the
        // save succeeded or not.
        LoadingView.dismisss();
    }

    /**
     * Handles the two views registered with this in initTitleView; clicks on any other id fall
     * through without effect.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_submit:
                // Each tap sends a new request built from the current statuses, numbers and price.
                saveJiahao();
                break;

            case R.id.ll_back:
                // Closes the host activity without sending anything, so unsaved edits on this
                // screen are dropped.
                getActivity().finish();
                break;
        }
    }
}
