/*
 * Robolectric tests that drive the study screens, doctor and knowledge search, posting, a user's
 * homepage and the photo pager against an in-process server. Each screen is checked against what
 * the same server answers to a direct form post. setUp starts a new server for each test and keeps
 * its base URL, from which the expected web addresses are built. The helpers share one path: tab
 * pages the knowledge ViewPager and waits for its list to fill, row and rowText render a list row,
 * open clicks a view and builds whichever activity that click asked to start, and webUrl reads
 * what that activity's WebView loaded. Tests that post content call TestSupport.login first.
 */
package com.melderia.doctorxy;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melderia.doctorxy.activity.CommonDetailActivity;
import com.melderia.doctorxy.activity.HeSendActivity;
import com.melderia.doctorxy.activity.KnowledgeActivity;
import com.melderia.doctorxy.activity.KnowledgeSearchActivity;
import com.melderia.doctorxy.activity.LiveActivity;
import com.melderia.doctorxy.activity.PhotoDetailViewpagerActivity;
import com.melderia.doctorxy.activity.SearchActivity;
import com.melderia.doctorxy.activity.SendCasesActivity;
import com.melderia.doctorxy.activity.SendSomeActivity;
import com.melderia.doctorxy.activity.SomeActivity;
import com.melderia.doctorxy.activity.UserHomepageActivity;
import com.melderia.doctorxy.adapter.ViewpagerFragmentAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StudyTest {
    /**
     * Base URL of the running server, ending in "/doctorxy/"; expected preview addresses append a
     * path and an id to it.
     */
    private String base;

    @Before
    public void setUp() throws Exception {
        // startServer stops any earlier server before starting, so each test talks to a server
        // started for it alone.
        base = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        TestSupport.stopServer();
    }

    /**
     * Asks for page 1 with 10 items and returns element 0 of "data"; an empty "data" array throws
     * instead of returning, so every caller relies on the server having at least one item at that
     * path.
     */
    private static JsonObject first(String path) throws Exception {
        return TestSupport.post(path, "pageNumber=1&pageSize=10").getAsJsonArray("data").get(0).getAsJsonObject();
    }

    /** All texts of a list row. */
    private static String rowText(ListView list, int pos) {
        // getView with a null convertView inflates a new row from the adapter's data, so the text
        // does not depend on which rows are laid out on screen.
        StringBuilder b = new StringBuilder();
        collect(list.getAdapter().getView(pos, null, list), b);
        return b.toString();
    }

    private static void collect(View v, StringBuilder b) {
        // TextView is tested before ViewGroup, so EditTexts and Buttons count as texts, and leaves
        // such as images add nothing.
        if (v instanceof TextView) {
            // Each text is followed by '|', e.g. a title "A" and a date "B" give "A|B|"; callers
            // only test contains, so a match may span two texts.
            b.append(((TextView) v).getText()).append('|');
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), b);
            }
        }
    }

    /** The list on page i of the knowledge tabs, once loaded. */
    private static ListView tab(KnowledgeActivity activity, int i, int listId) throws Exception {
        ViewPager pager = activity.findViewById(R.id.viewpager_knowledge);
        // Selects the page first, then reads the list from the fragment the adapter gives for
        // index i.
        pager.setCurrentItem(i);
        ListView list = ((ViewpagerFragmentAdapter) pager.getAdapter()).getItem(i).getView().findViewById(listId);
        // Waits until the page's data has arrived; the adapter must already be set when the list
        // is found, since a null adapter throws out of the lambda rather than keeping the wait
        // going.
        TestSupport.waitFor(() -> list.getAdapter().getCount() > 0);
        return list;
    }

    /** Taps the view and starts the activity it asks for. */
    private static <T extends Activity> T open(Activity from, View tap, Class<T> expected) {
        tap.performClick();
        // Robolectric records started intents instead of launching them; if the click starts
        // nothing this is null and the next line throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // Building from the recorded intent hands its extras to the new activity, and setup takes
        // it through create, start and resume.
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    private static View row(ListView list, int pos) {
        return list.getAdapter().getView(pos, null, list);
    }

    private static String webUrl(Activity activity) {
        // Robolectric's WebView shadow keeps the last URL passed to loadUrl; the activity must
        // have a view with id webview.
        return shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void knowledgeTabsListCasesActivitiesAndKnowledge() throws Exception {
        KnowledgeActivity activity = Robolectric.buildActivity(KnowledgeActivity.class).setup().get();
        // Tab 0 is matched with getDisease.do, tab 1 with getActivityList.do and tab 2 with
        // getKnowledgeList.do; tab 2 holds its list under a different id.
        assertTrue(rowText(tab(activity, 0, R.id.can_content_view), 0).contains(first("disease/api/getDisease.do").get("title").getAsString()));
        assertTrue(rowText(tab(activity, 1, R.id.can_content_view), 0).contains(first("activity/api/getActivityList.do").get("title").getAsString()));
        assertTrue(rowText(tab(activity, 2, R.id.custom_listview), 0).contains(first("knowledge/api/getKnowledgeList.do").get("title").getAsString()));
    }

    @Test
    public void knowledgeRowOpensCourseInfoAndCaseAndActivityRowsTheirPreviews() throws Exception {
        KnowledgeActivity activity = Robolectric.buildActivity(KnowledgeActivity.class).setup().get();
        Activity cases = open(activity, row(tab(activity, 0, R.id.can_content_view), 0), CommonDetailActivity.class);
        // The preview address is base, a path and the item's id, e.g. diseaseid 7 gives base +
        // "disease/yulan?id=7".
        assertEquals(base + "disease/yulan?id=" + first("disease/api/getDisease.do").get("diseaseid").getAsInt(), webUrl(cases));
        Activity act = open(activity, row(tab(activity, 1, R.id.can_content_view), 0), CommonDetailActivity.class);
        assertEquals(base + "activity/yulan?id=" + first("activity/api/getActivityList.do").get("activityid").getAsInt(), webUrl(act));

        Activity detail = open(activity, row(tab(activity, 2, R.id.custom_listview), 0), CommonDetailActivity.class);
        TextView title = detail.findViewById(R.id.tv_title);
        String expected = first("knowledge/api/getKnowledgeList.do").get("title").getAsString();
        // A knowledge row opens the same activity but fills its title asynchronously, so the test
        // waits for the text rather than asserting at once.
        TestSupport.waitFor(() -> expected.equals(title.getText().toString()));
    }

    @Test
    public void webPagesLoadUserHomeAndLiveLink() throws Exception {
        Activity home = Robolectric.buildActivity(UserHomepageActivity.class,
                new Intent().putExtra("userid", 3).putExtra("name", "王医生")).setup().get();
        // The userid extra 3 becomes the query of the loaded page and the name extra becomes the
        // screen title.
        assertEquals(base + "user/userinfo.do?userid=3", webUrl(home));
        assertEquals("王医生", ((TextView) home.findViewById(R.id.text_title)).getText().toString());
        // The link is built from DoctorChatApi.API but compared with base, so this passes only
        // while API equals the base URL that startServer published.
        Activity live = Robolectric.buildActivity(LiveActivity.class,
                new Intent().putExtra("link", com.melderia.doctorxy.api.DoctorChatApi.API + "live/yulan?id=1")).setup().get();
        assertEquals(base + "live/yulan?id=1", webUrl(live));
    }

    @Test
    public void doctorSearchListsTheExpertAndRefusesAnEmptyKeyword() throws Exception {
        Activity activity = Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("type", 5)).setup().get();
        // This click comes before any keyword is typed, so it must be refused with the toast.
        activity.findViewById(R.id.tv_search).performClick();
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        // The first user the server returns for an empty keyword supplies a name the search is
        // sure to find.
        String name = TestSupport.post("category/api/getSeachUser.do", "keyword=").getAsJsonArray("data")
                .get(0).getAsJsonObject().get("name").getAsString();
        ((EditText) activity.findViewById(R.id.edit_search)).setText(name);
        activity.findViewById(R.id.tv_search).performClick();
        ListView list = activity.findViewById(R.id.list_comm);
        // Only the adapter's arrival is awaited; the row count is asserted next, so a search that
        // answers with an empty list fails.
        TestSupport.waitFor(() -> list.getAdapter() != null);
        assertTrue(list.getAdapter().getCount() > 0);
        assertTrue(rowText(list, 0).contains(name));
    }

    @Test
    public void studySearchOpensHotKeywordsWhoseTapFillsTheBoxAndSearches() throws Exception {
        KnowledgeActivity study = Robolectric.buildActivity(KnowledgeActivity.class).setup().get();
        // The search box inside view_search is tapped to open the search screen.
        Activity activity = open(study, study.findViewById(R.id.view_search).findViewById(R.id.edit_search), KnowledgeSearchActivity.class);
        LinearLayout hot = activity.findViewById(R.id.ll_hot);
        // Hot keywords load asynchronously and appear as child TextViews of ll_hot.
        TestSupport.waitFor(() -> hot.getChildCount() > 0);
        TextView keyword = (TextView) hot.getChildAt(0);
        keyword.performClick();
        assertEquals(keyword.getText().toString(), ((EditText) activity.findViewById(R.id.edit_search)).getText().toString());
        ListView list = activity.findViewById(R.id.list_comm);
        TestSupport.waitFor(() -> list.getAdapter() != null);
        // The keyword goes into the form unencoded; the list must hold exactly as many rows as the
        // server's search returns for it.
        assertEquals(TestSupport.post("knowledge/api/KnowledgeSearch.do", "keyword=" + keyword.getText()).getAsJsonArray("data").size(),
                list.getAdapter().getCount());
    }

    @Test
    public void sentPostIsFirstInTheCommunityAndEmptyTextRefused() throws Exception {
        // Caches the user and sets the login flag before the send screen is built.
        TestSupport.login();
        Activity send = Robolectric.buildActivity(SendSomeActivity.class).setup().get();
        send.findViewById(R.id.text_share).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        // An empty post is refused by a toast and leaves the screen open.
        assertFalse(send.isFinishing());
        ((EditText) send.findViewById(R.id.edit_content)).setText("今天门诊很忙");
        send.findViewById(R.id.text_share).performClick();
        // The screen finishing is the sign that the post was accepted; the success toast is
        // checked only after it.
        TestSupport.waitFor(send::isFinishing);
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());

        Activity some = Robolectric.buildActivity(SomeActivity.class).setup().get();
        ListView list = some.findViewById(R.id.can_content_view);
        TestSupport.waitFor(() -> list.getAdapter().getCount() > 0);
        // The new post is expected as row 0, so the community list must show the newest post
        // first.
        assertTrue(rowText(list, 0).contains("今天门诊很忙"));
    }

    @Test
    public void sentCaseIsFirstInTheCasesAndEmptyFieldRefused() throws Exception {
        TestSupport.login();
        Activity send = Robolectric.buildActivity(SendCasesActivity.class).setup().get();
        // The five field rows in order; only the first four are filled, with "病例内容0" to "病例内容3",
        // so the treatment field at index 4 is the one reported empty.
        int[] rows = {R.id.view_casetitle, R.id.view_history, R.id.view_report, R.id.view_discuss, R.id.view_treatment};
        for (int i = 0; i < 4; i++) {
            ((EditText) send.findViewById(rows[i]).findViewById(R.id.edit_content)).setText("病例内容" + i);
        }
        send.findViewById(R.id.text_share).performClick();
        assertEquals("请输入治疗方案", ShadowToast.getTextOfLatestToast());
        assertFalse(send.isFinishing());
        ((EditText) send.findViewById(rows[4]).findViewById(R.id.edit_content)).setText("观察");
        send.findViewById(R.id.text_share).performClick();
        TestSupport.waitFor(send::isFinishing);

        KnowledgeActivity activity = Robolectric.buildActivity(KnowledgeActivity.class).setup().get();
        // view_casetitle got "病例内容0", so the new case's title is looked for in the first row of
        // tab 0.
        assertTrue(rowText(tab(activity, 0, R.id.can_content_view), 0).contains("病例内容0"));
    }

    @Test
    public void usersHomepageListsTheirPostsOpeningPreviewAndPhotos() throws Exception {
        // The first community post supplies the user whose homepage is opened.
        JsonObject post = first("said/api/getSaidList.do");
        Activity activity = Robolectric.buildActivity(HeSendActivity.class, new Intent()
                .putExtra("userid", post.get("userid").getAsInt()).putExtra("name", post.get("name").getAsString())).setup().get();
        assertEquals(post.get("name").getAsString(), ((TextView) activity.findViewById(R.id.text_title)).getText().toString());
        ListView list = activity.findViewById(R.id.list_comm);
        TestSupport.waitFor(() -> list.getAdapter().getCount() > 0);
        // The homepage list must match the server's first page of that user's posts, at most 10
        // rows.
        int n = TestSupport.post("user/api/getDynamic.do", "userid=" + post.get("userid") + "&pageNumber=1&pageSize=10").getAsJsonArray("data").size();
        assertEquals(n, list.getAdapter().getCount());
        int pos = 0;
        // Scans for the row holding the post's content; the loop has no bound of its own, so it
        // relies on that post being in the list.
        while (!rowText(list, pos).contains(post.get("content").getAsString())) {
            pos++;
        }
        View row = row(list, pos);
        Activity preview = open(activity, row, CommonDetailActivity.class);
        assertEquals(base + "said/yulan?id=" + post.get("saidid").getAsInt(), webUrl(preview));
        // The same row view is reused; its first image opens the pager titled "1/N", N being the
        // post's smallimage count, e.g. "1/3" for three images.
        Activity photos = open(activity, ((ViewGroup) row.findViewById(R.id.view_img)).getChildAt(0), PhotoDetailViewpagerActivity.class);
        assertEquals("1/" + post.getAsJsonArray("smallimage").size(), ((TextView) photos.findViewById(R.id.text_title)).getText().toString());
    }

    @Test
    public void photoPagerStartsAtNumAndCounts() throws Exception {
        ArrayList<String> list = new ArrayList<>(Arrays.asList(base + "img/a.png", base + "img/b.png", base + "img/c.png"));
        Activity activity = Robolectric.buildActivity(PhotoDetailViewpagerActivity.class,
                new Intent().putStringArrayListExtra("list", list).putExtra("num", 1)).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager_photo);
        TextView num = activity.findViewById(R.id.text_title);
        // num 1 is a zero-based page index shown one-based in the title, so page 1 of 3 reads
        // "2/3".
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", num.getText().toString());
        pager.setCurrentItem(2);
        // Changing the page updates the title at once, without running the looper.
        assertEquals("3/3", num.getText().toString());
    }
}
