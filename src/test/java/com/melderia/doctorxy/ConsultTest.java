/*
 * Drives the consultation screens: the home consult tab with its status pages, the free-clinic
 * list, task detail and reservation, news and replies. Every test starts a server and logs in
 * through TestSupport first, then acts by clicks and checks both views and server records fetched
 * with TestSupport.post. Rows are found by rendering each adapter position and matching its
 * tv_title text. Tab pages are HelpFragment instances picked by their status argument among the
 * activity's fragments and their children. Because results arrive after server replies, most
 * checks poll through waitFor instead of asserting once.
 */
package com.melderia.doctorxy;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.melderia.doctorxy.activity.HomeActivity;
import com.melderia.doctorxy.activity.MyReplyActivity;
import com.melderia.doctorxy.activity.NewsActivity;
import com.melderia.doctorxy.activity.ReservationActivity;
import com.melderia.doctorxy.activity.TaskActivity;
import com.melderia.doctorxy.activity.TaskDetailActivity;
import com.melderia.doctorxy.activity.YizhenActivity;
import com.melderia.doctorxy.base.MyApplication;
import com.melderia.doctorxy.fragment.HelpFragment;
import com.melderia.doctorxy.util.chat.ChatActivity;
import com.melderia.doctorxy.util.chat.RegisterUtil;
import com.melderia.doctorxy.view.ActionTimeDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConsultTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        TestSupport.login();
    }

    @After
    public void tearDown() {
        TestSupport.stopServer();
    }

    /** The row of the list showing this title (its tv_title), or null. */
    private static View row(View root, String title) {
        ListView list = root.findViewById(R.id.list_comm);
        // A null convertView asks the adapter to build each row instead of reusing one, and the
        // first row with a matching title is returned.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (title.equals(((TextView) row.findViewById(R.id.tv_title)).getText().toString())) return row;
        }
        return null;
    }

    private static View awaitRow(View root, String title) throws InterruptedException {
        // Polls until the title appears, then renders the row again for the caller, so the
        // returned view reflects the data at that moment.
        TestSupport.waitFor(() -> row(root, title) != null);
        return row(root, title);
    }

    /** The consultation tab of this status among the activity's fragments and their children. */
    private static HelpFragment tab(FragmentActivity a, int status) {
        for (Fragment f : TestSupport.fragments(a)) {
            // The status argument tells apart pages that share the HelpFragment class; the first
            // match wins and null comes back while no page has that status yet.
            if (f instanceof HelpFragment && f.getArguments().getInt("status") == status) return (HelpFragment) f;
        }
        return null;
    }

    private static View page(FragmentActivity a, int status) {
        HelpFragment f = tab(a, status);
        // Null until the fragment exists and has built its view, which is what consultTab waits on
        // for status 0.
        return f == null ? null : f.getView();
    }

    private static void refresh(FragmentActivity a, int status) {
        // Reloads that page directly; it throws NullPointerException if no page with that status
        // has been created yet.
        tab(a, status).notifyData();
    }

    private static void chatLogin(String user) throws InterruptedException {
        RegisterUtil.register(MyApplication.getContext(), user, user);
        TestSupport.waitFor(() -> user.equals(EMClient.getInstance().getCurrentUser()));
    }

    /**
     * Kept so a test can pause and resume the same home activity; it is static and replaced by
     * each consultTab call.
     */
    private static ActivityController<HomeActivity> homeController;

    private static FragmentActivity consultTab() throws InterruptedException {
        homeController = Robolectric.buildActivity(HomeActivity.class).setup();
        FragmentActivity home = homeController.get();
        // Clicking the consult radio button creates the status pages; the wait makes sure status
        // 0's page exists before rows are looked up.
        home.findViewById(R.id.rb_zixun).performClick();
        TestSupport.waitFor(() -> page(home, 0) != null);
        return home;
    }

    private static Activity open(Intent intent) {
        // Builds TaskDetailActivity from an intent captured from another screen, so the detail
        // gets the extras that screen put there.
        return Robolectric.buildActivity(TaskDetailActivity.class, intent).setup().get();
    }

    @Test
    public void answerThenEndMovesThroughTheTabs() throws Exception {
        FragmentActivity home = consultTab();
        // Answering the question row must open ChatActivity for the patient's chat id; status 1 is
        // then refreshed so the answered row is listed there.
        awaitRow(page(home, 0), "电话问诊：复查结果");
        awaitRow(page(home, 0), "视频问诊：心电图");
        awaitRow(page(home, 0), "血压偏高怎么办").findViewById(R.id.tv_cancle).performClick();
        TestSupport.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("patient_hx_101", chat.getStringExtra("userId"));
        refresh(home, 1);
        // the patient writes: the executing row shows the unread dot
        chatLogin("patient_hx_101");
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("谢谢医生", "yzx_hx_1"));
        chatLogin("yzx_hx_1");
        View row = awaitRow(page(home, 1), "血压偏高怎么办");
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_help_dian).getVisibility());
        row.performClick();
        Activity detail = open(shadowOf(home).getNextStartedActivity());
        // On a task in progress the detail's custom button reads the end-task label; after ending,
        // the detail finishes and the patient's conversation must be gone.
        TextView end = detail.findViewById(R.id.tv_custom);
        assertEquals("结束任务", end.getText().toString());
        end.performClick();
        TestSupport.waitFor(detail::isFinishing);
        assertNull(EMClient.getInstance().chatManager().getConversation("patient_hx_101"));
        // The pause and resume stand for returning from the detail screen; after it the ended row
        // must appear under status 2, and status 1 must keep its other row but lose the ended one.
        homeController.pause().resume();
        awaitRow(page(home, 2), "血压偏高怎么办");
        TestSupport.waitFor(() -> row(page(home, 1), "心慌胸闷") != null && row(page(home, 1), "血压偏高怎么办") == null);
    }

    @Test
    public void twoQuickRefusalsRemoveTheirOwnRows() throws Exception {
        FragmentActivity home = consultTab();
        ListView list = (ListView) page(home, 0).findViewById(R.id.list_comm);
        // Waits for exactly four pending rows, renders rows 0 and 1 before any change and
        // remembers row 2's title, so after both refusals the remaining rows are checked by
        // content, not position.
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 4);
        View first = list.getAdapter().getView(0, null, list), second = list.getAdapter().getView(1, null, list);
        String kept = ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.tv_title)).getText().toString();
        first.findViewById(R.id.tv_custom).performClick();
        while (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(10); // the first answer waits to be handled
        // The second refusal is clicked while the first answer is still queued, so each click must
        // remove its own row; a count of 2 with the kept title present shows that.
        second.findViewById(R.id.tv_custom).performClick();
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 2);
        assertNotNull(row(page(home, 0), kept));
    }

    @Test
    public void phoneConsultationIsAcceptedAtAPickedTime() throws Exception {
        FragmentActivity home = consultTab();
        awaitRow(page(home, 0), "电话问诊：复查结果").findViewById(R.id.tv_cancle).performClick();
        // Accepting a phone consultation opens an ActionTimeDialog holding a date picker and a
        // time picker.
        ActionTimeDialog dialog = (ActionTimeDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.date_picker)).updateDate(2030, 4, 6);
        ((TimePicker) dialog.findViewById(R.id.time_picker)).setCurrentHour(14);
        ((TimePicker) dialog.findViewById(R.id.time_picker)).setCurrentMinute(30);
        // Months in updateDate are zero-based, so 2030, 4, 6 with 14:30 must reach the server as
        // "2030-05-06 14:30" and the row must show the waiting-for-call status.
        dialog.findViewById(R.id.tv_dialog_confirm).performClick();
        TestSupport.waitFor(() -> !dialog.isShowing());
        TestSupport.waitFor(() -> "等待患者电话沟通".equals(((TextView) row(page(home, 0), "电话问诊：复查结果")
                .findViewById(R.id.tv_status)).getText().toString()));
        // The record with imgtextid 7 is read back from the server to check the stored time and
        // status 1.
        JsonObject task = TestSupport.post("task/api/taskinfo.do", "imgtextid=7").getAsJsonObject("data");
        assertEquals("2030-05-06 14:30", task.get("time").getAsString());
        assertEquals(1, task.get("status").getAsInt());
    }

    @Test
    public void refusedFreeClinicQuestionLeavesTheList() throws Exception {
        FragmentActivity yizhen = Robolectric.buildActivity(YizhenActivity.class).setup().get();
        TestSupport.waitFor(() -> page(yizhen, 0) != null);
        // Refusing the free-clinic row removes it from the page, and a forced reload must then
        // return no rows, so the refusal reached the server and not only the adapter.
        awaitRow(page(yizhen, 0), "义诊：心跳快").findViewById(R.id.tv_custom).performClick();
        TestSupport.waitFor(() -> row(page(yizhen, 0), "义诊：心跳快") == null);
        refresh(yizhen, 0);
        TestSupport.waitFor(() -> ((ListView) page(yizhen, 0).findViewById(R.id.list_comm)).getAdapter().getCount() == 0);
    }

    @Test
    public void taskDetailShowsThePatientAndReservationSavesAndChanges() throws Exception {
        Activity tasks = Robolectric.buildActivity(TaskActivity.class).setup().get();
        awaitRow(tasks.findViewById(android.R.id.content), "血压偏高怎么办").performClick();
        Activity detail = open(shadowOf(tasks).getNextStartedActivity());
        TextView patient = detail.findViewById(R.id.view_patient).findViewById(R.id.text_content);
        // The patient row's gender and phone, joined by two spaces, arrive after loading and are
        // polled.
        TestSupport.waitFor(() -> "男  13900000001".equals(patient.getText().toString()));
        assertEquals("解答", ((TextView) detail.findViewById(R.id.tv_cancle)).getText().toString());
        // a new extra slot for this patient
        detail.findViewById(R.id.tv_reserve).performClick();
        // From a consult task the reserve screen creates a record, so SelTask for user 1 must list
        // it first with the note, the date and the patient's user id 101.
        reserve(shadowOf(detail).getNextStartedActivity(), "空腹复查", "预约");
        JsonObject all = TestSupport.post("task/api/SelTask.do", "userid=1");
        JsonObject saved = all.getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("空腹复查", saved.get("content").getAsString());
        assertEquals("2030-05-06", saved.get("time").getAsString());
        assertEquals(101, saved.get("userid").getAsInt());
        // a change to an extra-slot task
        awaitRow(tasks.findViewById(android.R.id.content), "加号：门诊复查").performClick();
        // From a task that is already an extra slot the same button changes it: record 13 takes
        // the new note and date.
        detail = open(shadowOf(tasks).getNextStartedActivity());
        detail.findViewById(R.id.tv_reserve).performClick();
        reserve(shadowOf(detail).getNextStartedActivity(), "改到下周", "修改预约");
        JsonObject task = TestSupport.post("task/api/taskinfo.do", "imgtextid=13").getAsJsonObject("data");
        assertEquals("改到下周", task.get("content").getAsString());
        assertEquals("2030-05-06", task.get("time").getAsString());
        // An unchanged total for user 1 shows the change edited record 13 instead of adding one.
        assertEquals(all.getAsJsonArray("data").size(), TestSupport.post("task/api/SelTask.do", "userid=1").getAsJsonArray("data").size());
    }

    private static void reserve(Intent intent, String note, String title) throws InterruptedException {
        // Checks the reserve screen was the one started, waits for its title, which tells creating
        // from changing, picks a date, types the note and submits; the success toast must be the
        // latest when the activity finishes.
        assertEquals(ReservationActivity.class.getName(), intent.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(ReservationActivity.class, intent).setup().get();
        TextView titleView = a.findViewById(R.id.view_title).findViewById(R.id.text_title);
        TestSupport.waitFor(() -> title.equals(titleView.getText().toString()));
        a.findViewById(R.id.view_time).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 4 is May because months are zero-based, so the screen must show "2030-05-06";
        // confirming through the dialog's positive button runs the screen's date listener.
        picker.updateDate(2030, 4, 6);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> "2030-05-06".equals(((TextView) a.findViewById(R.id.view_time).findViewById(R.id.text_content)).getText().toString()));
        ((EditText) a.findViewById(R.id.edit_note)).setText(note);
        a.findViewById(R.id.text_submit).performClick();
        TestSupport.waitFor(a::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newsOpenedIsReadAndDeletedIsGone() throws Exception {
        Activity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        ListView list = news.findViewById(R.id.list_comm);
        // The unread dot must disappear after the row is opened, and the server's unread count for
        // user 1 must drop to 0.
        View row = awaitRow(list.getRootView(), "新的问诊");
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_help_dian).getVisibility());
        list.performItemClick(row, 0, 0);
        TestSupport.waitFor(() -> row(list.getRootView(), "新的问诊").findViewById(R.id.tv_help_dian).getVisibility() == View.GONE);
        assertEquals(0, TestSupport.post("information/api/getReadSize.do", "userid=1").get("data").getAsInt());
        // Deleting the other item must leave one row on screen and one item in the server list.
        row(list.getRootView(), "认证通过").findViewById(R.id.tv_delete).performClick();
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals(1, TestSupport.post("information/api/getInformationlist.do", "userid=1").getAsJsonArray("data").size());
    }

    @Test
    public void myRepliesShowsBothPages() throws Exception {
        Activity replies = Robolectric.buildActivity(MyReplyActivity.class).setup().get();
        View root = replies.findViewById(android.R.id.content);
        // row() searches the first list_comm under the root, so once tab 1 is selected the first
        // page's row must not be found there.
        awaitRow(root, "我回复 刘伟");
        ((TabLayout) replies.findViewById(R.id.tabLayout)).getTabAt(1).select();
        awaitRow(root, "周敏 回复我");
        assertNull(row(root, "我回复 刘伟"));
    }
}
