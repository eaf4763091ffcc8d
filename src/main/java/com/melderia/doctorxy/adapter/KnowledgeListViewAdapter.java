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
import com.melderia.doctorxy.activity.CommonDetailActivity;
import com.melderia.doctorxy.bean.Knowledge;

import java.util.List;

public class KnowledgeListViewAdapter extends BaseAdapter {
    private Context context;
    private List<Knowledge> list;

    public KnowledgeListViewAdapter(Context context, List<Knowledge> list) {
        this.context = context;
        this.list = list;
    }

    public void setNotifyDataSetChanged(List<Knowledge> list) {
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
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Knowledge item = list.get(position);
        Glide.with(context).load(item.getCover()).placeholder(R.drawable.photo_defaul).into(holder.ivImg);
        holder.tvTitle.setText(item.getTitle());
        holder.tvContent.setText(item.getSpeaker() + "  " + item.getHospital());
        holder.tvDate.setText("播放 " + item.getPlay() + "   " + item.getDate());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CommonDetailActivity.class);
                intent.putExtra("id", item.getKnowledgeid());
                intent.putExtra("type", 3);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        ImageView ivImg;
        TextView tvTitle;
        TextView tvContent;
        TextView tvDate;
    }
}
