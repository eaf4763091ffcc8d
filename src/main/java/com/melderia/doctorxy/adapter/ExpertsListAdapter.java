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
import com.melderia.doctorxy.activity.UserHomepageActivity;
import com.melderia.doctorxy.bean.Experts;

import java.util.List;

public class ExpertsListAdapter extends BaseAdapter {
    private Context context;
    private List<Experts> list;

    public ExpertsListAdapter(Context context, List<Experts> list) {
        this.context = context;
        this.list = list;
    }

    public void setNotifyDataSetChanged(List<Experts> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_person_item, parent, false);
            holder = new ViewHolder();
            holder.imgPhoto = (ImageView) convertView.findViewById(R.id.img_photo);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvSub = (TextView) convertView.findViewById(R.id.tv_sub);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Experts item = list.get(position);
        Glide.with(context).load(item.getPhoto()).placeholder(R.drawable.photo_defaul).into(holder.imgPhoto);
        holder.tvName.setText(item.getName());
        holder.tvSub.setText(item.getAppellationid() + "  " + item.getHospital());
        holder.tvContent.setText("擅长：" + item.getSpecialty());
        holder.tvDate.setText("评分：" + item.getStar());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UserHomepageActivity.class);
                intent.putExtra("userid", item.getUserid());
                intent.putExtra("name", item.getName());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        ImageView imgPhoto;
        TextView tvName;
        TextView tvSub;
        TextView tvContent;
        TextView tvDate;
    }
}
