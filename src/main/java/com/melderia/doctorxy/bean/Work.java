/*
 * Work counts for today and tomorrow, each held as a list of single-count rows; the two nested
 * classes have the same shape but are separate types, and both lists default to empty.
 */
package com.melderia.doctorxy.bean;

import java.util.ArrayList;
import java.util.List;

// Work counts: WORKCOUNT (img/api/getUserWorkCount.do), {"today":[{"count":n}x5],"tomorrow":[...]}.
public class Work {
    private List<TodayBean> today = new ArrayList<>();
    private List<TomorrowBean> tomorrow = new ArrayList<>();

    public List<TodayBean> getToday() {
        return today;
    }

    public List<TomorrowBean> getTomorrow() {
        return tomorrow;
    }

    public static class TodayBean {
        private int count;

        public int getCount() {
            return count;
        }
    }

    public static class TomorrowBean {
        private int count;

        public int getCount() {
            return count;
        }
    }
}
