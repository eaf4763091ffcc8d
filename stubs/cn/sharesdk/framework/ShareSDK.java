// Stand-in for the ShareSDK framework (no registry serves it): initSDK only records the context.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    private static Context context;

    public static void initSDK(Context ctx) {
        context = ctx;
    }
}
