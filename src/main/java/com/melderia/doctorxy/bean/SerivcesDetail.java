/*
 * Read-only detail of one service project with three string fields, each defaulting to "" so an
 * unfilled field reads as empty.
 */
package com.melderia.doctorxy.bean;

// Service project detail: SERVICEDETAIL (services/api/getServiceInfo.do).
public class SerivcesDetail {
    private String content = "";
    private String image = "";
    private String icon = "";

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public String getIcon() {
        return icon;
    }
}
