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
import com.melderia.doctorxy.bean.Evaluate;

import java.util.List;

public class EvaluateListAdapter extends BaseAdapter {
    private Context context;
    private List<Evaluate> list;

    public EvaluateListAdapter(Context context, List<Evaluate> list) {
        this.context = context;
        this.list = list;
    }

    public void setNotifyDataSetChanged(List<Evaluate> list) {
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
        Evaluate item = list.get(position);
        Glide.with(context).load(item.getPhoto()).placeholder(R.drawable.photo_defaul).into(holder.imgPhoto);
        holder.tvName.setText(item.getName());
        holder.tvSub.setText("评分：" + item.getStar());
        holder.tvContent.setText(item.getContent());
        holder.tvDate.setText(item.getDate());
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
