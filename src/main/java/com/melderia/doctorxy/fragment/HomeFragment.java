/*
 * Builds the main screen: a ViewPager with four tab pages and a separate "mine" panel of setting
 * rows, switched by a radio group. NAMES and SCREENS are parallel arrays. Row i shows NAMES[i],
 * keeps its index as the view tag, and on click opens SCREENS[i]. Rows below PROFILE are profile
 * fields opened for a result. The returned key/value pair is posted to the server, the user sent
 * back replaces the cached one, and refreshMine redraws the panel. refreshMine also runs on
 * resume, on a logout event and when the mine tab is chosen.
 */
package com.melderia.doctorxy.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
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
import com.melderia.doctorxy.activity.ChoiceAreaActivity;
import com.melderia.doctorxy.activity.CommonChoiceActivity;
import com.melderia.doctorxy.activity.CommonImgActivity;
import com.melderia.doctorxy.activity.EvaluatesCheckActivity;
import com.melderia.doctorxy.activity.GoldStoreActivity;
import com.melderia.doctorxy.activity.GoodActivity;
import com.melderia.doctorxy.activity.HeSendActivity;
import com.melderia.doctorxy.activity.KnowledgeActivity;
import com.melderia.doctorxy.activity.LoginActivity;
import com.melderia.doctorxy.activity.MyGoldActivity;
import com.melderia.doctorxy.activity.MyJiaHaoActivity;
import com.melderia.doctorxy.activity.MyReplyActivity;
import com.melderia.doctorxy.activity.MycodeActivity;
import com.melderia.doctorxy.activity.MycollectionActivity;
import com.melderia.doctorxy.activity.MycollectionDoctorActivity;
import com.melderia.doctorxy.activity.NewsActivity;
import com.melderia.doctorxy.activity.PrescriptionHistoryActivity;
import com.melderia.doctorxy.activity.PrescriptionUserActivity;
import com.melderia.doctorxy.activity.RecordActivity;
import com.melderia.doctorxy.activity.SendCasesActivity;
import com.melderia.doctorxy.activity.ServiceSettingActivity;
import com.melderia.doctorxy.activity.ServicesActivity;
import com.melderia.doctorxy.activity.SystemSettingActivity;
import com.melderia.doctorxy.activity.TaskActivity;
import com.melderia.doctorxy.activity.UserAgreementActivity;
import com.melderia.doctorxy.activity.VerifyPhoneActivity;
import com.melderia.doctorxy.adapter.ViewpagerFragmentAdapter;
import com.melderia.doctorxy.api.DoctorChatApi;
import com.melderia.doctorxy.base.BaseFragment;
import com.melderia.doctorxy.base.MyApplication;
import com.melderia.doctorxy.base.MySingleton;
import com.melderia.doctorxy.bean.OutLoginEvent;
import com.melderia.doctorxy.bean.UserInfo;
import com.melderia.doctorxy.http.CommonLemonRequest;
import com.melderia.doctorxy.http.VolleyErrorHelper;
import com.melderia.doctorxy.util.SharedPreferencesData;
import com.melderia.doctorxy.view.LoadingView;
import com.melderia.doctorxy.view.WinToast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 主界面：首页、问诊、科普、商城四个标签页和“我的”页面
 */
