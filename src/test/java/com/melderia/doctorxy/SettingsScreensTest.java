/*
 * Robolectric tests for the service, consult and extra-slot settings, the password screens, system
 * settings, logout and the gold detail page. They run against a local test server that setUp
 * starts and tearDown stops around each test. Each test opens a screen, acts on it through clicks
 * and text edits, and waits on asynchronous server answers with TestSupport.waitFor. Results are
 * checked through toasts, the next started intent, or by opening the same screen again to read
 * back what the server stored. The small static helpers cover view lookup, text input, toast
 * reading and started-intent checks.
 */
package com.melderia.doctorxy;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMClient;
import com.melderia.doctorxy.activity.*;
import com.melderia.doctorxy.base.MyApplication;
import com.melderia.doctorxy.fragment.ForgetPasswordFragment;
import com.melderia.doctorxy.util.SharedPreferencesData;
import com.melderia.doctorxy.util.chat.RegisterUtil;
import com.melderia.doctorxy.view.LoadingView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    /**
     * Root URL returned by startServer; expected URLs are built from it, for example base +
     * "img/sv1.png".
     */
    private String base;

    @Before
    public void setUp() throws Exception {
        base = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        TestSupport.stopServer();
    }

    /**
     * setup() runs create, start and resume and makes the activity visible, so views and first
     * requests exist on return; intent may be null for screens that need no extras.
     */
    private static Activity start(Class<? extends Activity> c, Intent intent) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Returns the first match in the window's view tree, so ids repeated across included rows must
     * be looked up through the row view with the View overload instead.
     */
    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static void edit(View v, int id, String t) {
        ((EditText) v.findViewById(id)).setText(t);
    }

    private static void edit(Activity a, int id, String t) {
        edit(a.getWindow().getDecorView(), id, t);
    }

    /**
     * Every day row includes a radio group with the same id, so the row is found first and the
     * group is searched inside it.
     */
    private static RadioGroup day(Activity a, int row) {
        return a.findViewById(row).findViewById(R.id.radioGroup_chuzhen_id);
    }

    /**
     * Only the latest toast is read, so each check must come right after the action that shows it
     * and before any later toast.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Takes the next started intent from the activity's shadow, consuming it, and fails unless it
     * targets class c; with no started intent getComponent throws instead.
     */
    private static Intent next(Activity a, Class<?> c) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    /** A view in a shown popup window. */
    private static View popupView(int id) {
        // Popup windows are not in the activity's decor view, so every window root is searched and
        // the first shown root holding the id wins.
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            View v = root.findViewById(id);
            if (v != null && root.isShown()) return v;
        }
        throw new AssertionError("no popup");
    }

    @Test
    public void serviceIsPreviewedSharedAndAppliedFor() throws Exception {
        TestSupport.login();
        Activity list = start(ServicesActivity.class, null);
        ListView lv = list.findViewById(R.id.list);
        // Rows arrive asynchronously, so the test waits for 2 adapter rows before building row 0
        // with getView and clicking that view.
        TestSupport.waitFor(() -> lv.getAdapter().getCount() == 2);
        lv.getAdapter().getView(0, null, lv).performClick();
        Activity detail = start(ServicesDetailActivity.class, next(list, ServicesDetailActivity.class));
        TestSupport.waitFor(() -> !LoadingView.isShow());

        click(detail, R.id.tv_preview);
        // The preview screen receives the image URL under base, so the path is resolved against
        // the test server.
        assertEquals(base + "img/sv1.png", next(detail, PreviewActivity.class).getStringExtra("url"));
        click(detail, R.id.tv_website);
        // The copy action both toasts and puts the website text on the clipboard; item 0 of the
        // primary clip must equal the shown text.
        assertEquals("已复制到粘贴板", toast());
        ClipboardManager cb = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text(detail, R.id.tv_website), cb.getPrimaryClip().getItemAt(0).getText());
        click(detail, R.id.text_share);
        popupView(R.id.tv_dialog_share).performClick();
        // Sharing starts a wrapping intent, so the share text is read from its EXTRA_INTENT extra
        // and must end with the service's state page for id 1.
        Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("services/serviceState.do?serviceid=1"));

        click(detail, R.id.tv_online);
        Activity apply = start(ServiceOnlineActivity.class, next(detail, ServiceOnlineActivity.class));
        View hospital = apply.findViewById(R.id.view_hospital);
        // The hospital field is prefilled before any input is made.
        assertEquals("北京协和医院", text(hospital, R.id.edit_right));
        click(apply, R.id.view_time);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based: month 0, day 15 of 2030 must appear as 2030-01-15 once
        // the positive button is clicked.
        picker.updateDate(2030, 0, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> text(apply.findViewById(R.id.view_time), R.id.text_content).equals("2030-01-15"));
        edit(apply, R.id.edit_note, "申请开通");
        // An empty hospital name makes submit show a toast and stay open; after refilling, submit
        // finishes the screen and the success toast follows.
        edit(hospital, R.id.edit_right, "");
        click(apply, R.id.text_submit);
        assertEquals("请填写医院名称", toast());
        edit(hospital, R.id.edit_right, "协和医院");
        click(apply, R.id.text_submit);
        TestSupport.waitFor(apply::isFinishing);
        assertEquals("提交成功", toast());
    }

    @Test
    public void consultServiceIsSwitchedSavedAndReadBack() throws Exception {
        TestSupport.login();
        Activity rows = start(ServiceSettingActivity.class, null);
        // Row states load from the server, so the test waits until the image row reads enabled,
        // then checks that the phone row does not.
        TestSupport.waitFor(() -> text(rows.findViewById(R.id.view_img), R.id.text_content).equals("已开启"));
        assertEquals("未开启", text(rows.findViewById(R.id.view_phone), R.id.text_content));

        click(rows, R.id.view_phone);
        // The controller is kept so the screen can be torn down while its save request is still in
        // flight.
        ActivityController<ConsultSettingActivity> phone = Robolectric.buildActivity(ConsultSettingActivity.class,
                next(rows, ConsultSettingActivity.class)).setup();
        Activity phoneSet = phone.get();
        View form = phoneSet.findViewById(R.id.view_ago);
        click(phoneSet, R.id.switchs);
        // Turning the switch on shows the form and loads 80 into edit_pm from the server.
        TestSupport.waitFor(() -> form.getVisibility() == View.VISIBLE && text(phoneSet, R.id.edit_pm).equals("80"));
        click(phoneSet, R.id.text_submit);
        phone.pause().stop().destroy(); // left before the answer
        // A fresh list showing the phone service as enabled proves the submit reached the server
        // even though its screen was destroyed first.
        Activity rows2 = start(ServiceSettingActivity.class, null);
        TestSupport.waitFor(() -> text(rows2.findViewById(R.id.view_phone), R.id.text_content).equals("已开启"));

        click(rows2, R.id.view_img);
        // The same intent opens the image-consult settings three times below.
        Intent img = next(rows2, ConsultSettingActivity.class);
        Activity set = start(ConsultSettingActivity.class, img);
        TestSupport.waitFor(() -> text(set, R.id.edit_note).equals("图文问诊，24小时内回复"));
        edit(set, R.id.edit_note, "新的简介");
        edit(set, R.id.edit_pm, "60");
        // Clicking the row toggles rb_patient, which reads back unchecked after saving.
        click(set, R.id.rl_patient); // patients no longer served
        click(set, R.id.text_submit);
        TestSupport.waitFor(set::isFinishing);
        assertEquals("设置成功", toast());

        // Values shown on reopening come from the server, so they prove the save was stored.
        Activity again = start(ConsultSettingActivity.class, img);
        TestSupport.waitFor(() -> text(again, R.id.edit_note).equals("新的简介"));
        assertEquals("60", text(again, R.id.edit_pm));
        assertFalse(((CheckBox) again.findViewById(R.id.rb_patient)).isChecked());
        click(again, R.id.text_submit);
        // A second save is refused with the once-per-day toast.
        assertEquals("每天只能设置一次", toast());

        // Port 1 on the loopback address has no server, so the next load fails with the connection
        // toast.
        System.setProperty("doctorxy.server", "http://127.0.0.1:1/doctorxy/");
        Activity unloaded = start(ConsultSettingActivity.class, img);
        TestSupport.waitFor(() -> "无法连接服务器，请检查网络".equals(toast()));
        click(unloaded, R.id.text_submit);
        // Submitting on a screen whose data never loaded must not leave the loading view showing.
        assertFalse(LoadingView.isShow());
    }

    @Test
    public void extraSlotsAreShownSavedAndReadBack() throws Exception {
        TestSupport.login();
        Activity a = start(MyJiaHaoActivity.class, null);
        // Initial values: price 50, first row count 5, Tuesday row on rl_shangwu.
        assertEquals("50", text(a, R.id.edit_price));
        assertEquals("5", text(a.findViewById(R.id.view1), R.id.edit_number));
        RadioGroup tue = day(a, R.id.view2);
        assertEquals(R.id.rl_shangwu, tue.getCheckedRadioButtonId());
        tue.check(R.id.rl_tingzhen);
        edit(a, R.id.edit_price, "60");
        edit(a.findViewById(R.id.view1), R.id.edit_number, "8");
        click(a, R.id.text_submit);
        TestSupport.waitFor(a::isFinishing);
        assertEquals("设置成功", toast());
        assertEquals(4, MyApplication.getUserInfo().getUserjson().getData().get(6).getStatus()); // Sunday untouched

        // A new screen reads the saved price 60, count 8 and rl_tingzhen back.
        Activity b = start(MyJiaHaoActivity.class, null);
        assertEquals("60", text(b, R.id.edit_price));
        assertEquals("8", text(b.findViewById(R.id.view1), R.id.edit_number));
        assertEquals(R.id.rl_tingzhen, day(b, R.id.view2).getCheckedRadioButtonId());
    }

    @Test
    public void forgottenPasswordIsChangedWithTheSmsCode() throws Exception {
        // With type "1" the screen opens without a login, so the phone number is typed in.
        ActivityController<ForgetPasswordActivity> c = Robolectric.buildActivity(ForgetPasswordActivity.class,
                new Intent().putExtra("type", "1")).setup();
        Activity a = c.get();
        View phone = a.findViewById(R.id.view_phone);
        edit(phone, R.id.edit_content, TestSupport.PHONE);
        phone.findViewById(R.id.text_code).performClick();
        TestSupport.waitFor(() -> "验证码已发送请注意查收".equals(toast()));
        // Only the number field changes here; the code check and the later logins below still use
        // the first number.
        edit(phone, R.id.edit_content, "13900000000"); // the code went to the first number
        EditText code = a.findViewById(R.id.view_code).findViewById(R.id.edit_content);
        click(a, R.id.text_complete);
        // Submitting with no code and then with a wrong code each gives its own toast and keeps
        // the screen open.
        assertEquals("验证码不能为空", toast());
        code.setText("abc");
        click(a, R.id.text_complete);
        assertEquals("验证码错误", toast());
        // The expected code is read by reflection from the private phoneCode field of the first
        // fragment in the activity.
        Field f = ForgetPasswordFragment.class.getDeclaredField("phoneCode");
        f.setAccessible(true);
        code.setText((String) f.get(((ForgetPasswordActivity) a).getSupportFragmentManager().getFragments().get(0)));
        edit(a.findViewById(R.id.view_password), R.id.edit_content, "654321");
        click(a, R.id.text_complete);
        TestSupport.waitFor(a::isFinishing);
        assertEquals("成功", toast());
        c.destroy();
        // Logging in with the new password returns result "0" and with the old one "1", which
        // shows the change was stored on the server.
        String login = "user/api/loginPassword.do", form = "phone=" + TestSupport.PHONE + "&password=";
        assertEquals("0", TestSupport.post(login, form + "654321").get("result").getAsString());
        assertEquals("1", TestSupport.post(login, form + TestSupport.PASSWORD).get("result").getAsString());
    }

    @Test
    public void modifyPasswordSendsCodeOnlyToOwnPhone() throws Exception {
        TestSupport.login();
        ActivityController<ForgetPasswordActivity> c = Robolectric.buildActivity(ForgetPasswordActivity.class).setup();
        Activity a = c.get();
        View phone = a.findViewById(R.id.view_phone);
        EditText edit = phone.findViewById(R.id.edit_content);
        // When logged in, the screen prefills the account's phone and refuses to send a code to
        // any other number.
        assertEquals(TestSupport.PHONE, edit.getText().toString());
        edit.setText("13900000000");
        phone.findViewById(R.id.text_code).performClick();
        assertEquals("您输入的手机号与您的账号不匹配请重新输入", toast());
        edit.setText(TestSupport.PHONE);
        phone.findViewById(R.id.text_code).performClick();
        TestSupport.waitFor(() -> "验证码已发送请注意查收".equals(toast()));
        c.destroy();
    }

    @Test
    public void systemSettingsSendToLoginWhenLoggedOutAndClearCache() throws Exception {
        // 2048 bytes are written into the image cache before the screen opens, so its size reads
        // 2048 / 1024 = 2.0KB, and 0.0Byte after clearing.
        File cache = Glide.getPhotoCacheDir(MyApplication.getContext());
        try (FileOutputStream out = new FileOutputStream(new File(cache, "x"))) {
            out.write(new byte[2048]);
        }
        Activity a = start(SystemSettingActivity.class, null);
        // No login happens in this test, so the logout entry is hidden and both rows below lead to
        // LoginActivity.
        assertEquals(View.GONE, a.findViewById(R.id.text_outlogin).getVisibility());
        View clear = a.findViewById(R.id.view_clear);
        assertEquals("2.0KB", text(clear, R.id.text_content));
        clear.performClick();
        assertEquals("清除缓存成功", toast());
        assertEquals("0.0Byte", text(clear, R.id.text_content));
        click(a, R.id.view_modify_password);
        next(a, LoginActivity.class);
        click(a, R.id.view_help);
        next(a, LoginActivity.class);
    }

    @Test
    public void logoutThroughTheDialogShowsHomeLoggedOut() throws Exception {
        TestSupport.login();
        // The chat client is logged in as well, so the logout below can be checked to sign it out
        // too.
        RegisterUtil.register(MyApplication.getContext(), "yzx_hx_1", "yzx_hx_1");
        TestSupport.waitFor(() -> EMClient.getInstance().isLoggedInBefore());
        // Home is opened before logging out and kept, so its mine tab can be checked afterwards
        // for the logged-out label.
        Activity home = start(HomeActivity.class, null);
        ((RadioGroup) home.findViewById(R.id.rg_tab)).check(R.id.rb_mine);
        assertTrue(text(home, R.id.tv_name).startsWith("张明"));

        Activity a = start(SystemSettingActivity.class, null);
        // Logged in, the modify-password row opens ForgetPasswordActivity instead of the login
        // screen.
        click(a, R.id.view_modify_password);
        next(a, ForgetPasswordActivity.class);
        click(a, R.id.text_outlogin);
        // Confirming in the popup finishes the screen, clears the stored login and user id, and
        // logs out of chat.
        popupView(R.id.tv_dialog_confirm).performClick();
        assertTrue(a.isFinishing());
        assertFalse(SharedPreferencesData.isLogin(a));
        assertEquals(0, MyApplication.getUserInfo().getUserid());
        assertFalse(EMClient.getInstance().isLoggedInBefore());
        assertEquals("登录 / 注册", text(home, R.id.tv_name));
    }

    @Test
    public void goldDetailLoadsItsPageAndExchangeOpensPay() throws Exception {
        Intent in = new Intent().putExtra("gold_id", 1).putExtra("price", 10).putExtra("goldsize", 100).putExtra("name", "100金币");
        Activity a = start(GoldDetailActivity.class, in);
        WebView web = a.findViewById(R.id.webView);
        // The page URL is built from the gold_id extra under base.
        assertEquals(base + "gold/api/goldinfo.do?goldid=1", shadowOf(web).getLastLoadedUrl());
        // The WebView's user agent must end with the app marker yzx.
        assertTrue(web.getSettings().getUserAgentString().endsWith("yzx"));
        click(a, R.id.tv_exchange);
        // The price extra 10 is passed on to PayActivity.
        assertEquals(10, next(a, PayActivity.class).getIntExtra("price", 0));
    }
}
