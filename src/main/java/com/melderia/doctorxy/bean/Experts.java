/*
 * Read-only record of one doctor: it has no setters or constructor arguments, so each field keeps
 * its initial value until it is filled field by field, and every getter returns that field
 * unchanged.
 */
package com.melderia.doctorxy.bean;

// Doctor: HOT, LATEST, CATEGORY_USER, SEARCH_USER, STORE_HOME "hot".
public class Experts {
    private int userid;
    private String name = "";
    private String photo = "";
    private String hospital = "";
    private String appellationid = "";
    private String specialty = "";
    /**
     * Defaults to 0.0f when not filled.
     */
    private float star;

    public int getUserid() {
        return userid;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getHospital() {
        return hospital;
    }

    public String getAppellationid() {
        return appellationid;
    }

    public String getSpecialty() {
        return specialty;
    }

    public float getStar() {
        return star;
    }
}
