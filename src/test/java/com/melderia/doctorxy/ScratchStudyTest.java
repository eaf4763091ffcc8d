package com.melderia.doctorxy;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.melderia.doctorxy.activity.HeSendActivity;
import com.melderia.doctorxy.activity.KnowledgeActivity;
import com.melderia.doctorxy.adapter.ViewpagerFragmentAdapter;
import com.melderia.doctorxy.view.PullToRefreshView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ScratchStudyTest {
    @Before public void up() throws Exception { TestSupport.startServer(); }
    @After public void down() { TestSupport.stopServer(); }

    static void pull(View root, String field) throws Exception {
        PullToRefreshView r = root.findViewById(R.id.refresh);
        Field f = PullToRefreshView.class.getDeclaredField(field);
        f.setAccessible(true);
        Object l = f.get(r);
        if (l instanceof PullToRefreshView.OnHeaderRefreshListener) ((PullToRefreshView.OnHeaderRefreshListener) l).onHeaderRefresh(r);
        else ((PullToRefreshView.OnFooterRefreshListener) l).onFooterRefresh(r);
    }

    @Test public void paging() throws Exception {
        KnowledgeActivity a = Robolectric.buildActivity(KnowledgeActivity.class).setup().get();
        ViewPager pager = a.findViewById(R.id.viewpager_knowledge);
        int[] ids = {R.id.can_content_view, R.id.can_content_view, R.id.custom_listview};
        for (int i = 0; i < 3; i++) {
            pager.setCurrentItem(i);
            View root = ((ViewpagerFragmentAdapter) pager.getAdapter()).getItem(i).getView();
            ListView list = root.findViewById(ids[i]);
            TestSupport.waitFor(() -> list.getAdapter().getCount() > 0);
            int n = list.getAdapter().getCount();
            System.out.println("tab " + i + " loaded " + n);
            ShadowToast.reset();
            pull(root, "mOnFooterRefreshListener");
            TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            System.out.println("tab " + i + " more -> " + list.getAdapter().getCount() + " toast " + ShadowToast.getTextOfLatestToast());
            pull(root, "mOnHeaderRefreshListener");
            Thread.sleep(300);
            TestSupport.waitFor(() -> true);
            Thread.sleep(300);
            TestSupport.waitFor(() -> true);
            System.out.println("tab " + i + " refresh -> " + list.getAdapter().getCount());
        }
        HeSendActivity h = Robolectric.buildActivity(HeSendActivity.class, new Intent().putExtra("userid", 1).putExtra("name", "张明")).setup().get();
        ListView list = h.findViewById(R.id.list_comm);
        TestSupport.waitFor(() -> list.getAdapter().getCount() > 0);
        System.out.println("home loaded " + list.getAdapter().getCount());
        ShadowToast.reset();
        pull(h.findViewById(android.R.id.content), "mOnFooterRefreshListener");
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        System.out.println("home more -> " + list.getAdapter().getCount() + " toast " + ShadowToast.getTextOfLatestToast());
    }
}
