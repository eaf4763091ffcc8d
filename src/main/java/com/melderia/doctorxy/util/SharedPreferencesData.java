/*
 * Stores and reads a single login flag in the private doctorxy preferences file. Reads return
 * false until setIsLogin has run.
 */
package com.melderia.doctorxy.util;

import android.content.Context;

/**
 * 本地保存的登录状态
 */
public class SharedPreferencesData {

    private static final String NAME = "doctorxy";
    private static final String KEY_LOGIN = "isLogin";

    public static boolean isLogin(Context ctx) {
        return ctx.getSharedPreferences(NAME, Context.MODE_PRIVATE).getBoolean(KEY_LOGIN, false);
    }

    public static void setIsLogin(Context ctx, boolean isLogin) {
        // apply updates memory at once and writes to disk in the background.
        ctx.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_LOGIN, isLogin).apply();
    }
}
