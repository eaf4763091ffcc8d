/*
 * Shows the signed-in user's messages as a pull-to-refresh list loaded ten at a time, with the
 * request, paging and empty view handled by RefreshListFragment. Tapping a row opens a dialog with
 * the full text and, if the message is unread, posts READ. Each row's delete control posts
 * DELINFORMATION. Both requests go through send. On success, send edits the shared list in place,
 * marking the item read or removing it, and then refreshes the adapter and the empty view without
 * reloading from the server.
 */
package com.melderia.doctorxy.fragment;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.melderia.doctorxy.R;
import com.melderia.doctorxy.adapter.RowAdapter;
import com.melderia.doctorxy.api.DoctorChatApi;
import com.melderia.doctorxy.base.MyApplication;
import com.melderia.doctorxy.base.MySingleton;
import com.melderia.doctorxy.bean.News;
import com.melderia.doctorxy.http.CommonLemonRequest;
import com.melderia.doctorxy.http.VolleyErrorHelper;
import com.melderia.doctorxy.view.WinToast;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 消息：列表（GETDELINFORMATION），打开即标记已读（READ），删除（DELINFORMATION）
 */
public class NewsFragment extends RefreshListFragment<News> {
    @Override
    protected String title() {
        return "消息";
    }

    @Override
    protected String url() {
        return DoctorChatApi.API + DoctorChatApi.GETDELINFORMATION;
    }

    @Override
    protected Type type() {
        return new TypeToken<List<News>>() {}.getType();
    }

    @Override
    protected int pageSize() {
        // Ten rows per request. A non-zero size turns on footer paging in the parent, so the first
        // pull-up asks for pageNumber 2 with pageSize 10.
        return 10;
    }

    @Override
    protected BaseAdapter adapter() {
        // listView is already set here, because the parent calls adapter() in initView right after
        // looking the list view up.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                News news = list.get(position);
                new AlertDialog.Builder(context).setTitle(news.getTitle()).setMessage(news.getContent())
                        .setPositiveButton("确定", null).show();
                // Only unread items (read 0) trigger READ. The dialog opens either way, and
                // reopening an item already marked read sends nothing.
                if (news.getRead() == 0) {
                    send(DoctorChatApi.READ, news);
                }
            }
        });
        return new RowAdapter<News>(context, list, R.layout.adapter_item_message) {
            @Override
            protected void bind(View row, final News news) {
                text(row, R.id.tv_title, news.getTitle());
                text(row, R.id.tv_content, news.getContent());
                text(row, R.id.tv_time, news.getDate());
                // The unread dot follows the read flag, so once send sets it to 1 and notifies the
                // adapter, the dot disappears.
                row.findViewById(R.id.tv_help_dian).setVisibility(news.getRead() == 0 ? View.VISIBLE : View.GONE);
                View delete = row.findViewById(R.id.tv_delete);
                delete.setVisibility(View.VISIBLE);
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // news is captured on each bind, so a row's delete control always acts on
                        // the item last bound to that row.
                        send(DoctorChatApi.DELINFORMATION, news);
                    }
                });
            }
        };
    }

    // READ marks the message read, DELINFORMATION deletes it
    private void send(final String api, final News news) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", "" + MyApplication.getUserInfo().getUserid());
        params.put("informationid", "" + news.getInformationid());
        MySingleton.getInstance(context).addToRequestQueue(new CommonLemonRequest(params, DoctorChatApi.API + api,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Only result "0" changes local state. Any other result leaves the list
                        // untouched and shows the server's error text.
                        if ("0".equals(response.optString("result"))) {
                            if (DoctorChatApi.READ.equals(api)) {
                                news.setRead(1);
                            } else {
                                // Removes the bound News object from the shared list, so the row
                                // disappears without a refetch. Removing the last item makes the
                                // view_nodata view show.
                                list.remove(news);
                            }
                            adapter.notifyDataSetChanged();
                            view.findViewById(R.id.view_nodata).setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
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
