/*
 * Signs a user in to Hyphenate on a new background thread. It first tries to create the account
 * and treats an existing account as success, then logs in with the same credentials. Failures are
 * only logged.
 */
package com.melderia.doctorxy.util.chat;

import android.content.Context;
import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

/** 注册环信账号（已存在时直接登录），然后登录 */
public class RegisterUtil {

    public static void register(Context context, final String user, final String pwd) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    EMClient.getInstance().createAccount(user, pwd);
                } catch (HyphenateException e) {
                    // Any error other than an existing account ends the thread here, without a
                    // login.
                    if (e.getErrorCode() != EMError.USER_ALREADY_EXIST) {
                        Log.e("RegisterUtil", "register " + user + ": " + e.getMessage());
                        return;
                    }
                }
                // Login reports back asynchronously through the callback. Success and progress are
                // ignored, and errors are only logged.
                EMClient.getInstance().login(user, pwd, new EMCallBack() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(int code, String error) {
                        Log.e("RegisterUtil", "login " + user + ": " + error);
                    }

                    @Override
                    public void onProgress(int progress, String status) {
                    }
                });
            }
        }).start();
    }
}
