/*
 * Read-only record of one hot topic; the getters return the stored fields, with strings defaulting
 * to "" and hotid to 0 when unfilled.
 */
package com.melderia.doctorxy.bean;

// Hot topic: HOTLIST (hot/api/getHotList.do).
public class Hot {
    private int hotid;
    private String title = "";
    private String content = "";
    private String image = "";
    private String date = "";

    public int getHotid() {
        return hotid;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public String getDate() {
        return date;
    }
}
