package com.melderia.doctorxy;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.melderia.doctorxy.activity.*;
import com.melderia.doctorxy.base.MyApplication;
import com.melderia.doctorxy.fragment.FragmentTabHome;
import com.melderia.doctorxy.fragment.FragmentTabLive;
import com.melderia.doctorxy.util.SharedPreferencesData;
import com.melderia.doctorxy.view.PullToRefreshView;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The first commit's own screens, run against the server stand-in as a user would. */
@RunWith(RobolectricTestRunner.class)
public class ExistingScreensTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    @After
    public void tearDown() {
        TestSupport.stopServer();
    }

    private static <T extends Activity> T start(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    private static Intent intent(Class<?> c) {
        return new Intent(MyApplication.getContext(), c);
    }

    private static String next(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    private static void logout() {
        SharedPreferencesData.setIsLogin(MyApplication.getContext(), false);
    }

    /** Fragment of class c among the activity's fragments and their children. */
    private static View page(FragmentActivity a, Class<?> c) {
        java.util.ArrayDeque<Fragment> q = new java.util.ArrayDeque<>(a.getSupportFragmentManager().getFragments());
        while (!q.isEmpty()) {
            Fragment f = q.poll();
            if (c.isInstance(f)) return f.getView();
            q.addAll(f.getChildFragmentManager().getFragments());
        }
        throw new AssertionError(c.getName());
    }

    /** Waits until the list shows n rows (headers included), failing with the count seen. */
    private static void rows(int n, View root, int id) throws Exception {
        AdapterView<?> l = root.findViewById(id);
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && (l.getAdapter() == null || l.getAdapter().getCount() != n)) {
            TestSupport.waitFor(() -> true);
            Thread.sleep(10);
        }
        assertEquals(n, l.getAdapter().getCount());
    }

    /** Pulls the list down (refresh) or up (next page) by touch, as a finger would. */
    private static void pull(View root, boolean down) throws Exception {
        PullToRefreshView v = root.findViewById(R.id.refresh);
        if (!down && v.getChildAt(1) instanceof AdapterView) { // scrolled to the end first
            AdapterView<?> l = (AdapterView<?>) v.getChildAt(1);
            l.setSelection(l.getCount() - 1);
        }
        TestSupport.waitFor(() -> v.getHeight() > 0);
        int x = v.getWidth() / 2, y = down ? v.getHeight() / 2 : v.getHeight() - 20, d = down ? 1 : -1;
        int[] ys = {y, y + d * 30, y + d * 600, y + d * 600};
        int[] acts = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        long t = SystemClock.uptimeMillis();
        for (int k = 0; k < 4; k++) {
            MotionEvent e = MotionEvent.obtain(t, t + k * 20, acts[k], x, ys[k], 0);
            v.dispatchTouchEvent(e);
            e.recycle();
        }
        TextView header = (TextView) v.getChildAt(0);
        assertTrue(header.getText().toString(), down ? header.getText().toString().startsWith("正在刷新") : v.getChildAt(2).getVisibility() == View.VISIBLE);
        TestSupport.waitFor(() -> header.getText().toString().startsWith("下拉刷新") && v.getChildAt(2).getVisibility() == View.GONE);
    }

    private static void pullUpToEnd(View root) throws Exception {
        ShadowToast.reset();
        pull(root, false);
        assertEquals("已加载完全部内容", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeTabShowsBannersHotTopicsWorkAndShortcuts() throws Exception {
        TestSupport.login();
        HomeActivity a = start(HomeActivity.class, intent(HomeActivity.class));
        View home = page(a, FragmentTabHome.class);
        rows(3, home, R.id.custom_listview);
        ViewPager banners = home.findViewById(R.id.auto_pager);
        TestSupport.waitFor(() -> banners.getAdapter() != null && banners.getAdapter().getCount() > 0);
        assertEquals(3, ((android.view.ViewGroup) home.findViewById(R.id.viewGroup)).getChildCount());
        pull(home, true);
        rows(3, home, R.id.custom_listview);

        JsonArray today = TestSupport.post("img/api/getUserWorkCount.do", "puserid=1").getAsJsonObject("data").getAsJsonArray("today");
        View day = home.findViewById(R.id.view_today);
        TestSupport.waitFor(() -> day.findViewById(R.id.ll_anpai).getVisibility() == View.VISIBLE);
        int[] idx = {0, 2, 3, 4};
        int[] ids = {R.id.tv_tuwen, R.id.tv_shipin, R.id.tv_jiahao, R.id.tv_dianhua};
        for (int k = 0; k < 4; k++) {
            String n = today.get(idx[k]).getAsJsonObject().get("count").getAsString();
            assertEquals(n, ((TextView) day.findViewById(ids[k])).getText().toString());
        }

        home.findViewById(R.id.ll_shequ).performClick();
        assertEquals(SomeActivity.class.getName(), next(a));
        home.findViewById(R.id.ll_yizhen).performClick();
        assertEquals(YizhenActivity.class.getName(), next(a));
        home.findViewById(R.id.ll_patient).performClick();
        assertEquals(PatientActivity.class.getName(), next(a));
        logout();
        home.findViewById(R.id.ll_patient).performClick();
        assertEquals(LoginActivity.class.getName(), next(a));
        ((android.widget.RadioGroup) a.findViewById(R.id.rg_tab)).check(R.id.rb_first);
        rows(3, page(a, com.melderia.doctorxy.fragment.FragmentTabFirstKnowledge.class), R.id.custom_listview);
        ((android.widget.RadioGroup) a.findViewById(R.id.rg_tab)).check(R.id.rb_store);
        View store = page(a, com.melderia.doctorxy.fragment.FragmentTabStore.class);
        rows(3, store.findViewById(R.id.view_hospital), R.id.noListView);
        assertEquals(View.GONE, store.findViewById(R.id.view_title).findViewById(R.id.ll_back).getVisibility());
    }

    @Test
    public void studyListsKnowledgeAndLiveLectures() throws Exception {
        StudyActivity a = start(StudyActivity.class, intent(StudyActivity.class).putExtra("code", 1));
        assertEquals(1, ((ViewPager) a.findViewById(R.id.viewpager_login)).getCurrentItem());
        View live = page(a, FragmentTabLive.class);
        rows(3, live, R.id.list_reply); // header + 2 lectures
        TestSupport.waitFor(() -> live.findViewById(R.id.ll_livehead_container).getVisibility() == View.VISIBLE);
        assertEquals("本周直播：胸痛的鉴别诊断", ((TextView) live.findViewById(R.id.ll_livehead_container).findViewById(R.id.tv_title)).getText().toString());
        pull(live, true);
        live.findViewById(R.id.tv_live).performClick();
        assertEquals(LoginActivity.class.getName(), next(a));
        TestSupport.login();
        live.findViewById(R.id.tv_live).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), i.getComponent().getClassName());
        assertTrue(i.getStringExtra("link").endsWith("/doctorxy/live/yulan?id=1"));

        View knowledge = page(start(StudyActivity.class, intent(StudyActivity.class)),
                com.melderia.doctorxy.fragment.FragmentTabFirstKnowledge.class);
        rows(3, knowledge, R.id.custom_listview);
        pull(knowledge, true);
        pullUpToEnd(knowledge);
        rows(3, knowledge, R.id.custom_listview);
    }

    @Test
    public void communityListsPostsAndNewAsksForLogin() throws Exception {
        SomeActivity a = start(SomeActivity.class, intent(SomeActivity.class));
        View root = a.findViewById(R.id.fragment_container);
        rows(2, root, R.id.can_content_view);
        pull(root, true);
        pullUpToEnd(root);
        root.findViewById(R.id.ll_new).performClick();
        assertEquals(LoginActivity.class.getName(), next(a));
        TestSupport.login();
        root.findViewById(R.id.ll_new).performClick();
        assertEquals(SendSomeActivity.class.getName(), next(a));
    }

    @Test
    public void storeShowsGridsAndHospitalsAndOpensLists() throws Exception {
        StoreActivity a = start(StoreActivity.class, intent(StoreActivity.class));
        View hot = a.findViewById(R.id.view_hotproblem), experts = a.findViewById(R.id.view_hotexperts);
        assertEquals(View.VISIBLE, a.findViewById(R.id.view_title).findViewById(R.id.ll_back).getVisibility());
        rows(4, hot, R.id.noScrollgridview);
        rows(3, experts, R.id.noScrollgridview);
        rows(3, a.findViewById(R.id.view_hospital), R.id.noListView);
        assertEquals(View.VISIBLE, a.findViewById(R.id.scrollView).getVisibility());
        hot.findViewById(R.id.text_all).performClick();
        assertEquals(HotProblemListActivity.class.getName(), next(a));
        experts.findViewById(R.id.text_all).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(ExpertsListActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(1, i.getIntExtra("type", 0));
        a.findViewById(R.id.edit_search).performClick();
        i = shadowOf(a).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(5, i.getIntExtra("type", 0));
    }

    @Test
    public void expertListsByTypeRefreshAndPage() throws Exception {
        int[] sizes = {3, 4, 1};
        for (int type = 1; type <= 3; type++) {
            Intent i = intent(ExpertsListActivity.class).putExtra("type", type).putExtra("id", 1).putExtra("name", "高血压");
            ExpertsListActivity a = start(ExpertsListActivity.class, i);
            View root = a.findViewById(R.id.fragment_container);
            rows(sizes[type - 1], root, R.id.list_comm);
            String title = ((TextView) root.findViewById(R.id.view_title).findViewById(R.id.text_title)).getText().toString();
            assertEquals(new String[]{"热门专家", a.getString(R.string.new_experts), "高血压专家"}[type - 1], title);
            if (type == 3) {
                pull(root, true);
                pullUpToEnd(root);
            }
        }
    }

    @Test
    public void patientsListedSearchedAndRefreshed() throws Exception {
        TestSupport.login();
        PatientActivity a = start(PatientActivity.class, intent(PatientActivity.class));
        View root = a.findViewById(R.id.fragment_container);
        rows(4, root, R.id.can_content_view);
        ((EditText) root.findViewById(R.id.edit_search)).setText("李华");
        rows(1, root, R.id.can_content_view);
        pull(root, true);
        rows(1, root, R.id.can_content_view);
    }

    @Test
    public void evaluationsListedRefreshedPagedAndEmpty() throws Exception {
        TestSupport.login();
        EvaluatesCheckActivity a = start(EvaluatesCheckActivity.class, intent(EvaluatesCheckActivity.class));
        View root = a.findViewById(R.id.fragment_container);
        rows(2, root, R.id.list_evaluates);
        pull(root, true);
        pullUpToEnd(root);

        com.melderia.doctorxy.bean.UserInfo u = MyApplication.getUserInfo();
        u.setUserid(999);
        MyApplication.setUserInfo(u);
        View none = start(EvaluatesCheckActivity.class, intent(EvaluatesCheckActivity.class)).findViewById(R.id.view_nodata);
        TestSupport.waitFor(() -> none.getVisibility() == View.VISIBLE);
        assertEquals("暂时没有关于您的评价", ((TextView) none.findViewById(R.id.tv_title)).getText().toString());
    }
}
