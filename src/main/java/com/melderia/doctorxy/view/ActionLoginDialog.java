/*
 * A full-width bottom popup with a title, a confirm label and a cancel label, each of which
 * callers can change. Tapping either label dismisses the popup. Confirm first calls the registered
 * SelectListener, if one is set.
 */
package com.melderia.doctorxy.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melderia.doctorxy.R;

/**
 * 底部弹出的确认框：提示、确定、取消
 */
public class ActionLoginDialog extends PopupWindow implements View.OnClickListener {

    private TextView mTvTitle;
    private TextView mTvQueRen;
    private TextView mTvQuXiao;
    private SelectListener selectListener;

    /**
     * Fired only for the confirm label.
     */
    public interface SelectListener {
        void select();
    }

    public ActionLoginDialog(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_action_login, null);
        mTvTitle = view.findViewById(R.id.tv_dialog_title);
        mTvQueRen = view.findViewById(R.id.tv_dialog_confirm);
        mTvQuXiao = view.findViewById(R.id.tv_dialog_cancel);
        mTvQueRen.setOnClickListener(this);
        mTvQuXiao.setOnClickListener(this);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable, with a background set, so the back key or a tap outside
        // closes the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        // A fully transparent drawable, so only the inflated layout's own background shows.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setTvTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setQueRen(String text) {
        mTvQueRen.setText(text);
    }

    public void setQuXiao(String text) {
        mTvQuXiao.setText(text);
    }

    public void setSelectListener(SelectListener listener) {
        selectListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The listener runs before dismiss, so the popup is still showing while select runs.
        if (v == mTvQueRen && selectListener != null) {
            selectListener.select();
        }
        dismiss();
    }
}
