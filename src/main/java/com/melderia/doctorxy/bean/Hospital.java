/*
 * Read-only hospital record whose three string fields start empty, so an unfilled field reads as
 * "" rather than null.
 */
package com.melderia.doctorxy.bean;

// Hospital: GETHOSPITAL (hospital/api/getHospitalforClassA.do).
public class Hospital {
    private String name = "";
    private String image = "";
    private String address = "";

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getAddress() {
        return address;
    }
}
