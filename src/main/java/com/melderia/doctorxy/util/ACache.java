/*
 * File cache that stores each value with Java serialization in its own file under cacheDir/ACache,
 * named by the key's hashCode. get creates the directory if needed and returns a new instance on
 * each call. put overwrites any earlier file for the key. Both put and getAsObject print and
 * swallow I/O or serialization errors, so a failed put throws nothing and a failed read returns
 * null.
 */
package com.melderia.doctorxy.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 文件缓存：每个key一个文件，放在 cacheDir/ACache 下，Java序列化保存
 */
public class ACache {

    private final File mDir;

    private ACache(File dir) {
        mDir = dir;
    }

    public static ACache get(Context ctx) {
        File dir = new File(ctx.getCacheDir(), "ACache");
        dir.mkdirs();
        return new ACache(dir);
    }

    private File file(String key) {
        // The file name is the key's hashCode in decimal, which can be negative, for example
        // "-123".
        return new File(mDir, String.valueOf(key.hashCode()));
    }

    public void put(String key, Serializable value) {
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(file(key)));
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing the object stream also closes the file stream it wraps.
                if (out != null) out.close();
            } catch (Exception ignored) {
            }
        }
    }

    /** 没有缓存或读取失败时返回null */
    public Object getAsObject(String key) {
        File f = file(key);
        // A key that was never stored has no file and returns null without opening anything.
        if (!f.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(f));
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) in.close();
            } catch (Exception ignored) {
            }
        }
    }
}
