package com.melderia.doctorxy.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.melderia.doctorxy.R;
import com.melderia.doctorxy.activity.TaskDetailActivity;
import com.melderia.doctorxy.base.MyApplication;
import com.melderia.doctorxy.base.MySingleton;
import com.melderia.doctorxy.bean.Task;
import com.melderia.doctorxy.bean.UserInfo;
import com.melderia.doctorxy.http.CommonLemonRequest;
import com.melderia.doctorxy.http.VolleyErrorHelper;
import com.melderia.doctorxy.util.ACache;
import com.melderia.doctorxy.util.DateUtils;
import com.melderia.doctorxy.util.chat.ChatActivity;
import com.melderia.doctorxy.view.ActionTimeDialog;
import com.melderia.doctorxy.view.GlideCircleTransform;
import com.melderia.doctorxy.view.LoadingView;
import com.melderia.doctorxy.view.WinToast;

import im.quar.autolayout.utils.AutoUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TaskAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<Task> list;
    private Context context;
    public TaskAdapter(Context context, List<Task> list, int experts) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }
    public void setNotifyDataSetChanged(List<Task> list) {
        this.list = list;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final TaskAdapter.ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_item_task, parent, false);
            holder = new TaskAdapter.ViewHolder();

            holder.mImgPhoto = convertView.findViewById(R.id.img_photo);
            holder.mTvTitle = convertView.findViewById(R.id.tv_title);
            holder.mTvStatus = convertView.findViewById(R.id.tv_status);
            holder.mTvTime = convertView.findViewById(R.id.tv_time);
            holder.mTvContent = convertView.findViewById(R.id.tv_content);
            holder.mTvCancle = convertView.findViewById(R.id.tv_cancle);
            holder.mTvCustom = convertView.findViewById(R.id.tv_custom);
            holder.mIvType = convertView.findViewById(R.id.iv_type);
            holder.mLlCustom = convertView.findViewById(R.id.ll_custom);
            holder.mTvDian = convertView.findViewById(R.id.tv_help_dian);
            holder.mDivider = convertView.findViewById(R.id.divider10);

            convertView.setTag(holder);
            AutoUtils.autoSize(convertView);
        } else {
            holder = (TaskAdapter.ViewHolder) convertView.getTag();
        }

        Glide.with(context)
                .load(list.get(position).getPhoto())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.photo_defaul)
                .crossFade()
                .centerCrop()
                .transform(new GlideCircleTransform(context))
                .into(holder.mImgPhoto);

        holder.mTvTitle.setText(list.get(position).getTitle());
        holder.mTvContent.setText(list.get(position).getContent());

        String time = DateUtils.getStandardDate(list.get(position).getDate());
        holder.mTvTime.setText(time);

        new TaskAdapter.MyOpenTask(holder.mTvTitle, holder.mTvContent).execute(0);

        if (1 == list.get(position).getType()) {
            holder.mIvType.setImageResource(R.drawable.zixun_text);

            if(list.get(position).getStatus() == 0){
                holder.mTvStatus.setText("解答患者问诊");
                holder.mTvCancle.setText("解答");
                holder.mTvCustom.setText("拒绝解答");

                holder.mTvCustom.setVisibility(View.VISIBLE);
                holder.mTvCancle.setVisibility(View.VISIBLE);
                holder.mLlCustom.setVisibility(View.VISIBLE);
                holder.mDivider.setVisibility(View.VISIBLE);
                holder.mTvDian.setVisibility(View.GONE);
                holder.mTvCancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        answer(position);
                    }
                });
                holder.mTvCustom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        refuse(position);
                    }
                });
            }

            if(list.get(position).getStatus() >= 2){
                holder.mTvStatus.setText("已完成");

                holder.mTvCustom.setVisibility(View.GONE);
                holder.mTvCancle.setVisibility(View.GONE);
                holder.mLlCustom.setVisibility(View.GONE);
                holder.mDivider.setVisibility(View.GONE);
                holder.mTvDian.setVisibility(View.GONE);
            }
            if(1 == list.get(position).getStatus()){
                holder.mTvStatus.setText("正在与患者进行图文交流");
                holder.mTvCancle.setText("继续对话");
                holder.mTvCustom.setText("结束任务");
                holder.mTvCustom.setVisibility(View.GONE);
                holder.mTvCancle.setVisibility(View.VISIBLE);
                holder.mLlCustom.setVisibility(View.VISIBLE);
                holder.mDivider.setVisibility(View.VISIBLE);
                holder.mTvDian.setVisibility(View.GONE);
                holder.mTvCancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        chat(position);
                    }
                });
                holder.mTvCustom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        endAnswer(position);
                    }
                });
                EMConversation conversation = EMClient.getInstance().chatManager().getConversation("patient_hx_" + list.get(position).getUserid());
                if (conversation != null ) {
                    if(conversation.getUnreadMsgCount() == 0 && list.get(position).getReading() == 1){
                        holder.mTvDian.setVisibility(View.GONE);
                    }else {
                        holder.mTvDian.setVisibility(View.VISIBLE);
                    }
                }else{
                    if(list.get(position).getReading() == 1){
                        holder.mTvDian.setVisibility(View.GONE);
                    }else {
                        holder.mTvDian.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        if (2 == list.get(position).getType()) {
            holder.mIvType.setImageResource(R.drawable.zixun_text);

            if(list.get(position).getStatus() == 0){
                holder.mTvStatus.setText("抢答免费咨询订单");
                holder.mTvCancle.setText("抢答");
                holder.mTvCustom.setText("拒绝抢答");
        
                holder.mTvCustom.setVisibility(View.VISIBLE);
                holder.mTvCancle.setVisibility(View.VISIBLE);
                holder.mLlCustom.setVisibility(View.VISIBLE);
                holder.mDivider.setVisibility(View.VISIBLE);
                holder.mTvDian.setVisibility(View.GONE);
                holder.mTvCancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        answer(position);
                    }
                });
                holder.mTvCustom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        refuse(position);
                    }
                });
            }

            if(list.get(position).getStatus() >= 2){
                holder.mTvStatus.setText("已完成");

                holder.mTvCustom.setVisibility(View.GONE);
                holder.mTvCancle.setVisibility(View.GONE);
                holder.mLlCustom.setVisibility(View.GONE);
                holder.mDivider.setVisibility(View.GONE);
                holder.mTvDian.setVisibility(View.GONE);
            }
            if(1 == list.get(position).getStatus()){
                holder.mTvStatus.setText("解答患者图文咨询免费订单");
                holder.mTvCancle.setText("继续对话");
                holder.mTvCustom.setText("结束任务");
                holder.mTvCustom.setVisibility(View.GONE);
                holder.mTvCancle.setVisibility(View.VISIBLE);
                holder.mLlCustom.setVisibility(View.VISIBLE);
                holder.mDivider.setVisibility(View.VISIBLE);
                holder.mTvDian.setVisibility(View.GONE);
                holder.mTvCancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        chat(position);
                    }
                });
                holder.mTvCustom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        endAnswer(position);
                    }
                });
                EMConversation conversation = EMClient.getInstance().chatManager().getConversation("patient_hx_" + list.get(position).getUserid());
                if (conversation != null ) {
                    if(conversation.getUnreadMsgCount() == 0 && list.get(position).getReading() == 1){
                        holder.mTvDian.setVisibility(View.GONE);
                    }else {
                        holder.mTvDian.setVisibility(View.VISIBLE);
                    }
                }else{
                    if(list.get(position).getReading() == 1){
                        holder.mTvDian.setVisibility(View.GONE);
                    }else {
                        holder.mTvDian.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        if (3 == list.get(position).getType()){
            holder.mIvType.setImageResource(R.drawable.zixun_tel);

            if(list.get(position).getStatus() == 0){
                holder.mTvStatus.setText("解答患者问诊");
                holder.mTvCancle.setText("解答");
                holder.mTvCustom.setText("拒绝解答");

                holder.mTvCustom.setVisibility(View.VISIBLE);
                holder.mTvCancle.setVisibility(View.VISIBLE);
                holder.mLlCustom.setVisibility(View.VISIBLE);
                holder.mDivider.setVisibility(View.VISIBLE);
                holder.mTvDian.setVisibility(View.GONE);

                holder.mTvCancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        final Task task = list.get(position);
                        ActionTimeDialog actionTimeDialog = new ActionTimeDialog(context,task.getImgtextid());
                        actionTimeDialog.setUpdateListener(new ActionTimeDialog.StarCommentListener() {
                            @Override
                            public void succsess() {
                                task.setStatus(1);
                                notifyDataSetChanged();
                            }
                        });
                        actionTimeDialog.show();
                    }
                });
                holder.mTvCustom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        refuse(position);
                    }
                });
            }
            if(1 == list.get(position).getStatus()){
                holder.mTvStatus.setText("等待患者电话沟通");

                holder.mTvCustom.setVisibility(View.GONE);
                holder.mTvCancle.setVisibility(View.GONE);
                holder.mLlCustom.setVisibility(View.GONE);
                holder.mDivider.setVisibility(View.INVISIBLE);
                holder.mTvDian.setVisibility(View.GONE);
            }

            if(list.get(position).getStatus() >= 2){
                holder.mTvStatus.setText("已完成");

                holder.mTvCustom.setVisibility(View.GONE);
                holder.mTvCancle.setVisibility(View.GONE);
                holder.mLlCustom.setVisibility(View.GONE);
                holder.mDivider.setVisibility(View.GONE);
                holder.mTvDian.setVisibility(View.GONE);
            }
        }
        if (4 == list.get(position).getType()){
            holder.mIvType.setImageResource(R.drawable.zixun_video);

            if(list.get(position).getStatus() == 0){
                holder.mTvStatus.setText("解答患者问诊");
                holder.mTvCancle.setText("解答");
                holder.mTvCustom.setText("拒绝解答");

                holder.mTvCustom.setVisibility(View.VISIBLE);
                holder.mTvCancle.setVisibility(View.VISIBLE);
                holder.mLlCustom.setVisibility(View.VISIBLE);
                holder.mDivider.setVisibility(View.VISIBLE);
                holder.mTvDian.setVisibility(View.GONE);

                holder.mTvCancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        final Task task = list.get(position);
                        ActionTimeDialog actionTimeDialog = new ActionTimeDialog(context,task.getImgtextid());
                        actionTimeDialog.setUpdateListener(new ActionTimeDialog.StarCommentListener() {
                            @Override
                            public void succsess() {
                                task.setStatus(1);
                                notifyDataSetChanged();
                            }
                        });
                        actionTimeDialog.show();
                    }
                });
                holder.mTvCustom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        refuse(position);
                    }
                });
            }
            if(1 == list.get(position).getStatus()){
                holder.mTvStatus.setText("等待患者发起视频");

                holder.mTvCustom.setVisibility(View.GONE);
                holder.mTvCancle.setVisibility(View.GONE);
                holder.mLlCustom.setVisibility(View.GONE);
                holder.mDivider.setVisibility(View.INVISIBLE);
                holder.mTvDian.setVisibility(View.GONE);
            }

            if(list.get(position).getStatus() >= 2){
                holder.mTvStatus.setText("已完成");

                holder.mTvCustom.setVisibility(View.GONE);
                holder.mTvCancle.setVisibility(View.GONE);
                holder.mLlCustom.setVisibility(View.GONE);
                holder.mDivider.setVisibility(View.GONE);
                holder.mTvDian.setVisibility(View.GONE);
            }
        }
        if (5 == list.get(position).getType()){
            holder.mIvType.setImageResource(R.drawable.zixun_text);

            if(list.get(position).getStatus() == 0){
                holder.mTvStatus.setText("解答患者问诊");
                holder.mTvCancle.setText("解答");
                holder.mTvCustom.setText("拒绝解答");

                holder.mTvCustom.setVisibility(View.VISIBLE);
                holder.mTvCancle.setVisibility(View.VISIBLE);
                holder.mLlCustom.setVisibility(View.VISIBLE);
                holder.mDivider.setVisibility(View.VISIBLE);
                holder.mTvDian.setVisibility(View.GONE);
                holder.mTvCancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        answer(position);
                    }
                });
                holder.mTvCustom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        refuse(position);
                    }
                });
            }

            if(list.get(position).getStatus() >= 2){
                holder.mTvStatus.setText("已完成");

                holder.mTvCustom.setVisibility(View.GONE);
                holder.mTvCancle.setVisibility(View.GONE);
                holder.mLlCustom.setVisibility(View.GONE);
                holder.mDivider.setVisibility(View.GONE);
                holder.mTvDian.setVisibility(View.GONE);
            }
            if(1 == list.get(position).getStatus()){
                holder.mTvStatus.setText("正在与患者进行加号 交流");
                holder.mTvCancle.setText("继续对话");
                holder.mTvCustom.setText("结束任务");
                holder.mTvCustom.setVisibility(View.GONE);
                holder.mTvCancle.setVisibility(View.VISIBLE);
                holder.mLlCustom.setVisibility(View.VISIBLE);
                holder.mDivider.setVisibility(View.VISIBLE);
                holder.mTvDian.setVisibility(View.GONE);
                holder.mTvCancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        chat(position);
                    }
                });
                holder.mTvCustom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        endAnswer(position);
                    }
                });
                EMConversation conversation = EMClient.getInstance().chatManager().getConversation("patient_hx_" + list.get(position).getUserid());
                if (conversation != null ) {
                    if(conversation.getUnreadMsgCount() == 0 && list.get(position).getReading() == 1){
                        holder.mTvDian.setVisibility(View.GONE);
                    }else {
                        holder.mTvDian.setVisibility(View.VISIBLE);
                    }
                }else{
                    if(list.get(position).getReading() == 1){
                        holder.mTvDian.setVisibility(View.GONE);
                    }else {
                        holder.mTvDian.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        if(list.get(position).getReading() != 1){
            holder.mTvDian.setVisibility(View.VISIBLE);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, TaskDetailActivity.class);
                intent.putExtra("task", list.get(position));
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    public void answer(final int position){
        final Task task = list.get(position);

        String mSendUrl = "http://203.0.113.10:8080/doctorxy/img/api/answer.do?";
        final Map<String, String> params = new HashMap<String, String>();

        params.put("userid",""+ MyApplication.getUserInfo().getUserid());
        params.put("imgtextid",""+task.getImgtextid());
        MySingleton.getInstance(context).addToRequestQueue(
                new CommonLemonRequest(params, mSendUrl,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(final JSONObject response) {
                                String code = response.optString("result");
                                if ("0".equals(code)) {

                                    ACache cache = ACache.get(context);
                                    UserInfo userInfo = new UserInfo();
                                    userInfo.setName(task.getName());
                                    userInfo.setUserid(task.getUserid());
                                    userInfo.setPhoto(task.getPhoto());
                                    cache.put("patient_hx_"+task.getUserid(),userInfo);

                                    Intent intent = new Intent(context, ChatActivity.class);
                                    intent.putExtra("userId", "patient_hx_"+task.getUserid());
                                    intent.putExtra("name",task.getName());
                                    context.startActivity(intent);
                                    task.setStatus(1);
                                    notifyDataSetChanged();
                                } else {
                                    String error = response.optString("error");
                                    WinToast.toast(context, error);
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                LoadingView.dismisss();
                                VolleyErrorHelper.getMessage(volleyError, context);
                            }
                        }));
    }

    public void refuse(final int position){
        final Task task = list.get(position);

        String mSendUrl = "http://203.0.113.10:8080/doctorxy/img/api/Refused.do?";
        final Map<String, String> params = new HashMap<String, String>();

        params.put("userid",""+ MyApplication.getUserInfo().getUserid());
        params.put("imgtextid",""+task.getImgtextid());
        MySingleton.getInstance(context).addToRequestQueue(
                new CommonLemonRequest(params, mSendUrl,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(final JSONObject response) {
                                String code = response.optString("result");
                                if ("0".equals(code)) {


                                    list.remove(task);
                                    notifyDataSetChanged();
                                } else {
                                    String error = response.optString("error");
                                    WinToast.toast(context, error);
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                LoadingView.dismisss();
                                VolleyErrorHelper.getMessage(volleyError, context);
                            }
                        }));
    }

    public void endAnswer(final int position){
        final Task task = list.get(position);
        String mSendUrl = "http://203.0.113.10:8080/doctorxy/img/api/endAnswer.do?";
        final Map<String, String> params = new HashMap<String, String>();

        params.put("userid",""+ MyApplication.getUserInfo().getUserid());
        params.put("imgtextid",""+task.getImgtextid());
        MySingleton.getInstance(context).addToRequestQueue(
                new CommonLemonRequest(params, mSendUrl,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(final JSONObject response) {
                                String code = response.optString("result");
                                if ("0".equals(code)) {

                                    EMClient.getInstance().chatManager().deleteConversation("patient_hx_"+task.getUserid(), true);
                                    list.remove(task);
                                    notifyDataSetChanged();
                                } else {
                                    String error = response.optString("error");
                                    WinToast.toast(context, error);
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                LoadingView.dismisss();
                                VolleyErrorHelper.getMessage(volleyError, context);
                            }
                        }));
    }

    public void chat(final int position){
        ACache cache = ACache.get(context);
        UserInfo userInfo = new UserInfo();
        userInfo.setName(list.get(position).getName());
        userInfo.setUserid(list.get(position).getUserid());
        userInfo.setPhoto(list.get(position).getPhoto());
        cache.put("patient_hx_"+list.get(position).getUserid(),userInfo);

        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("userId", "patient_hx_"+list.get(position).getUserid());
        intent.putExtra("name",list.get(position).getName());
        context.startActivity(intent);
    }

    private class MyOpenTask extends AsyncTask<Integer, Integer, Integer> {

        private TextView textContent;
        private TextView textTitle;
        public MyOpenTask(TextView textTitle, TextView textContent) {
            this.textContent = textContent ;
            this.textTitle = textTitle;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        /**
         * 触发异步加载数据
         */
        public void start() {
            this.execute(0);
        }

        @Override
        protected Integer doInBackground(Integer... params) {
            return 1;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);

            int linecontent = textContent.getLineCount();
            int linetitle = textTitle.getLineCount();
            if(linetitle >= 2){
                textTitle.setMaxLines(2);
                textContent.setMaxLines(1);
            }else {
                textTitle.setMaxLines(1);
                if(linecontent >= 2){
                    textContent.setMaxLines(2);
                }else {
                    textContent.setMaxLines(1);
                }
            }
        }
    }

    public class ViewHolder {
        ImageView mImgPhoto;
        TextView mTvTitle;
        TextView mTvStatus;
        TextView mTvTime;
        TextView mTvContent;
        TextView mTvCancle;
        TextView mTvCustom;
        ImageView mIvType;
        LinearLayout mLlCustom;
        TextView mTvDian;
        View mDivider;
    }
}
