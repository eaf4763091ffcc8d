/*
 * Read-only live lecture record of three string fields, each defaulting to "" so an unfilled field
 * never reads as null.
 */
package com.melderia.doctorxy.bean;

// Live lecture: GETLIVE (live/api/getLive.do).
public class Live {
    private String content = "";
    private String link = "";
    private String img = "";

    public String getContent() {
        return content;
    }

    public String getLink() {
        return link;
    }

    public String getImg() {
        return img;
    }
}
