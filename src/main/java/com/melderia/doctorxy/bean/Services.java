/*
 * Read-only service project row; servicesid defaults to 0 and the title, image and content strings
 * default to "" when unfilled.
 */
package com.melderia.doctorxy.bean;

// Service project: GETSERVICE (services/api/getService.do).
public class Services {
    private int servicesid;
    private String title = "";
    private String image = "";
    private String content = "";

    public int getServicesid() {
        return servicesid;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getContent() {
        return content;
    }
}
