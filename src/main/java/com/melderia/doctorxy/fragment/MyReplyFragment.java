/*
 * Shows two reply lists on one screen through the RefreshListFragment hooks. A tab switch sets
 * page and calls notifyData. url() then loads my replies or replies to me, and bind words each row
 * by the same page value. Pages hold 10 items.
 */
package com.melderia.doctorxy.fragment;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.BaseAdapter;

import com.google.gson.reflect.TypeToken;
import com.melderia.doctorxy.R;
import com.melderia.doctorxy.adapter.RowAdapter;
import com.melderia.doctorxy.api.DoctorChatApi;
import com.melderia.doctorxy.bean.Reply;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 我的回复：两页，我的回复（MYREPLY）和回复我的（REPLYME）
 */
public class MyReplyFragment extends RefreshListFragment<Reply> {
    /**
     * 0 means my replies and 1 means replies to me; the default 0 matches the first tab added.
     */
    private int page;

    @Override
    protected String title() {
        return "我的回复";
    }

    @Override
    protected String url() {
        return DoctorChatApi.API + (page == 0 ? DoctorChatApi.MYREPLY : DoctorChatApi.REPLYME);
    }

    @Override
    protected Type type() {
        return new TypeToken<List<Reply>>() {}.getType();
    }

    @Override
    protected int layout() {
        return R.layout.fragment_layout_my_reply;
    }

    @Override
    protected int pageSize() {
        return 10;
    }

    @Override
    protected BaseAdapter adapter() {
        // The TabLayout comes from the layout returned by layout(), which is why that override is
        // needed.
        TabLayout tabLayout = view.findViewById(R.id.tabLayout);
        tabLayout.addTab(tabLayout.newTab().setText("我的回复"));
        tabLayout.addTab(tabLayout.newTab().setText("回复我的"));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab position 0 or 1 becomes page directly, so tab order must match what url()
                // and bind expect.
                page = tab.getPosition();
                notifyData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        return new RowAdapter<Reply>(context, list, R.layout.adapter_item_message) {
            @Override
            protected void bind(View row, Reply reply) {
                // For example, page 0 with toname A gives "我回复 A"; page 1 with name B gives "B
                // 回复我".
                text(row, R.id.tv_title, page == 0 ? "我回复 " + reply.getToname() : reply.getName() + " 回复我");
                text(row, R.id.tv_content, reply.getContent());
                text(row, R.id.tv_time, reply.getDate() + "  " + reply.getTitle());
            }
        };
    }
}
