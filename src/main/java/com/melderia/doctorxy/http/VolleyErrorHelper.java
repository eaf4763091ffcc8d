/*
 * Maps a VolleyError to one of five Chinese messages according to its subclass, shows it as a
 * toast and returns the same text. The checks run in order, so the first matching type decides.
 * Server and auth failures share one message, and any other error, including null, gets the
 * general network text.
 */
package com.melderia.doctorxy.http;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.melderia.doctorxy.view.WinToast;

/**
 * 把 Volley 的错误转成可读的提示并弹出
 */
public class VolleyErrorHelper {

    public static String getMessage(VolleyError error, Context context) {
        String message;
        if (error instanceof TimeoutError) {
            message = "网络请求超时，请稍后重试";
        } else if (error instanceof NoConnectionError) {
            message = "无法连接服务器，请检查网络";
        } else if (error instanceof ServerError || error instanceof AuthFailureError) {
            message = "服务器异常，请稍后重试";
        } else if (error instanceof ParseError) {
            message = "数据解析错误";
        } else {
            message = "网络异常，请稍后重试";
        }
        WinToast.toast(context, message);
        return message;
    }
}
