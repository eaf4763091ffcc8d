/*
 * Reports the size of Glide's photo disk cache directory and clears it; the directory is found
 * through the application context. getCacheSize sums file lengths recursively and scales the total
 * to a unit. cleanCatchDisk deletes everything inside the directory but keeps the directory
 * itself.
 */
package com.melderia.doctorxy.util.glide;

import com.bumptech.glide.Glide;
import com.melderia.doctorxy.base.MyApplication;

import java.io.File;
import java.util.Locale;

/**
 * Glide磁盘缓存的大小和清除
 */
public class GlideCatchUtil {

    private static GlideCatchUtil instance;

    /**
     * Created lazily. The method is synchronized, so concurrent first calls share one instance.
     */
    public static synchronized GlideCatchUtil getInstance() {
        if (instance == null) {
            instance = new GlideCatchUtil();
        }
        return instance;
    }

    private File cacheDir() {
        return Glide.getPhotoCacheDir(MyApplication.getContext());
    }

    /** 例如 "0.0Byte"、"12.3KB"、"1.2MB" */
    public String getCacheSize() {
        double size = sizeOf(cacheDir());
        String[] units = {"Byte", "KB", "MB", "GB"};
        int i = 0;
        // Divides by 1024 until the size is below 1024 or the unit is GB. For example, 1,258,291
        // bytes becomes 1228.8 KB, then 1.2 MB, shown as 1.2MB.
        while (size >= 1024 && i < units.length - 1) {
            size /= 1024;
            i++;
        }
        return String.format(Locale.CHINA, "%.1f%s", size, units[i]);
    }

    /** 删除缓存目录下的所有文件 */
    public boolean cleanCatchDisk() {
        File[] files = cacheDir().listFiles();
        if (files != null) {
            for (File child : files) {
                delete(child);
            }
        }
        return true;
    }

    /**
     * A null or missing file counts as 0. A directory sums its children recursively.
     */
    private static long sizeOf(File f) {
        if (f == null || !f.exists()) {
            return 0;
        }
        if (f.isFile()) {
            return f.length();
        }
        long size = 0;
        File[] files = f.listFiles();
        if (files != null) {
            for (File child : files) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void delete(File f) {
        if (f == null || !f.exists()) {
            return;
        }
        // Children are deleted first, because File.delete removes only an empty directory. For a
        // plain file listFiles returns null, so the loop is skipped.
        File[] files = f.listFiles();
        if (files != null) {
            for (File child : files) {
                delete(child);
            }
        }
        f.delete();
    }
}
