/*
 * Robolectric tests for app start-up and the home screen: splash timing, the tab bar, loading list
 * data through the configured server address, and the logged-out and logged-in states of the mine
 * tab. The Looper's clock is advanced by hand so delayed work posted by the splash runs during the
 * test. A test server is started per test, and the others reach home through startHome, which
 * asserts that the splash hands off to HomeActivity. The last test stops the server and points the
 * address at an unreachable port to check the connection-failure toast.
 */
package com.melderia.doctorxy;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melderia.doctorxy.activity.ChoiceAreaActivity;
import com.melderia.doctorxy.activity.HeSendActivity;
import com.melderia.doctorxy.activity.HomeActivity;
import com.melderia.doctorxy.activity.LoginActivity;
import com.melderia.doctorxy.activity.SomeActivity;
import com.melderia.doctorxy.activity.SplashActivity;
import com.melderia.doctorxy.base.MyApplication;
import com.melderia.doctorxy.fragment.FragmentTabZiXun;
import com.melderia.doctorxy.http.CommonLemonRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Test server root; realUrl results are compared against it.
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
     * Drives the real start path: the splash must open HomeActivity and finish, and home is then
     * built from exactly that intent.
     */
    private HomeActivity startHome() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the main looper by 1.1 s, which must cover the splash delay, so the posted
        // handoff runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        return Robolectric.buildActivity(HomeActivity.class, next).setup().get();
    }

    @Test
    public void splashLeadsToHomeWithItsTabs() throws Exception {
        ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class).setup();
        // The existing comment states the rule; after destroy and the same 1.1 s idle, no started
        // activity may be recorded.
        left.get().onBackPressed(); // back during the splash opens nothing later
        left.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertNull(shadowOf(left.get()).getNextStartedActivity());
        HomeActivity home = startHome();
        RadioGroup tabs = home.findViewById(R.id.rg_tab);
        // The tab bar has 5 children while the pager has 4 pages.
        assertEquals(5, tabs.getChildCount());
        ViewPager pager = home.findViewById(R.id.home_pager);
        assertEquals(4, pager.getAdapter().getCount());
    }

    @Test
    public void homeTabLoadsFromTheSetAddress() throws Exception {
        // Two different hard-coded hosts both map onto the test server's base, keeping their
        // paths, so list requests reach the local server.
        assertEquals(base + "hot/api/getHotList.do?", CommonLemonRequest.realUrl("http://203.0.113.10:8080/doctorxy/hot/api/getHotList.do?"));
        assertEquals(base + "category/api/mall.do?", CommonLemonRequest.realUrl("http://203.0.113.1:8080/doctorxy/category/api/mall.do?"));
        HomeActivity home = startHome();
        ListView hot = home.findViewById(R.id.custom_listview);
        TestSupport.waitFor(() -> hot.getAdapter().getCount() > 0);
    }

    @Test
    public void tabPageLoadsOnceHoweverOftenShown() throws Exception {
        HomeActivity home = startHome();
        RadioGroup tabs = home.findViewById(R.id.rg_tab);
        // Switching tabs back and forth shows the zixun tab twice; its page list must still hold 4
        // entries afterwards.
        tabs.check(R.id.rb_zixun);
        tabs.check(R.id.rb_home);
        tabs.check(R.id.rb_mine);
        tabs.check(R.id.rb_zixun);
        shadowOf(Looper.getMainLooper()).idle();
        FragmentTabZiXun zixun = null;
        // The zixun fragment is a child of the first fragment of home, so it is searched in that
        // fragment's child manager.
        for (android.support.v4.app.Fragment f : home.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            if (f instanceof FragmentTabZiXun) {
                zixun = (FragmentTabZiXun) f;
            }
        }
        Field pages = FragmentTabZiXun.class.getDeclaredField("mFragments");
        pages.setAccessible(true);
        assertEquals(4, ((List<?>) pages.get(zixun)).size());
    }

    @Test
    public void minePageAsksForLoginThenOpensRowsAndSavesProfileChoices() throws Exception {
        HomeActivity home = startHome();
        ((RadioGroup) home.findViewById(R.id.rg_tab)).check(R.id.rb_mine);
        TextView name = home.findViewById(R.id.tv_name);
        // Logged out, the name shows the login prompt and row 2 opens LoginActivity.
        assertEquals("登录 / 注册", name.getText().toString());
        LinearLayout rows = home.findViewById(R.id.ll_mine);
        rows.getChildAt(2).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        TestSupport.login();
        // A new home is built after login so it reads the logged-in profile.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        name = home.findViewById(R.id.tv_name);
        assertEquals("张明\n北京协和医院", name.getText().toString());
        rows = home.findViewById(R.id.ll_mine);
        // The child at index 24 opens the user's posts with userid 1.
        rows.getChildAt(2 + 22).performClick();
        Intent posts = shadowOf(home).getNextStartedActivity();
        assertEquals(HeSendActivity.class.getName(), posts.getComponent().getClassName());
        assertEquals(1, posts.getIntExtra("userid", 0));

        rows.getChildAt(2).performClick();
        // Logged in, row 2 opens the area chooser for a result instead of the login screen.
        ShadowActivity.IntentForResult area = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(ChoiceAreaActivity.class.getName(), area.intent.getComponent().getClassName());
        Intent chosen = new Intent().putExtra("key", "region").putExtra("value", "北京 海淀区");
        // The result with key "region" updates both the row text and the cached user info.
        shadowOf(home).receiveResult(area.intent, Activity.RESULT_OK, chosen);
        TextView region = rows.getChildAt(2).findViewById(R.id.text_content);
        TestSupport.waitFor(() -> "北京 海淀区".equals(region.getText().toString()));
        assertEquals("北京 海淀区", MyApplication.getUserInfo().getRegion());
    }

    @Test
    public void listShowsErrorToastWhenNoServerAnswers() throws Exception {
        TestSupport.stopServer();
        // Port 1 on the loopback address has no server, so SomeActivity's request fails.
        System.setProperty("doctorxy.server", "http://127.0.0.1:1/doctorxy/");
        Robolectric.buildActivity(SomeActivity.class).setup();
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("无法连接服务器，请检查网络", ShadowToast.getTextOfLatestToast());
    }
}
