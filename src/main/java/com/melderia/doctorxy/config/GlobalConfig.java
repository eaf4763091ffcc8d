/*
 * Makes an images folder under both files and cache; mkdirs simply returns false, which is ignored
 * here, when a folder already exists.
 */
package com.melderia.doctorxy.config;

import android.content.Context;

import java.io.File;

public class GlobalConfig {

    /** 创建应用私有目录：files/images 和 cache/images */
    public static void createPrivateDir(Context context) {
        new File(context.getFilesDir(), "images").mkdirs();
        new File(context.getCacheDir(), "images").mkdirs();
    }
}
