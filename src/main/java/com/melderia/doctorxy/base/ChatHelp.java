/*
 * Single shared access to the Hyphenate client. init starts EMClient with default EMOptions, and
 * logout passes unbind and the callback through unchanged.
 */
package com.melderia.doctorxy.base;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;

/** 环信聊天的初始化和退出 */
public class ChatHelp {

    /**
     * Created when the class loads.
     */
    private static ChatHelp instance = new ChatHelp();

    public static ChatHelp getInstance() {
        return instance;
    }

    public void init(Context context) {
        EMClient.getInstance().init(context, new EMOptions());
    }

    public void logout(boolean unbind, EMCallBack callback) {
        EMClient.getInstance().logout(unbind, callback);
    }
}
