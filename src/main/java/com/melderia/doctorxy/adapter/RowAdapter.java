/*
 * Subclasses pass a layout id and implement bind. getView inflates that layout only for new rows,
 * then calls bind for every row shown. The text and openDetail helpers let bind set a TextView and
 * link a row to CommonDetailActivity. setNotifyDataSetChanged swaps the list.
 */
package com.melderia.doctorxy.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melderia.doctorxy.activity.CommonDetailActivity;

import java.util.List;

/**
 * 单一行布局的列表适配器：bind 填一行
 */
public abstract class RowAdapter<T> extends BaseAdapter {
    /**
     * Protected so subclasses can use it for Glide loads and for starting activities.
     */
    protected Context context;
    private List<T> list;
    private int layout;

    public RowAdapter(Context context, List<T> list, int layout) {
        this.context = context;
        this.list = list;
        this.layout = layout;
    }

    /**
     * Replaces the list reference and refreshes the view; a null list gives zero rows.
     */
    public void setNotifyDataSetChanged(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not stay with items when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a missing convertView is inflated. Recycled rows keep the previous item's state, so
        // bind must set every field and listener it relies on.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        bind(convertView, list.get(position));
        return convertView;
    }

    /**
     * Runs on every getView, with the row view and the item at that position.
     */
    protected abstract void bind(View row, T item);

    /**
     * The id must name a TextView inside the row, or this throws.
     */
    protected void text(View row, int id, String text) {
        ((TextView) row.findViewById(id)).setText(text);
    }

    /** 点击一行打开详情 CommonDetailActivity(id, type) */
    protected void openDetail(View row, final int id, final int type) {
        // Replaces any listener left on a recycled row; id and type are fixed when the row is
        // bound.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CommonDetailActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("type", type);
                context.startActivity(intent);
            }
        });
    }
}
