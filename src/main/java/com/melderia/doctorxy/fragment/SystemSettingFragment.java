/*
 * Settings screen with rows for clearing the image cache, help, changing the password, about and
 * logging out. The help and password rows open their screens only for a logged-in user and
 * otherwise send the user to LoginActivity. The logout button is shown only when logged in, and
 * its confirmation dialog resets the local session and finishes the activity. Login state is read
 * from SharedPreferencesData each time it is checked.
 */
package com.melderia.doctorxy.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.melderia.doctorxy.R;
import com.melderia.doctorxy.activity.AboutActivity;
import com.melderia.doctorxy.activity.ForgetPasswordActivity;
import com.melderia.doctorxy.activity.HelpActivity;
import com.melderia.doctorxy.activity.LoginActivity;
import com.melderia.doctorxy.base.BaseLazyFragment;
import com.melderia.doctorxy.base.ChatHelp;
import com.melderia.doctorxy.base.MyApplication;
import com.melderia.doctorxy.bean.OutLoginEvent;
import com.melderia.doctorxy.bean.UserInfo;
import com.melderia.doctorxy.util.SharedPreferencesData;
import com.melderia.doctorxy.util.glide.GlideCatchUtil;
import com.melderia.doctorxy.view.ActionLoginDialog;
import com.melderia.doctorxy.view.WinToast;

import org.greenrobot.eventbus.EventBus;

public class SystemSettingFragment extends BaseLazyFragment implements View.OnClickListener {

    private TextView mTvTitle;
    private LinearLayout mLlBack;
    private View mTitleView;
    private TextView tvClear;
    private TextView mTvOutLogin;

    @Override
    public View rootView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_layout_systemsetting, null);
    }

    @Override
    public void initView() {
        initClearView();
        initTitleView();
        initModifyAccountView();
        initModifyPasswordView();
        initAboutView();
        initOutLogin();
    }

    @Override
    protected void lazyLoad() {
        // Nothing is fetched here; the fragment only marks itself as loaded.
        mHasLoadedOnce = true;
    }

    private void initTitleView() {
        mTitleView = view.findViewById(R.id.view_title);
        mTvTitle = mTitleView.findViewById(R.id.text_title);
        mTvTitle.setText(R.string.system_setting);
        mLlBack = mTitleView.findViewById(R.id.ll_back);
        mLlBack.setVisibility(View.VISIBLE);
        mLlBack.setOnClickListener(this);
    }

    private void initModifyAccountView() {
        View accountView = view.findViewById(R.id.view_help);
        ((TextView) accountView.findViewById(R.id.text_name)).setText(R.string.myhelp);
        accountView.setOnClickListener(this);
    }

    private void initModifyPasswordView() {
        View passwordView = view.findViewById(R.id.view_modify_password);
        ((TextView) passwordView.findViewById(R.id.text_name)).setText(R.string.modify_password);
        passwordView.setOnClickListener(this);
    }

    private void initAboutView() {
        View aboutView = view.findViewById(R.id.view_about);
        ((TextView) aboutView.findViewById(R.id.text_name)).setText(R.string.about);
        aboutView.setOnClickListener(this);
        // Hidden, so the view_about case in onClick cannot be reached by tapping while the row
        // stays gone.
        aboutView.setVisibility(View.GONE);
    }

    private void initClearView() {
        View clearView = view.findViewById(R.id.view_clear);
        ((TextView) clearView.findViewById(R.id.text_name)).setText("清除缓存");
        tvClear = clearView.findViewById(R.id.text_content);
        // The cache size is read once at setup; after a successful clear the label is overwritten
        // with a fixed "0.0Byte" text, not recomputed.
        tvClear.setText(GlideCatchUtil.getInstance().getCacheSize());
        tvClear.setTextColor(getResources().getColor(R.color.textcolor3));
        tvClear.setVisibility(View.VISIBLE);
        clearView.setOnClickListener(this);
        clearView.findViewById(R.id.divider).setVisibility(View.GONE);
    }

    private void initOutLogin() {
        mTvOutLogin = view.findViewById(R.id.text_outlogin);
        mTvOutLogin.setOnClickListener(this);
        // Visibility is decided once here and does not change if the login state changes while the
        // screen is open.
        if (isLogin()) {
            mTvOutLogin.setVisibility(View.VISIBLE);
        }else{
            mTvOutLogin.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        Intent intentHelp;
        switch (v.getId()) {
            case R.id.view_modify_password:
                if (isLogin()) {
                    // The password-change row opens ForgetPasswordActivity.
                    intentHelp = new Intent(getActivity(), ForgetPasswordActivity.class);
                    startActivity(intentHelp);
                }else {
                    goToLogin();
                }
                break;
            case R.id.view_help:
                if (isLogin()) {
                    intentHelp = new Intent(getActivity(), HelpActivity.class);
                    startActivity(intentHelp);
                }else {
                    goToLogin();
                }
                break;
            case R.id.view_about:
                Intent intentAbout = new Intent(getActivity(), AboutActivity.class);
                startActivity(intentAbout);
                break;
            case R.id.view_clear:
                // cleanCatchDisk reports success as a boolean, and only a true result resets the
                // size label.
                if (GlideCatchUtil.getInstance().cleanCatchDisk()) {
                    tvClear.setText("0.0Byte");
                    WinToast.toast(getActivity(), "清除缓存成功");
                } else {
                    WinToast.toast(getActivity(), "清除缓存失败");
                }
                break;
            case R.id.text_outlogin:
                ActionLoginDialog actionLoginDialog = new ActionLoginDialog(context);
                actionLoginDialog.setTvTitle("退出后不会删除本账户的任何历史数据，确定退出？");
                actionLoginDialog.setQueRen("确定");
                actionLoginDialog.setQuXiao("取消");
                actionLoginDialog.setSelectListener(new ActionLoginDialog.SelectListener() {
                    @Override
                    public void select() {
                        // The chat logout callbacks are empty, so its result is ignored and the
                        // local logout below runs at once without waiting for it.
                        ChatHelp.getInstance().logout(true, new EMCallBack() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError(int i, String s) {

                            }

                            @Override
                            public void onProgress(int i, String s) {

                            }
                        });
                        // The login flag is cleared first, so any later isLogin check treats the
                        // user as logged out.
                        SharedPreferencesData.setIsLogin(context, false);
                        // Replaces the current user with an empty UserInfo instead of leaving the
                        // old data in MyApplication.
                        MyApplication.setUserInfo(new UserInfo());
                        // Lets EventBus subscribers react to the logout before this activity
                        // finishes.
                        EventBus.getDefault().post(new OutLoginEvent());
                        getActivity().finish();

                    }
                });
                // Measures the visible frame so the dialog can be lifted above any area covering
                // the bottom of the window.
                Rect rect= new Rect();
                getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                int winHeight = getActivity().getWindow().getDecorView().getHeight();
                // The y offset is the decor height minus the visible bottom; for example, a decor
                // height of 1920 with a visible bottom of 1794 gives 126 pixels, placing the
                // dialog just above that covered strip.
                actionLoginDialog.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, winHeight-rect.bottom);
                break;
            case R.id.ll_back:
                getActivity().finish();
                break;
        }
    }

    /**
     * Reads the stored flag on every call, so each click sees the current state.
     */
    private boolean isLogin() {
        return SharedPreferencesData.isLogin(context);
    }
    /**
     * Opens the login screen without finishing this one, so Back returns to the settings.
     */
    private void goToLogin() {
        Intent intentLogin = new Intent(getActivity(), LoginActivity.class);
        startActivity(intentLogin);
    }
}
