/*
 * Lists the user's collected items through the RefreshListFragment hooks. Each row shows a title,
 * a kind label with the date, and a delete button. Delete posts the collection id. On result "0",
 * it removes that item from the shared list and refreshes the adapter locally without reloading
 * the page.
 */
package com.melderia.doctorxy.fragment;

import android.view.View;
import android.widget.BaseAdapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.melderia.doctorxy.R;
import com.melderia.doctorxy.adapter.RowAdapter;
import com.melderia.doctorxy.api.DoctorChatApi;
import com.melderia.doctorxy.base.MySingleton;
import com.melderia.doctorxy.bean.Collection;
import com.melderia.doctorxy.http.CommonLemonRequest;
import com.melderia.doctorxy.http.VolleyErrorHelper;
import com.melderia.doctorxy.view.WinToast;

import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的收藏（COLLECTION_LIST），每行可删除（DEL_COLLECTION）
 */
public class MyCollectionFragment extends RefreshListFragment<Collection> {
    /**
     * Indexed by collectiontype. Index 0 is a blank placeholder, so valid labels start at 1.
     */
    private static final String[] KINDS = {"", "病例", "帖子", "知识", "活动"};

    @Override
    protected String title() {
        return "我的收藏";
    }

    @Override
    protected String url() {
        return DoctorChatApi.API + DoctorChatApi.COLLECTION_LIST;
    }

    @Override
    protected Type type() {
        return new TypeToken<List<Collection>>() {}.getType();
    }

    @Override
    protected BaseAdapter adapter() {
        return new RowAdapter<Collection>(context, list, R.layout.adapter_collection) {
            @Override
            protected void bind(View row, final Collection item) {
                int kind = item.getCollectiontype();
                // An empty title falls back to the item's content.
                text(row, R.id.tv_title, item.getTitle().isEmpty() ? item.getContent() : item.getTitle());
                // For example, type 2 with date d gives "帖子  d"; type 0 or 7 is outside 1–4, so
                // only the date shows.
                text(row, R.id.tv_date, (kind > 0 && kind < KINDS.length ? KINDS[kind] + "  " : "") + item.getDate());
                // The listener is set on every bind, so a reused row deletes the item it currently
                // shows.
                row.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        delete(item);
                    }
                });
            }
        };
    }

    private void delete(final Collection item) {
        Map<String, String> params = new HashMap<>();
        params.put("collectionid", "" + item.getCollectionid());
        MySingleton.getInstance(context).addToRequestQueue(new CommonLemonRequest(params, DoctorChatApi.API + DoctorChatApi.DEL_COLLECTION, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if ("0".equals(response.optString("result"))) {
                    // list and adapter belong to the base class; removing by object matches the
                    // item captured when the row was bound.
                    list.remove(item);
                    adapter.notifyDataSetChanged();
                    WinToast.toast(context, "已删除");
                } else {
                    WinToast.toast(context, response.optString("error"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorHelper.getMessage(error, context);
            }
        }));
    }
}
