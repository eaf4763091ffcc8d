/*
 * Turns server timestamps in the SERVER pattern into display text, either a relative label or a
 * month-day-time form. Both public methods go through parse, and when parsing fails they return
 * the input unchanged, with null becoming an empty string.
 */
package com.melderia.doctorxy.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化，服务器的日期格式为 yyyy-MM-dd HH:mm:ss
 */
public class DateUtils {

    private static final String SERVER = "yyyy-MM-dd HH:mm:ss";

    /**
     * Formats epoch milliseconds in the default time zone with a fresh SimpleDateFormat on each
     * call.
     */
    public static String format2MM_dd_HH_mm(long time) {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }

    /**
     * Returns null both for null input and for text that SimpleDateFormat cannot parse with the
     * SERVER pattern.
     */
    private static Date parse(String date) {
        if (date == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(SERVER, Locale.CHINA).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /** 刚刚、n分钟前、n小时前、n天前，超过7天显示日期 */
    public static String getStandardDate(String date) {
        Date d = parse(date);
        if (d == null) {
            return date == null ? "" : date;
        }
        // Counts whole minutes, truncated. A future time gives a negative count, which shows as
        // 刚刚. For example, 125 minutes gives 125 / 60 = 2, so the label is 2小时前.
        long minutes = (System.currentTimeMillis() - d.getTime()) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        } else if (minutes < 7 * 24 * 60) {
            return minutes / (24 * 60) + "天前";
        }
        // Seven days or more shows only the date.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(d);
    }

    /** 动态的发布时间：MM-dd HH:mm */
    public static String getString(String date) {
        Date d = parse(date);
        if (d == null) {
            return date == null ? "" : date;
        }
        return format2MM_dd_HH_mm(d.getTime());
    }
}
