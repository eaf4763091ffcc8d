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
import com.melderia.doctorxy.bean.Some;

import java.util.List;

public class SomeListViewAdapter extends BaseAdapter {
    private Context context;
    private List<Some> list;

    public SomeListViewAdapter(Context context, List<Some> list) {
        this.context = context;
        this.list = list;
    }

    public void setNotifyDataSetChanged(List<Some> list) {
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
            holder.viewImg = convertView.findViewById(R.id.view_img);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
            holder.imgLayout = new ImgViewLayout(holder.viewImg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Some item = list.get(position);
        Glide.with(context).load(item.getPhoto()).placeholder(R.drawable.photo_defaul).into(holder.imgPhoto);
        holder.tvName.setText(item.getName());
        holder.tvSub.setText(item.getDate());
        holder.tvContent.setText(item.getContent());
        holder.imgLayout.initData(context, item.getSmallimage(), 0);
        holder.tvDate.setText("赞 " + item.getPraisenumber() + "   评论 " + item.getCommentnumber());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CommonDetailActivity.class);
                intent.putExtra("id", item.getSaidid());
                intent.putExtra("type", 2);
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
        View viewImg;
        TextView tvDate;
        ImgViewLayout imgLayout;
    }
}
