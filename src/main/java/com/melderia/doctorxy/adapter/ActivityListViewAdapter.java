package com.melderia.doctorxy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melderia.doctorxy.R;
import com.melderia.doctorxy.bean.ActivityModule;

import java.util.List;

public class ActivityListViewAdapter extends BaseAdapter {
    private Context context;
    private List<ActivityModule> list;

    public ActivityListViewAdapter(Context context, List<ActivityModule> list) {
        this.context = context;
        this.list = list;
    }

    public void setNotifyDataSetChanged(List<ActivityModule> list) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_common_item, parent, false);
            holder = new ViewHolder();
            holder.ivImg = (ImageView) convertView.findViewById(R.id.iv_img);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ActivityModule item = list.get(position);
        Glide.with(context).load(item.getTopimage()).placeholder(R.drawable.photo_defaul).into(holder.ivImg);
        holder.tvTitle.setText(item.getTitle());
        holder.tvDate.setText(item.getDate());
        return convertView;
    }

    class ViewHolder {
        ImageView ivImg;
        TextView tvTitle;
        TextView tvDate;
    }
}
