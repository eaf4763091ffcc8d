/*
 * A full-width bottom popup with share and cancel. Share passes the title, text, link and image
 * URL given to the constructor to the ShareSDK one-key share panel, then closes the popup. Cancel
 * only closes it.
 */
package com.melderia.doctorxy.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.melderia.doctorxy.R;

import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * 分享弹框：分享、取消
 */
public class ActionShareUserDialog extends PopupWindow {

    public ActionShareUserDialog(final Context context, final String title, final String text, final String url,
                                 final String imageUrl, int type) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_action_share, null);
        view.findViewById(R.id.tv_dialog_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new OnekeyShare and fills it from the values the constructor
                // captured.
                OnekeyShare oks = new OnekeyShare();
                oks.setTitle(title);
                oks.setText(text);
                oks.setUrl(url);
                oks.setImageUrl(imageUrl);
                oks.show(context);
                dismiss();
            }
        });
        view.findViewById(R.id.tv_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A transparent background, which together with focusable and outside-touchable lets a tap
        // outside close the popup.
        setBackgroundDrawable(new ColorDrawable(0));
    }
}
