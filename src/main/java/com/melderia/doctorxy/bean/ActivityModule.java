/*
 * Gson target for one activity list item. String fields start empty, so a field missing from the
 * JSON reads as "" rather than null.
 */
package com.melderia.doctorxy.bean;

// Activity: ACTIVITY_LIST (activity/api/getActivityList.do).
public class ActivityModule {
    private int activityid;
    private String title = "";
    private String topimage = "";
    private String date = "";

    public int getActivityid() {
        return activityid;
    }

    public String getTitle() {
        return title;
    }

    public String getTopimage() {
        return topimage;
    }

    public String getDate() {
        return date;
    }
}
