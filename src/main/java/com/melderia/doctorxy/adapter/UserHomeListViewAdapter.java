/*
 * Binds a list of Send records to the rows of a ListView, drawing each row in one of two styles
 * picked by the record's type. getView builds a row or reuses a recycled one through a ViewHolder,
 * then fills it from the record at that position. It also attaches a click listener that opens
 * CommonDetailActivity with an id and a type code. getCount, getView and those listeners all share
 * the list field, and setNotifyDataSetChanged swaps that list and asks the ListView to redraw.
 */
package com.melderia.doctorxy.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melderia.doctorxy.R;
import com.melderia.doctorxy.activity.CommonDetailActivity;
import com.melderia.doctorxy.bean.Send;
import com.melderia.doctorxy.util.DateUtils;

import im.quar.autolayout.utils.AutoUtils;

import java.util.List;

public class UserHomeListViewAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, not copied; getCount, getView and every click listener read it, so it
     * must be non-null before the ListView first asks for a count.
     */
    private List<Send> list;

    /**
     * Replaces the whole list rather than appending to it, then notifies so the ListView calls
     * getCount and getView again against the new data.
     */
    public void setNotifyDataSetChanged(List<Send> list){
        this.list = list;
        this.notifyDataSetChanged();
    }


    public UserHomeListViewAdapter(Context context, List<Send> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {

        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflating with a null parent drops any layout parameters set on the layout's root
            // element.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_userhome_listview_item, null);
            viewHolder.imgLayoutView = convertView.findViewById(R.id.view_img);
            viewHolder.viewLayout = new ImgViewLayout(viewHolder.imgLayoutView);
            viewHolder.textDiseaseTitle = convertView.findViewById(R.id.tv_diseasetitle);
            viewHolder.textDiseaseContent = convertView.findViewById(R.id.tv_diseasecontent);
            viewHolder.textCollect = convertView.findViewById(R.id.tv_collect);
            viewHolder.textRead = convertView.findViewById(R.id.tv_read);
            viewHolder.textDate = convertView.findViewById(R.id.tv_date);
            viewHolder.textComment = convertView.findViewById(R.id.tv_comment);
            // Storing the holder on the row lets a recycled row skip the findViewById lookups in
            // the else branch below.
            convertView.setTag(viewHolder);
            // AutoUtils scales the new row once here; recycled rows already carry that scaling.
            AutoUtils.autoSize(convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Type 1 draws a titled row from getDiseasehistory, and every other type value, not only
        // 2, falls into the untitled branch that shows getContent. Each branch sets visibility,
        // line limit, colour and listener again because a recycled row still holds whatever the
        // previous position set.
        if ( 1 == list.get(position).getType()){
            // An empty image list hides the image area; the list itself must be non-null, since
            // size() is called on it.
            if (list.get(position).getSmallimage().size() == 0) {
                viewHolder.imgLayoutView.setVisibility(View.GONE);
            } else {
                viewHolder.imgLayoutView.setVisibility(View.VISIBLE);
                viewHolder.viewLayout.initData(context,list.get(position).getSmallimage(),0);
            }
            viewHolder.textDiseaseContent.setMaxLines(3);
            viewHolder.textDiseaseTitle.setVisibility(View.VISIBLE);
            viewHolder.textDiseaseTitle.setText(list.get(position).getTitle());
            viewHolder.textDiseaseContent.setTextColor(Color.parseColor("#666666"));
            viewHolder.textDiseaseContent.setText(list.get(position).getDiseasehistory());
            // Concatenation turns a numeric count into text, because an int passed straight to
            // setText would be read as a string resource id.
            viewHolder.textCollect.setText(""+list.get(position).getPraise());
            viewHolder.textRead.setText(""+list.get(position).getReadingnumber());
            viewHolder.textDate.setText(DateUtils.getString(list.get(position).getDate()));
            viewHolder.textComment.setText(""+list.get(position).getCommentnumber());
            // The listener reads list.get(position) when clicked, not when bound, so after
            // setNotifyDataSetChanged it looks up the same index in the new list.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CommonDetailActivity.class);
                    intent.putExtra("id", list.get(position).getDiseaseid());
                    intent.putExtra("type", 1);
                    // NEW_TASK lets startActivity succeed when context is not an Activity, such as
                    // the application context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
        } else {
            // Without images the untitled row allows 5 content lines to use the freed space; with
            // images it keeps 3, like the titled row.
            if (list.get(position).getSmallimage().size() == 0) {
                viewHolder.imgLayoutView.setVisibility(View.GONE);
                viewHolder.textDiseaseContent.setMaxLines(5);
            } else {
                viewHolder.imgLayoutView.setVisibility(View.VISIBLE);
                viewHolder.viewLayout.initData(context,list.get(position).getSmallimage(),0);
                viewHolder.textDiseaseContent.setMaxLines(3);
            }
            viewHolder.textDiseaseTitle.setVisibility(View.GONE);
            viewHolder.textDiseaseContent.setTextColor(Color.parseColor("#333333"));
            viewHolder.textDiseaseContent.setText(list.get(position).getContent());
            viewHolder.textCollect.setText(""+list.get(position).getPraise());
            viewHolder.textRead.setText(""+list.get(position).getReadingnumber());
            viewHolder.textDate.setText(DateUtils.getString(list.get(position).getDate()));
            viewHolder.textComment.setText(""+list.get(position).getCommentnumber());
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CommonDetailActivity.class);
                    // The detail screen gets the said id with type 2 here, against the disease id
                    // with type 1 in the titled branch.
                    intent.putExtra("id", list.get(position).getSaidid());
                    intent.putExtra("type", 2);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    /**
     * Caches a row's child views; viewLayout wraps imgLayoutView and is handed the record's
     * small-image list whenever that list is non-empty.
     */
    class ViewHolder {
        View imgLayoutView;
        ImgViewLayout viewLayout;
        TextView textDiseaseTitle;
        TextView textDiseaseContent;
        TextView textCollect;
        TextView textRead;
        TextView textDate;
        TextView textComment;
    }
}
