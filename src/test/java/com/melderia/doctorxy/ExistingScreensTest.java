/*
 * Walks the home, study, community, store, expert, patient, case and evaluation screens through
 * the views a user would touch, against a server that TestSupport starts before and stops after
 * each test. Helpers find fragments by class among the activity's fragments and their children,
 * wait for a list to reach an exact row count, and perform pull-to-refresh and pull-up paging with
 * synthetic touch events on PullToRefreshView. pull waits until the header is back to its idle
 * prompt and the footer is hidden, so loads can be chained; pullUpToEnd also expects the
 * all-loaded toast. Data checks compare shown values with what TestSupport.post reads from the
 * server.
 */
package com.melderia.doctorxy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import com.melderia.doctorxy.activity.*;
import com.melderia.doctorxy.base.MyApplication;
import com.melderia.doctorxy.bean.UserInfo;
import com.melderia.doctorxy.fragment.*;
import com.melderia.doctorxy.util.SharedPreferencesData;
import com.melderia.doctorxy.view.LoadingView;
import com.melderia.doctorxy.view.PullToRefreshView;
import com.google.gson.JsonObject;

import org.json.JSONObject;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
        // setup takes the activity through creation and resume and makes it visible, so its views
        // are laid out; a null intent is passed through as it is.
        return Robolectric.buildActivity(c, i).setup().get();
    }

    private static Intent opened(Activity a, Class<?> c) {
        // Consumes the next started intent, so consecutive calls check clicks in the order they
        // happened; it fails with NullPointerException if nothing was started.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    /** The fragment of class c among the activity's fragments and their children. */
    private static <T extends Fragment> T fragment(FragmentActivity a, Class<T> c) {
        for (Fragment f : TestSupport.fragments(a)) {
            if (c.isInstance(f)) return c.cast(f);
        }
        // Throws instead of returning null so a missing fragment fails with its class name.
        throw new AssertionError(c.getName());
    }

    private static View page(FragmentActivity a, Class<? extends Fragment> c) {
        return fragment(a, c).getView();
    }

    /** Waits until the list shows n rows (headers included). */
    private static void rows(int n, View root, int id) throws Exception {
        AdapterView<?> l = root.findViewById(id);
        // Polls because adapters are set or filled after server replies; the count must match
        // exactly, not just reach n.
        TestSupport.waitFor(() -> l.getAdapter() != null && l.getAdapter().getCount() == n);
    }

    /** Drags the list down (refresh) or up (next page) by touch, as a finger would. */
    private static PullToRefreshView drag(View root, boolean down) throws Exception {
        PullToRefreshView v = root.findViewById(R.id.refresh);
        // Child 1 is taken as the list, with child 0 as header and child 2 as footer in pull; only
        // an AdapterView child is moved to its last item, other content is dragged as it is.
        if (!down && v.getChildAt(1) instanceof AdapterView) { // scrolled to the end first
            AdapterView<?> l = (AdapterView<?>) v.getChildAt(1);
            l.setSelection(l.getCount() - 1);
        }
        TestSupport.waitFor(() -> v.getHeight() > 0); // lets it lay out
        // A pull down starts at mid-height and a pull up 20 px above the bottom, with d as the
        // direction; for height 800 a pull up gives y 780, 750, 180, 180: down, a 30 px move, a
        // 600 px move, and up where it stopped.
        int x = v.getWidth() / 2, y = down ? v.getHeight() / 2 : v.getHeight() - 20, d = down ? 1 : -1;
        int[] ys = {y, y + d * 30, y + d * 600, y + d * 600};
        int[] acts = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        long t = SystemClock.uptimeMillis();
        for (int k = 0; k < 4; k++) {
            // Event times step 20 ms apart from one down time, and each event is recycled after
            // dispatch.
            MotionEvent e = MotionEvent.obtain(t, t + k * 20, acts[k], x, ys[k], 0);
            v.dispatchTouchEvent(e);
            e.recycle();
        }
        return v;
    }

    /** Pulls by touch and waits for the load it starts to end. */
    private static void pull(View root, boolean down) throws Exception {
        PullToRefreshView v = drag(root, down);
        TextView header = (TextView) v.getChildAt(0);
        // Right after the drag a pull down must show the refreshing header, or a pull up must show
        // the footer; the load is over once the header is back to the pull prompt and the footer
        // is gone.
        assertTrue(down ? header.getText().toString().startsWith("正在刷新") : v.getChildAt(2).getVisibility() == View.VISIBLE);
        TestSupport.waitFor(() -> header.getText().toString().startsWith("下拉刷新") && v.getChildAt(2).getVisibility() == View.GONE);
    }

    private static void pullUpToEnd(View root) throws Exception {
        // Reset so the check reads a toast from this pull only.
        ShadowToast.reset();
        pull(root, false);
        assertEquals("已加载完全部内容", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeTabShowsBannersHotTopicsWorkAndShortcuts() throws Exception {
        TestSupport.login();
        HomeActivity a = start(HomeActivity.class, null);
        View home = page(a, FragmentTabHome.class);
        // The home tab must show three hot-topic rows, a filled banner pager and three indicator
        // dots before the refresh.
        rows(3, home, R.id.custom_listview);
        ViewPager banners = home.findViewById(R.id.auto_pager);
        TestSupport.waitFor(() -> banners.getAdapter() != null && banners.getAdapter().getCount() > 0);
        assertEquals(3, ((ViewGroup) home.findViewById(R.id.viewGroup)).getChildCount()); // dots
        pull(home, true);

        JsonObject work = TestSupport.post("img/api/getUserWorkCount.do", "puserid=1").getAsJsonObject("data");
        // ids is indexed by position in each day's work array; index 1 has no view (0) and is
        // skipped, so only entries 0, 2, 3 and 4 are compared, as strings, with the server counts.
        int[] ids = {R.id.tv_tuwen, 0, R.id.tv_shipin, R.id.tv_jiahao, R.id.tv_dianhua};
        for (String d : new String[]{"today", "tomorrow"}) {
            View day = home.findViewById(d.equals("today") ? R.id.view_today : R.id.view_tomorrow);
            // Each day block becomes visible only after the counts arrive, so it is awaited before
            // reading.
            TestSupport.waitFor(() -> day.findViewById(R.id.ll_anpai).getVisibility() == View.VISIBLE);
            for (int k : new int[]{0, 2, 3, 4}) {
                assertEquals(work.getAsJsonArray(d).get(k).getAsJsonObject().get("count").getAsString(),
                        ((TextView) day.findViewById(ids[k])).getText().toString());
            }
        }
        home.findViewById(R.id.ll_shequ).performClick();
        opened(a, SomeActivity.class);
        home.findViewById(R.id.ll_yizhen).performClick();
        opened(a, YizhenActivity.class);
        home.findViewById(R.id.ll_patient).performClick();
        opened(a, PatientActivity.class);
        // With the login flag cleared the patient shortcut must open LoginActivity instead of
        // PatientActivity.
        SharedPreferencesData.setIsLogin(a, false);
        home.findViewById(R.id.ll_patient).performClick();
        opened(a, LoginActivity.class);
        RadioGroup tabs = a.findViewById(R.id.rg_tab);
        // Switching bottom tabs creates the other fragments; the store tab inside home must hide
        // its back button, unlike StoreActivity, which shows it.
        tabs.check(R.id.rb_first);
        rows(3, page(a, FragmentTabFirstKnowledge.class), R.id.custom_listview);
        tabs.check(R.id.rb_store);
        View store = page(a, FragmentTabStore.class);
        rows(3, store.findViewById(R.id.view_hospital), R.id.noListView);
        assertEquals(View.GONE, store.findViewById(R.id.view_title).findViewById(R.id.ll_back).getVisibility());
    }

    @Test
    public void studyListsKnowledgeAndLiveLectures() throws Exception {
        StudyActivity a = start(StudyActivity.class, new Intent().putExtra("code", 1));
        // Code extra 1 must open the pager on its second page, which holds the live lectures.
        assertEquals(1, ((ViewPager) a.findViewById(R.id.viewpager_login)).getCurrentItem());
        View live = page(a, FragmentTabLive.class);
        rows(3, live, R.id.list_reply); // header + 2 lectures
        View head = live.findViewById(R.id.ll_livehead_container);
        TestSupport.waitFor(() -> head.getVisibility() == View.VISIBLE);
        assertEquals("本周直播：胸痛的鉴别诊断", ((TextView) head.findViewById(R.id.tv_title)).getText().toString());
        // Calling setData directly with an empty data array and 1 as its second argument must
        // leave view_nodata hidden while the list still holds lectures.
        fragment(a, FragmentTabLive.class).setData(new JSONObject("{\"result\":\"0\",\"data\":[]}"), 1); // an empty head answered last
        assertEquals(View.GONE, live.findViewById(R.id.view_nodata).getVisibility());
        pull(live, true);
        // The live button asks for login first; once logged in it opens LiveActivity with a link
        // ending in the preview path for id 1.
        live.findViewById(R.id.tv_live).performClick();
        opened(a, LoginActivity.class);
        TestSupport.login();
        live.findViewById(R.id.tv_live).performClick();
        assertTrue(opened(a, LiveActivity.class).getStringExtra("link").endsWith("/doctorxy/live/yulan?id=1"));

        // A second StudyActivity without the code extra serves the knowledge page: three rows, a
        // refresh, then a pull up that reaches the end.
        View knowledge = page(start(StudyActivity.class, new Intent()), FragmentTabFirstKnowledge.class);
        rows(3, knowledge, R.id.custom_listview);
        pull(knowledge, true);
        pullUpToEnd(knowledge);
    }

    @Test
    public void communityListsPostsAndNewAsksForLogin() throws Exception {
        SomeActivity a = start(SomeActivity.class, null);
        View root = a.findViewById(R.id.fragment_container);
        // Two community rows, a refresh and paging to the end; the new-post button must ask for
        // login before it opens SendSomeActivity.
        rows(2, root, R.id.can_content_view);
        pull(root, true);
        pullUpToEnd(root);
        root.findViewById(R.id.ll_new).performClick();
        opened(a, LoginActivity.class);
        TestSupport.login();
        root.findViewById(R.id.ll_new).performClick();
        opened(a, SendSomeActivity.class);
    }

    @Test
    public void storeShowsGridsAndHospitalsAndOpensLists() throws Exception {
        StoreActivity a = start(StoreActivity.class, null);
        View hot = a.findViewById(R.id.view_hotproblem), experts = a.findViewById(R.id.view_hotexperts);
        assertEquals(View.VISIBLE, a.findViewById(R.id.view_title).findViewById(R.id.ll_back).getVisibility());
        // Expected counts: four hot problems, three experts and three hospitals.
        rows(4, hot, R.id.noScrollgridview);
        rows(3, experts, R.id.noScrollgridview);
        rows(3, a.findViewById(R.id.view_hospital), R.id.noListView);
        AdapterView<?> hospitals = a.findViewById(R.id.view_hospital).findViewById(R.id.noListView);
        hospitals.getAdapter().getView(0, null, hospitals).performClick(); // no API lists a hospital's doctors
        // The hospital click must start nothing and keep the scroll view visible.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(View.VISIBLE, a.findViewById(R.id.scrollView).getVisibility());
        // Each "all" link opens its list screen: the expert list with type 1, and the search box
        // opens SearchActivity with type 5.
        hot.findViewById(R.id.text_all).performClick();
        opened(a, HotProblemListActivity.class);
        experts.findViewById(R.id.text_all).performClick();
        assertEquals(1, opened(a, ExpertsListActivity.class).getIntExtra("type", 0));
        a.findViewById(R.id.edit_search).performClick();
        assertEquals(5, opened(a, SearchActivity.class).getIntExtra("type", 0));
    }

    @Test
    public void expertListsByTypeRefreshAndPage() throws Exception {
        // sizes holds the expected row count per type at index type-1: type 1 has 3 rows under the
        // hot-experts title, type 2 has 4 under the new_experts string, type 3 has 1 under a title
        // built from the name extra.
        int[] sizes = {3, 4, 1};
        for (int type = 1; type <= 3; type++) {
            Intent i = new Intent().putExtra("type", type).putExtra("id", 1).putExtra("name", "高血压");
            ExpertsListActivity a = start(ExpertsListActivity.class, i);
            View root = a.findViewById(R.id.fragment_container);
            rows(sizes[type - 1], root, R.id.list_comm);
            String title = ((TextView) root.findViewById(R.id.view_title).findViewById(R.id.text_title)).getText().toString();
            assertEquals(new String[]{"热门专家", a.getString(R.string.new_experts), "高血压专家"}[type - 1], title);
            // Only the type-3 list is refreshed and paged to its end.
            if (type == 3) {
                pull(root, true);
                pullUpToEnd(root);
            }
        }
    }

    @Test
    public void patientsListedSearchedAndRefreshed() throws Exception {
        TestSupport.login();
        PatientActivity a = start(PatientActivity.class, null);
        View root = a.findViewById(R.id.fragment_container);
        // Four rows before searching; typing a name filters to one row, and a refresh keeps the
        // filter, still showing one.
        rows(4, root, R.id.can_content_view);
        ((EditText) root.findViewById(R.id.edit_search)).setText("李华");
        rows(1, root, R.id.can_content_view);
        pull(root, true);
        rows(1, root, R.id.can_content_view);
    }

    @Test
    public void casesPageThatFailedComesWithTheNextPullUp() throws Exception {
        TestSupport.login();
        // Nine saved cases plus what the server already holds must give ten rows on the first
        // page, so a pull up asks for a further page.
        for (int i = 0; i < 9; i++) {
            TestSupport.post("disease/api/saveDisease.do", "userid=1&title=t" + i + "&diseasehistory=h&report=r&discuss=d&treatment=t");
        }
        View root = page(start(KnowledgeActivity.class, null), FragmentTabFirstCases.class);
        rows(10, root, R.id.can_content_view);
        String base = System.getProperty("doctorxy.server");
        // Pointing the server property at port 1 makes the next page request fail, and the pull
        // must still reset its header and footer; after restoring it, the next pull up must bring
        // that page, reaching eleven rows, so a failed page is not counted as loaded.
        System.setProperty("doctorxy.server", "http://127.0.0.1:1/doctorxy/");
        pull(root, false);
        System.setProperty("doctorxy.server", base);
        pull(root, false);
        rows(11, root, R.id.can_content_view);
    }

    @Test
    public void evaluationsListedRefreshedPagedAndEmpty() throws Exception {
        TestSupport.login();
        // The controller is kept to pause and resume the same activity.
        ActivityController<EvaluatesCheckActivity> c = Robolectric.buildActivity(EvaluatesCheckActivity.class).setup();
        View root = c.get().findViewById(R.id.fragment_container);
        rows(2, root, R.id.list_evaluates);
        pull(root, true);
        pullUpToEnd(root);
        PullToRefreshView refresh = root.findViewById(R.id.refresh);
        // Clearing the last-updated text lets the wait below see it written again, which shows the
        // resume reloaded the list.
        refresh.setLastUpdated("");
        c.pause().resume(); // back from another screen: page 1 again
        TestSupport.waitFor(() -> ((TextView) refresh.getChildAt(0)).getText().toString().contains("更新于"));
        rows(2, root, R.id.list_evaluates);

        ConnectivityManager cm = (ConnectivityManager) c.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the drag must only toast the network error; after queued
        // main-looper work runs, the header is back to the pull prompt and no loading view
        // remains.
        shadowOf(cm).setActiveNetworkInfo(null);
        TextView header = (TextView) drag(root, true).getChildAt(0);
        assertEquals("网络不可用", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(header.getText().toString().startsWith("下拉刷新"));
        assertFalse(LoadingView.isShow());
        // The saved network info is put back so later screens see a connection.
        shadowOf(cm).setActiveNetworkInfo(online);

        UserInfo u = MyApplication.getUserInfo();
        // User id 999 has no evaluations, so a fresh screen must show view_nodata with its
        // message.
        u.setUserid(999);
        MyApplication.setUserInfo(u);
        View none = start(EvaluatesCheckActivity.class, null).findViewById(R.id.view_nodata);
        TestSupport.waitFor(() -> none.getVisibility() == View.VISIBLE);
        assertEquals("暂时没有关于您的评价", ((TextView) none.findViewById(R.id.tv_title)).getText().toString());
    }
}
