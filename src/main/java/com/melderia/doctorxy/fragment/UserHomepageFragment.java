/*
 * Paged list of one user's posts, built on RefreshListFragment. It supplies the "name" argument as
 * the title, the DYNAMIC endpoint, the Gson type for a list of Send, ten items per page and the
 * "userid" parameter. adapter also sets the empty-state text before wrapping the inherited list.
 */
package com.melderia.doctorxy.fragment;

import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.melderia.doctorxy.R;
import com.melderia.doctorxy.adapter.UserHomeListViewAdapter;
import com.melderia.doctorxy.api.DoctorChatApi;
import com.melderia.doctorxy.bean.Send;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * 用户的动态（病例和说说）：参数 name、userid
 */
public class UserHomepageFragment extends RefreshListFragment<Send> {
    @Override
    protected String title() {
        return getArguments().getString("name");
    }

    @Override
    protected String url() {
        return DoctorChatApi.API + DoctorChatApi.DYNAMIC;
    }

    @Override
    protected Type type() {
        return new TypeToken<List<Send>>() {}.getType();
    }

    @Override
    protected int pageSize() {
        return 10;
    }

    @Override
    protected void putParams(Map<String, String> params) {
        // Bundle.getInt returns 0 when "userid" is missing, so the request then asks for user 0.
        params.put("userid", "" + getArguments().getInt("userid"));
    }

    @Override
    protected BaseAdapter adapter() {
        ((TextView) view.findViewById(R.id.view_nodata).findViewById(R.id.tv_title)).setText("还没有发表过内容");
        return new UserHomeListViewAdapter(context, list);
    }
}
