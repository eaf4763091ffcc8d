package com.melderia.doctorxy.fragment;

import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.melderia.doctorxy.R;
import com.melderia.doctorxy.api.DoctorChatApi;
import com.melderia.doctorxy.bean.Reply;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 我的回复：两页，我的回复（MYREPLY）和回复我的（REPLYME）
 */
public class MyReplyFragment extends RefreshListFragment<Reply> {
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
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        tabLayout.addTab(tabLayout.newTab().setText("我的回复"));
        tabLayout.addTab(tabLayout.newTab().setText("回复我的"));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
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
        return new ReplyAdapter();
    }

    private class ReplyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_item_message, parent, false);
            }
            Reply reply = list.get(position);
            ((TextView) convertView.findViewById(R.id.tv_title)).setText(page == 0 ? "我回复 " + reply.getToname() : reply.getName() + " 回复我");
            ((TextView) convertView.findViewById(R.id.tv_content)).setText(reply.getContent());
            ((TextView) convertView.findViewById(R.id.tv_time)).setText(reply.getDate() + "  " + reply.getTitle());
            return convertView;
        }
    }
}
