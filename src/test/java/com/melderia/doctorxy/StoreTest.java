/*
 * Robolectric tests for the store-like screens reached after login: hot problems leading to
 * experts, the gold store through detail to payment, collections, collected doctors and
 * prescriptions. setUp starts the test server and logs in before every test, and tearDown resets
 * the static BCPay.testPaid flag so a paid run does not carry over. Lists are checked by waiting
 * for an expected row count and building rows through the adapter. Results are confirmed through
 * toasts, started intents, or a second screen reading back what the server stored.
 */
package com.melderia.doctorxy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melderia.doctorxy.activity.ExpertsListActivity;
import com.melderia.doctorxy.activity.GoldDetailActivity;
import com.melderia.doctorxy.activity.GoldStoreActivity;
import com.melderia.doctorxy.activity.HotProblemListActivity;
import com.melderia.doctorxy.activity.MyGoldActivity;
import com.melderia.doctorxy.activity.MycollectionActivity;
import com.melderia.doctorxy.activity.MycollectionDoctorActivity;
import com.melderia.doctorxy.activity.PayActivity;
import com.melderia.doctorxy.activity.PrescriptionHistoryActivity;
import com.melderia.doctorxy.activity.PrescriptionUserActivity;
import com.melderia.doctorxy.bean.Gold;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.beecloud.BCPay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        TestSupport.login();
    }

    @After
    public void tearDown() {
        // testPaid is static and set only by the paid test, so it is cleared before the next test
        // runs.
        BCPay.testPaid = false;
        TestSupport.stopServer();
    }

    /**
     * Rows load asynchronously, so the test waits until the adapter reports exactly count rows.
     */
    private ListView loaded(Activity a, int count) throws Exception {
        final ListView list = a.findViewById(R.id.list_comm);
        TestSupport.waitFor(() -> list.getAdapter().getCount() == count);
        return list;
    }

    /**
     * Builds the row view through the adapter with no recycled view, so clicks land on a freshly
     * bound row.
     */
    private View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private void toast(String text) throws Exception {
        // String.valueOf turns a missing toast into "null", so startsWith never throws while
        // waiting; a prefix match allows text appended after the expected start.
        TestSupport.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(text));
    }

    @Test
    public void hotProblemOpensItsExperts() throws Exception {
        Activity a = Robolectric.buildActivity(HotProblemListActivity.class).setup().get();
        row(loaded(a, 4), 0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ExpertsListActivity.class.getName(), next.getComponent().getClassName());
        // The first hot problem opens experts with type 3, id 1 and its name.
        assertEquals(3, next.getIntExtra("type", 0));
        assertEquals(1, next.getIntExtra("id", 0));
        assertEquals("高血压", next.getStringExtra("name"));
    }

    /** Gold store → first item's detail → 兑换: the PayActivity as the user reaches it. */
    private Activity payFromStore() throws Exception {
        Activity store = Robolectric.buildActivity(GoldStoreActivity.class).setup().get();
        ListView list = loaded(store, 3);
        // The store's first item must carry id 1, price 10, size 100 and its name into the detail
        // screen.
        list.performItemClick(row(list, 0), 0, 0);
        Intent detail = shadowOf(store).getNextStartedActivity();
        assertEquals(GoldDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("gold_id", 0));
        assertEquals(10, detail.getIntExtra("price", 0));
        assertEquals(100, detail.getIntExtra("goldsize", 0));
        assertEquals("100金币", detail.getStringExtra("name"));
        Activity d = Robolectric.buildActivity(GoldDetailActivity.class, detail).setup().get();
        d.findViewById(R.id.tv_exchange).performClick();
        Intent pay = shadowOf(d).getNextStartedActivity();
        return Robolectric.buildActivity(PayActivity.class, pay).setup().get();
    }

    @Test
    public void unpaidStaysWithTheToasts() throws Exception {
        Activity pay = payFromStore();
        pay.findViewById(R.id.tv_alipay).performClick();
        toast("用户取消支付");
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        // The package is installed in the shadow package manager before the WeChat click, and the
        // click must still end in the FAIL_PAYMENT_UNAVAILABLE toast.
        shadowOf(pay.getPackageManager()).installPackage(wx);
        pay.findViewById(R.id.tv_wechat).performClick();
        toast("支付失败, 原因: FAIL_PAYMENT_UNAVAILABLE");
        pay.findViewById(R.id.tv_unionpay).performClick();
        toast("支付失败, 原因: FAIL_PLUGIN_NOT_INSTALLED");
        // The UnionPay failure also shows a dialog whose message mentions the payment control.
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("银联支付控件"));
        assertFalse(pay.isFinishing());
        // After the three unpaid attempts, the server's order list for user 1 holds a single
        // order.
        assertEquals(1, TestSupport.post("goldorder/api/myGoldOrder.do", "userid=1").getAsJsonArray("data").size());
    }

    @Test
    public void paidOrderIsSavedAndShownInMyGold() throws Exception {
        BCPay.testPaid = true;
        Activity pay = payFromStore();
        String text = ((TextView) pay.findViewById(R.id.tv_price)).getText().toString();
        // The order number follows its 4-character label in the price text, so it is cut from that
        // label's index + 4 to the end.
        String orders = text.substring(text.indexOf("订单号：") + 4);
        pay.findViewById(R.id.tv_alipay).performClick();
        toast("支付成功");
        assertTrue(pay.isFinishing());
        Intent intent = new Intent().putExtra("gold", 100);
        Activity mine = Robolectric.buildActivity(MyGoldActivity.class, intent).setup().get();
        ListView list = loaded(mine, 3);
        // The list has a header, so the adapter is a HeaderViewListAdapter whose count includes
        // header views; the first wrapped item is the newest order.
        Gold newest = (Gold) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getItem(0);
        assertEquals(orders, newest.getOrders());
        assertEquals(10, newest.getPrice());
    }

    @Test
    public void collectionsListedAndDeleted() throws Exception {
        Activity a = Robolectric.buildActivity(MycollectionActivity.class).setup().get();
        ListView list = loaded(a, 3);
        row(list, 0).findViewById(R.id.tv_delete).performClick();
        toast("已删除");
        // Deleting row 0 shrinks the list from 3 to 2, and a new screen loading 2 rows shows the
        // deletion was stored on the server.
        assertEquals(2, list.getAdapter().getCount());
        Activity again = Robolectric.buildActivity(MycollectionActivity.class).setup().get();
        loaded(again, 2);
    }

    @Test
    public void collectedDoctorsListed() throws Exception {
        Activity a = Robolectric.buildActivity(MycollectionDoctorActivity.class).setup().get();
        View first = row(loaded(a, 2), 0);
        assertEquals("刘伟", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void prescriptionSentAndInHistory() throws Exception {
        Activity a = Robolectric.buildActivity(PrescriptionUserActivity.class).setup().get();
        ListView list = loaded(a, 4);
        list.performItemClick(row(list, 0), 0, 0);
        // Choosing a user opens the write area, and sending empty text is refused at once with a
        // toast.
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_write).getVisibility());
        a.findViewById(R.id.tv_send).performClick();
        assertEquals("请输入处方内容", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.edit_content)).setText("布洛芬缓释胶囊 0.3g 必要时");
        a.findViewById(R.id.tv_send).performClick();
        toast("处方已发送");
        Activity history = Robolectric.buildActivity(PrescriptionHistoryActivity.class).setup().get();
        // The sent text appears as the first of 2 history rows.
        View first = row(loaded(history, 2), 0);
        assertEquals("布洛芬缓释胶囊 0.3g 必要时", ((TextView) first.findViewById(R.id.tv_content)).getText().toString());
    }
}
