/*
 * Read-only community post record: ids for the post and its author, the author's name and photo,
 * the text, small image addresses and two counters.
 */
package com.melderia.doctorxy.bean;

import java.util.ArrayList;

// Community post: SAID_LIST (said/api/getSaidList.do).
public class Some {
    private int saidid;
    private int userid;
    private String name = "";
    private String photo = "";
    private String content = "";
    /**
     * Starts as an empty ArrayList, so it is not null unless replaced, and the getter hands out
     * this same list rather than a copy.
     */
    private ArrayList<String> smallimage = new ArrayList<>();
    private int praisenumber;
    private int commentnumber;
    private String date = "";

    public int getSaidid() {
        return saidid;
    }

    public int getUserid() {
        return userid;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getContent() {
        return content;
    }

    public ArrayList<String> getSmallimage() {
        return smallimage;
    }

    public int getPraisenumber() {
        return praisenumber;
    }

    public int getCommentnumber() {
        return commentnumber;
    }

    public String getDate() {
        return date;
    }
}
