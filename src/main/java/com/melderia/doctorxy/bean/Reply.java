package com.melderia.doctorxy.bean;

// Reply: MYREPLY (written by the doctor, to toname) and REPLYME (written by name, to the doctor), on the item titled title.
public class Reply {
    private String name = "";
    private String toname = "";
    private String title = "";
    private String content = "";
    private String date = "";

    public String getName() {
        return name;
    }

    public String getToname() {
        return toname;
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
}
