/*
 * Hands out one Volley RequestQueue built on the application context, so requests outlive any
 * single activity. getInstance is synchronized and makes a new instance only when none exists or
 * the application context differs.
 */
package com.melderia.doctorxy.base;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * 全局唯一的 Volley 请求队列
 */
public class MySingleton {
    private static MySingleton mInstance;
    private RequestQueue mRequestQueue;
    private Context mContext;

    private MySingleton(Context context) {
        // Only the application context is kept, not the caller's context.
        mContext = context.getApplicationContext();
        mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized MySingleton getInstance(Context context) {
        if (mInstance == null || mInstance.mContext != context.getApplicationContext()) {
            mInstance = new MySingleton(context);
        }
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        mRequestQueue.add(req);
    }
}
