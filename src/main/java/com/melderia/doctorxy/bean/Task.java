/*
 * Consultation or task row that implements Serializable, so a Task can be put into an Intent or
 * Bundle; only status has a setter, which lets a screen update it in place after an action.
 */
package com.melderia.doctorxy.bean;

import java.io.Serializable;

// Consultation or task row: IMGTEXT (img/api/getMyImgtext.do), SELTASK, RECORD.
public class Task implements Serializable {
    private int taskid;
    private int imgtextid;
    private int userid;
    private String name = "";
    private String photo = "";
    private String title = "";
    private String content = "";
    private String date = "";
    private int type;
    /**
     * The only field with a setter, so a changed status is seen by every holder of this same
     * object.
     */
    private int status;
    private int reading;

    public int getTaskid() {
        return taskid;
    }

    public int getImgtextid() {
        return imgtextid;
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

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getReading() {
        return reading;
    }
}
