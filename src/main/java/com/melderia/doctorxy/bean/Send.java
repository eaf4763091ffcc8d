/*
 * Read-only record of one post or case, holding ids, text, a list of small image addresses and
 * three counters; strings default to "" and the list to an empty ArrayList, so callers can iterate
 * it without a null check.
 */
package com.melderia.doctorxy.bean;

import java.util.ArrayList;

// Post or case of a user: DYNAMIC (user/api/getDynamic.do).
public class Send {
    private int type;
    private int diseaseid;
    private int saidid;
    private String title = "";
    private String diseasehistory = "";
    private String content = "";
    /**
     * getSmallimage returns this same list, so any change a caller makes to it also changes the
     * record.
     */
    private ArrayList<String> smallimage = new ArrayList<>();
    private int praise;
    private int readingnumber;
    private int commentnumber;
    private String date = "";

    public int getType() {
        return type;
    }

    public int getDiseaseid() {
        return diseaseid;
    }

    public int getSaidid() {
        return saidid;
    }

    public String getTitle() {
        return title;
    }

    public String getDiseasehistory() {
        return diseasehistory;
    }

    public String getContent() {
        return content;
    }

    public ArrayList<String> getSmallimage() {
        return smallimage;
    }

    public int getPraise() {
        return praise;
    }

    public int getReadingnumber() {
        return readingnumber;
    }

    public int getCommentnumber() {
        return commentnumber;
    }

    public String getDate() {
        return date;
    }
}
