package com.melderia.doctorxy.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melderia.doctorxy.R;
import com.melderia.doctorxy.activity.ExpertsListActivity;
import com.melderia.doctorxy.bean.Category;

import java.util.List;

public class HotProblemGridAdapter extends BaseAdapter {
    private Context context;
    private List<Category> list;

    public HotProblemGridAdapter(Context context, List<Category> list) {
        this.context = context;
        this.list = list;
    }

    public void setNotifyDataSetChanged(List<Category> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_grid_item, parent, false);
            holder = new ViewHolder();
            holder.ivImg = (ImageView) convertView.findViewById(R.id.iv_img);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Category item = list.get(position);
        Glide.with(context).load(item.getIcon()).placeholder(R.drawable.photo_defaul).into(holder.ivImg);
        holder.tvTitle.setText(item.getName());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ExpertsListActivity.class);
                intent.putExtra("type", 3);
                intent.putExtra("id", item.getCategoryid());
                intent.putExtra("name", item.getName());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        ImageView ivImg;
        TextView tvTitle;
    }
}
