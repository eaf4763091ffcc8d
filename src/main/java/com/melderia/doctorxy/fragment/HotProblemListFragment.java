/*
 * Supplies the RefreshListFragment hooks for the hot-problem category list: title, endpoint, Gson
 * list type and a grid adapter over the shared list; it adds no extra request parameters.
 */
package com.melderia.doctorxy.fragment;

import android.widget.BaseAdapter;

import com.google.gson.reflect.TypeToken;
import com.melderia.doctorxy.adapter.HotProblemGridAdapter;
import com.melderia.doctorxy.api.DoctorChatApi;
import com.melderia.doctorxy.bean.Category;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * 全部热门问题（CATEGORY），点一项打开该分类的专家列表（ExpertsListActivity type 3）
 */
public class HotProblemListFragment extends RefreshListFragment<Category> {
    @Override
    protected String title() {
        return "热门问题";
    }

    @Override
    protected String url() {
        return DoctorChatApi.API + DoctorChatApi.CATEGORY;
    }

    @Override
    protected Type type() {
        // The anonymous TypeToken subclass keeps the generic element type, so Gson can build
        // Category objects rather than maps.
        return new TypeToken<List<Category>>() {}.getType();
    }

    @Override
    protected BaseAdapter adapter() {
        return new HotProblemGridAdapter(context, list);
    }

    @Override
    protected void putParams(Map<String, String> params) {
    }
}