public class HomeFragment extends BaseFragment {
    /**
     * Must keep the same length and order as SCREENS, because refreshMine (indices 0–4 and 23) and
     * onClick (0–5 and 22) use positions by number; inserting an entry shifts every later case.
     */
    private static final String[] NAMES = {"所在地区", "职称", "擅长", "简介", "资格证书", "我的金币", "金币商城", "我的收藏",
            "收藏的医生", "我的回复", "消息", "我的二维码", "服务设置", "加号设置", "评价", "服务", "开处方", "处方记录", "任务",
            "问诊记录", "发病例", "知识", "我的发布", "手机号", "用户协议", "系统设置"};
    /**
     * Parallel to NAMES. Indices 2 and 3 both open GoodActivity and are told apart only by the
     * "name" and "content" extras set in onClick.
     */
    private static final Class[] SCREENS = {ChoiceAreaActivity.class, CommonChoiceActivity.class, GoodActivity.class,
            GoodActivity.class, CommonImgActivity.class, MyGoldActivity.class, GoldStoreActivity.class,
            MycollectionActivity.class, MycollectionDoctorActivity.class, MyReplyActivity.class, NewsActivity.class,
            MycodeActivity.class, ServiceSettingActivity.class, MyJiaHaoActivity.class, EvaluatesCheckActivity.class,
            ServicesActivity.class, PrescriptionUserActivity.class, PrescriptionHistoryActivity.class, TaskActivity.class,
            RecordActivity.class, SendCasesActivity.class, KnowledgeActivity.class, HeSendActivity.class,
            VerifyPhoneActivity.class, UserAgreementActivity.class, SystemSettingActivity.class};
    //不需要登录的页面
    private static final String FREE = "金币商城 服务 知识 用户协议 系统设置";
    //前五行是资料，选择结果回来后保存
    private static final int PROFILE = 5;
    private ViewPager mViewPager;
    /**
     * Created when the fragment is constructed, not in initNewView, so onResume can call
     * notifyData on it; it is also the second pager page.
     */
    private FragmentTabZiXun mZiXun = new FragmentTabZiXun();
    private View mMineView;
    private TextView mTvName;
    /**
     * One content TextView per row, indexed like NAMES; filled in initNewView and written by
     * refreshMine.
     */
    private TextView[] mTvContents = new TextView[NAMES.length];

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_layout_home, container, false);
    }

    @Override
    public void initNewView() {
        // Paired with the unregister in onDestroy; while registered, OutLoginEvent triggers
        // refreshMine.
        EventBus.getDefault().register(this);
        mViewPager = view.findViewById(R.id.home_pager);
        mMineView = view.findViewById(R.id.view_mine);
        ((TextView) view.findViewById(R.id.view_title).findViewById(R.id.text_title)).setText("我的");
        mTvName = view.findViewById(R.id.tv_name);
        // The name view shares onClick with the rows; onClick checks its id first because it
        // carries no index tag.
        mTvName.setOnClickListener(this);
        LinearLayout llMine = view.findViewById(R.id.ll_mine);
        for (int i = 0; i < NAMES.length; i++) {
            View row = LayoutInflater.from(context).inflate(R.layout.view_setting_row, llMine, false);
            ((TextView) row.findViewById(R.id.text_name)).setText(NAMES[i]);
            mTvContents[i] = row.findViewById(R.id.text_content);
            // onClick casts this tag back to Integer and uses it as the index into NAMES and
            // SCREENS.
            row.setTag(i);
            row.setOnClickListener(this);
            llMine.addView(row);
        }
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new FragmentTabHome());
        fragments.add(mZiXun);
        fragments.add(new FragmentTabFirst());
        fragments.add(new FragmentTabStore());
        mViewPager.setAdapter(new ViewpagerFragmentAdapter(getChildFragmentManager(), fragments,
                new String[]{"首页", "问诊", "科普", "商城"}));
        // Keeps all four pages alive, so switching tabs does not recreate them or drop their
        // state.
        mViewPager.setOffscreenPageLimit(fragments.size());
        ((RadioGroup) view.findViewById(R.id.rg_tab)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked button to its position among the group's children. For example,
                // the fifth child gives 4, which hides the pager and shows the mine panel; 0–3
                // select the matching pager page without animation. The children must therefore be
                // ordered like the pages.
                int index = group.indexOfChild(group.findViewById(checkedId));
                boolean mine = index == 4;
                mMineView.setVisibility(mine ? View.VISIBLE : View.GONE);
                mViewPager.setVisibility(mine ? View.GONE : View.VISIBLE);
                if (mine) {
                    refreshMine();
                } else {
                    mViewPager.setCurrentItem(index, false);
                }
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Picks up changes made on other screens, such as logging in or editing the profile.
        refreshMine();
        //从对话、详情回来后刷新问诊列表
        mZiXun.notifyData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(OutLoginEvent event) {
        refreshMine();
    }

    private void refreshMine() {
        // Logged out: every row is cleared and the name shows the login prompt. Logged in: profile
        // rows 0–4 and the phone row 23 are filled. The certificate row shows only an uploaded
        // marker or nothing.
        boolean login = SharedPreferencesData.isLogin(context);
        UserInfo user = MyApplication.getUserInfo();
        mTvName.setText(login ? user.getName() + "\n" + user.getHospital() : "登录 / 注册");
        for (TextView tv : mTvContents) {
            // Cleared first so a logged-out panel shows no stale values from the previous user.
            tv.setText("");
        }
        if (login) {
            mTvContents[0].setText(user.getRegion());
            mTvContents[1].setText(user.getAppellationid());
            mTvContents[2].setText(user.getSpecialty());
            mTvContents[3].setText(user.getIntroduction());
            mTvContents[4].setText(user.getCertificate() == null ? "" : "已上传");
            mTvContents[23].setText(user.getPhone());
        }
    }

    @Override
    public void onClick(View v) {
        boolean login = SharedPreferencesData.isLogin(context);
        // Tapping the name opens login only when logged out; when logged in it does nothing.
        if (v.getId() == R.id.tv_name) {
            if (!login) {
                startActivity(new Intent(context, LoginActivity.class));
            }
            return;
        }
        int i = (Integer) v.getTag();
        // FREE is checked as a plain substring. "知识" appears in it, so row 21 opens without login;
        // "服务设置" does not, so row 12 sends a logged-out user to LoginActivity.
        if (!login && !FREE.contains(NAMES[i])) {
            startActivity(new Intent(context, LoginActivity.class));
            return;
        }
        UserInfo user = MyApplication.getUserInfo();
        Intent intent = new Intent(context, SCREENS[i]);
        // Rows not listed here get an intent with no extras.
        switch (i) {
            case 0:
            case 1:
                // Rows 0 and 1 both pass code 1.
                intent.putExtra("code", 1);
                break;
            case 2:
            case 3:
                intent.putExtra("name", NAMES[i]);
                // Row 2 passes the specialty and row 3 the introduction, each with the row name as
                // the title.
                intent.putExtra("content", i == 2 ? user.getSpecialty() : user.getIntroduction());
                break;
            case 4:
                intent.putExtra("type", 2);
                break;
            case 5:
                intent.putExtra("gold", user.getGold());
                break;
            case 22:
                intent.putExtra("userid", user.getUserid());
                intent.putExtra("name", user.getName());
                break;
        }
        // Profile rows use their index as the request code. onActivityResult ignores that code and
        // relies on the returned "key" to name the field.
        if (i < PROFILE) {
            startActivityForResult(intent, i);
        } else {
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results, or results without data, change nothing.
        if (resultCode == Activity.RESULT_OK && data != null) {
            updateInformation(data.getStringExtra("key"), data.getStringExtra("value"));
        }
    }

    /** 保存资料的修改 */
    private void updateInformation(String key, String value) {
        // The loading view stays up until either the success or the error listener dismisses it.
        // The request sends userid plus the single changed field.
        LoadingView.show(context);
        Map<String, String> params = new HashMap<>();
        params.put("userid", "" + MyApplication.getUserInfo().getUserid());
        params.put(key, value);
        MySingleton.getInstance(context).addToRequestQueue(new CommonLemonRequest(params,
                DoctorChatApi.API + DoctorChatApi.UPDATE_INFORMATION, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LoadingView.dismisss();
                if ("0".equals(response.optString("result"))) {
                    // On result "0", the whole cached user is replaced by the server's copy before
                    // the panel is redrawn.
                    MyApplication.setUserInfo(new Gson().fromJson(response.optString("data"), UserInfo.class));
                    refreshMine();
                } else {
                    WinToast.toast(context, response.optString("error"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LoadingView.dismisss();
                VolleyErrorHelper.getMessage(volleyError, context);
            }
        }));
    }
}
