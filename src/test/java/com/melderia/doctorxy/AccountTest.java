/*
 * Drives the account, profile, feedback, area, image and chat screens under Robolectric: each test
 * builds an activity, types into its views, clicks and then checks toasts, the stored login flag,
 * started intents and data on the server. A server is started before and stopped after every test
 * through TestSupport, so the tests rely on its data, such as the phone TestSupport.PHONE, user id
 * 1 and the name shown on the code screen. The helpers follow one pattern. They find a form row's
 * inner edit field, wait for a toast text, read by reflection the SMS code that a screen's
 * fragment kept, and log the chat client in as a user and wait until it reports that user.
 */
package com.melderia.doctorxy;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.melderia.doctorxy.activity.BindPhoneActivity;
import com.melderia.doctorxy.activity.ChoiceAreaActivity;
import com.melderia.doctorxy.activity.CommonImgActivity;
import com.melderia.doctorxy.activity.ForgetPasswordActivity;
import com.melderia.doctorxy.activity.HelpActivity;
import com.melderia.doctorxy.activity.LoginActivity;
import com.melderia.doctorxy.activity.MycodeActivity;
import com.melderia.doctorxy.activity.PasswordLoginActivity;
import com.melderia.doctorxy.activity.VerifyPhoneActivity;
import com.melderia.doctorxy.base.MyApplication;
import com.melderia.doctorxy.fragment.SmsCodeFragment;
import com.melderia.doctorxy.util.SharedPreferencesData;
import com.melderia.doctorxy.util.chat.ChatActivity;
import com.melderia.doctorxy.util.chat.RegisterUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    @After
    public void tearDown() {
        TestSupport.stopServer();
    }

    /**
     * Each form row is an included layout whose input is its inner edit_content view, so the row
     * id alone picks the field; the cast fails if that child is not an EditText.
     */
    private static EditText row(Activity a, int rowId) {
        return (EditText) a.findViewById(rowId).findViewById(R.id.edit_content);
    }

    /**
     * Polls instead of asserting once, because the toast comes after a server reply; only the
     * latest toast is compared, so an older toast with the same text also passes unless
     * ShadowToast was reset.
     */
    private static void toastIs(String text) throws InterruptedException {
        TestSupport.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Asks for an SMS code on the screen's phone row and returns the code the screen received. */
    private static String requestCode(Activity a) throws Exception {
        // Reset first so the wait below cannot be met by a sent-code toast left over from an
        // earlier request on another screen.
        ShadowToast.reset();
        a.findViewById(R.id.view_phone).findViewById(R.id.text_code).performClick();
        toastIs("验证码已发送请注意查收");
        // The code is held in SmsCodeFragment's private phoneCode field of the fragment in
        // fragment_container, so it is read by reflection; the cast means only support-library
        // activities can be passed.
        Field f = SmsCodeFragment.class.getDeclaredField("phoneCode");
        f.setAccessible(true);
        return (String) f.get(((android.support.v4.app.FragmentActivity) a).getSupportFragmentManager().findFragmentById(R.id.fragment_container));
    }

    private static void chatLogin(String user) throws InterruptedException {
        // Registers with the user name also as the password, then waits until the chat client's
        // current user matches, since the login is not finished when register returns.
        RegisterUtil.register(MyApplication.getContext(), user, user);
        TestSupport.waitFor(() -> user.equals(EMClient.getInstance().getCurrentUser()));
    }

    @Test
    public void smsLoginChecksTheCodeCachesTheUserAndRegistersChat() throws Exception {
        // The clicks check the order of validation: with the code row still empty, then with a
        // wrong code (the real one with a 1 appended), and only then with the real code.
        Activity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        row(a, R.id.view_phone).setText(TestSupport.PHONE);
        String code = requestCode(a);
        a.findViewById(R.id.text_complete).performClick();
        toastIs("验证码不能为空");
        row(a, R.id.view_code).setText(code + "1");
        a.findViewById(R.id.text_complete).performClick();
        toastIs("验证码错误");
        // A rejected code must leave the stored login flag unset.
        assertFalse(SharedPreferencesData.isLogin(a));

        row(a, R.id.view_code).setText(code);
        a.findViewById(R.id.text_complete).performClick();
        // Finishing is the success signal; the login flag and cached user id 1 are checked after
        // it, and the chat account is polled because it is not set at once.
        TestSupport.waitFor(a::isFinishing);
        assertTrue(SharedPreferencesData.isLogin(a));
        assertEquals(1, MyApplication.getUserInfo().getUserid());
        TestSupport.waitFor(() -> "yzx_hx_1".equals(EMClient.getInstance().getCurrentUser()));
    }

    @Test
    public void passwordLoginShowsTheServersErrorAndLinksToForgetPassword() throws Exception {
        // A wrong password must show the server's error text as a toast and store no login.
        Activity a = Robolectric.buildActivity(PasswordLoginActivity.class).setup().get();
        row(a, R.id.view_phone).setText(TestSupport.PHONE);
        row(a, R.id.view_password).setText("wrong");
        a.findViewById(R.id.text_complete).performClick();
        toastIs("账号或密码错误");
        assertFalse(SharedPreferencesData.isLogin(a));

        a.findViewById(R.id.text_forget).performClick();
        // The forget-password link must start ForgetPasswordActivity with the type extra as the
        // string "1".
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ForgetPasswordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("type"));
    }

    @Test
    public void verifyThenBindPhoneChangesThePhone() throws Exception {
        // Logged in first so the verify screen fills its phone row with the account's phone.
        TestSupport.login();
        Activity verify = Robolectric.buildActivity(VerifyPhoneActivity.class).setup().get();
        assertEquals(TestSupport.PHONE, row(verify, R.id.view_phone).getText().toString());
        // Requesting a code on this screen and typing it back passes verification, which hands the
        // current phone to BindPhoneActivity in the phone extra.
        row(verify, R.id.view_code).setText(requestCode(verify));
        verify.findViewById(R.id.text_complete).performClick();
        Intent next = shadowOf(verify).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(TestSupport.PHONE, next.getStringExtra("phone"));

        // The bind screen is built from the captured intent so it gets the same extras it would
        // get in the app.
        Activity bind = Robolectric.buildActivity(BindPhoneActivity.class, next).setup().get();
        row(bind, R.id.view_phone).setText("13811112222");
        row(bind, R.id.view_code).setText(requestCode(bind));
        bind.findViewById(R.id.text_complete).performClick();
        TestSupport.waitFor(bind::isFinishing);
        assertEquals("13811112222", MyApplication.getUserInfo().getPhone());
        // A password login with the new phone and password 123456 must return result "0", so the
        // change reached the server and not only the cached user info.
        assertEquals("0", TestSupport.post("user/api/loginPassword.do", "phone=13811112222&password=123456").get("result").getAsString());
    }

    @Test
    public void feedbackRefusesEmptyTextAndSends() throws Exception {
        TestSupport.login();
        Activity a = Robolectric.buildActivity(HelpActivity.class).setup().get();
        // The empty submit is refused with a toast before any text is set; after real text the
        // success toast is awaited, and by then the activity must be finishing.
        a.findViewById(R.id.text_submit).performClick();
        toastIs("反馈内容不能为空");
        ((EditText) a.findViewById(R.id.edit_content)).setText("希望增加夜间模式");
        a.findViewById(R.id.text_submit).performClick();
        toastIs("提交成功，感谢您的反馈");
        assertTrue(a.isFinishing());
    }

    @Test
    public void mycodeShowsNameAndHomepageQrCode() throws Exception {
        TestSupport.login();
        Activity a = Robolectric.buildActivity(MycodeActivity.class).setup().get();
        assertEquals("张明", ((TextView) a.findViewById(R.id.text_name)).getText().toString());
        // The QR image is decoded back with ZXing: the bitmap's ARGB pixels are copied row by row
        // into an array of width*height ints, turned into luminance, binarized and read, so the
        // check works on the drawn image.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.img_code)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        // The decoded text must be the server base from the doctorxy.server system property
        // followed by the user-info path for userid 1.
        assertEquals(System.getProperty("doctorxy.server") + "user/userinfo.do?userid=1", text);
    }

    @Test
    public void areaChoiceReturnsProvinceAndCity() throws Exception {
        // Started with code extra 1, the list's first item is a province; clicking it refills the
        // same ListView with cities, and clicking one finishes with RESULT_OK, key "region" and
        // both names joined by a space, e.g. 北京 and 海淀区 give "北京 海淀区".
        Activity a = Robolectric.buildActivity(ChoiceAreaActivity.class, new Intent().putExtra("code", 1)).setup().get();
        ListView list = a.findViewById(R.id.list_choice);
        assertEquals("北京", list.getAdapter().getItem(0));
        list.performItemClick(null, 0, 0);
        assertEquals("海淀区", list.getAdapter().getItem(1));
        list.performItemClick(null, 1, 1);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("region", shadowOf(a).getResultIntent().getStringExtra("key"));
        assertEquals("北京 海淀区", shadowOf(a).getResultIntent().getStringExtra("value"));
    }

    @Test
    public void commonImgUploadsThePickedImageAndReturnsItsUrl() throws Exception {
        TestSupport.login();
        // With type extra 2 the expected result key is "certificate"; submit must open an
        // ACTION_GET_CONTENT picker for a result.
        Activity a = Robolectric.buildActivity(CommonImgActivity.class, new Intent().putExtra("type", 2)).setup().get();
        a.findViewById(R.id.text_submit).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri uri = Uri.parse("content://media/picked/1");
        // The picked URI is backed by three arbitrary bytes registered on the shadow content
        // resolver, so the upload reads real stream content; the returned URL is only checked for
        // its .png ending.
        shadowOf(a.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        TestSupport.waitFor(a::isFinishing);
        assertEquals("certificate", shadowOf(a).getResultIntent().getStringExtra("key"));
        assertTrue(shadowOf(a).getResultIntent().getStringExtra("value").endsWith(".png"));
    }

    @Test
    public void chatListsMessagesSendsTextAndClearsUnread() throws Exception {
        // The patient account sends first and the doctor account logs in after, so the doctor has
        // unread messages before the chat screen opens.
        chatLogin("patient_hx_101");
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("医生您好", "yzx_hx_1"));
        chatLogin("yzx_hx_1");
        assertTrue(EMClient.getInstance().chatManager().getUnreadMessageCount() > 0);

        Intent intent = new Intent().putExtra("userId", "patient_hx_101").putExtra("name", "李华");
        Activity a = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        // Opening the conversation must mark it read, bringing the unread count to 0.
        assertEquals(0, EMClient.getInstance().chatManager().getUnreadMessageCount());
        ListView list = a.findViewById(R.id.list_message);
        int count = list.getAdapter().getCount();
        assertTrue(count > 0);
        ((EditText) a.findViewById(R.id.edit_message)).setText("请描述症状");
        a.findViewById(R.id.text_send).performClick();
        // Sending appends one row at position count, which renders as a TextView with the
        // own-message prefix shown in the assertion before the text.
        assertEquals(count + 1, list.getAdapter().getCount());
        TextView last = (TextView) list.getAdapter().getView(count, null, list);
        assertEquals("我：请描述症状", last.getText().toString());
    }
}
