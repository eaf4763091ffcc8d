/*
 * Message record whose only mutable field is read, so a screen can mark a message read in place
 * with setRead(1); since read defaults to 0, an unfilled message counts as unread.
 */
package com.melderia.doctorxy.bean;

// Message of the doctor: GETDELINFORMATION (information/api/getInformationlist.do); read 0 unread / 1 read.
public class News {
    private int informationid;
    private String title = "";
    private String content = "";
    private String date = "";
    private int read;

    public int getInformationid() {
        return informationid;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public int getRead() {
        return read;
    }

    public void setRead(int read) {
        this.read = read;
    }
}
