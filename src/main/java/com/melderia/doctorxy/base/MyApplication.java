/*
 * On start, stores itself and its context in static fields, then sets up the chat, sharing,
 * analytics and icon-font libraries in turn. The static helpers use that stored context to read
 * and write the cached user record, so onCreate must have run before they are called. It also
 * holds a weak handle to a main activity and an in-memory area list.
 */
package com.melderia.doctorxy.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDexApplication;

import cn.sharesdk.framework.ShareSDK;

import com.hyphenate.easeui.widget.star.FontEcModule;
import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.FontAwesomeModule;
import com.melderia.doctorxy.bean.Area;
import com.melderia.doctorxy.bean.UserInfo;
import com.melderia.doctorxy.util.ACache;
import com.melderia.doctorxy.util.SharedPreferencesData;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.List;

public class MyApplication extends MultiDexApplication {

    private static Context sContext;
    private static MyApplication instance;
    private WeakReference<Activity> mMainActivity;
    public static List<Area> areaList;


    @Override
    public void onCreate() {
        super.onCreate();
        // Both statics are assigned before any library setup, so getContext and getInstance
        // already return this object while those calls run.
        sContext = this;
        instance = this;


        ChatHelp.getInstance().init(sContext);

        ShareSDK.initSDK(sContext);

        MobclickAgent.setDebugMode(false);
        // 友盟统计（页面流量）
        MobclickAgent.openActivityDurationTrack(false);

        FontEcModule fontEcModule = new FontEcModule();
        FontAwesomeModule fontAwesomeModule = new FontAwesomeModule();

        // The initializer returned for the first module is reused so that the second font module
        // is registered as well.
        Iconify.IconifyInitializer initializer = Iconify.with(fontAwesomeModule);
        initializer.with(fontEcModule);




    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * Starts the home screen with an intent; the given activity is not finished, so the task only
     * moves to the background.
     */
    public void moveToBack(Context me) {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        me.startActivity(home);
    }

    public void setMainActivity(Activity activity) {
        // A weak reference lets the activity be garbage collected, so callers must check get() for
        // null; the field itself is null until this is first called.
        mMainActivity = new WeakReference<>(activity);
    }

    public WeakReference<Activity> getMainActivity() {
        return mMainActivity;
    }


    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager)context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Compares this process's pid with each running process and returns that entry's name, or
        // null when none matches.
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                .getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    /**保存用户信息*/
    public static void setUserInfo(UserInfo info){
        ACache cache = ACache.get(getContext());
        cache.put("userInfo", info);
        // A second copy is stored under a key built from the user id, so info must not be null.
        cache.put("yzx_hx_" + info.getUserid(),info);
    }

    /**获取用户信息*/
    public static UserInfo getUserInfo(){
        UserInfo mUser = (UserInfo) ACache.get(getContext()).getAsObject("userInfo");
        // Never returns null: a missing cache entry yields an empty UserInfo and, as a side
        // effect, clears the logged-in flag.
        if (mUser == null) {
            mUser = new UserInfo();
            SharedPreferencesData.setIsLogin(sContext, false);
        }
        return mUser;
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

    }



    /**保存全国地区信息*/
    public static void saveArea(List<Area> areas){
        // Kept only in this static field, so the list is null before the first call and is lost
        // when the process ends.
        areaList= areas;
    }








}
