/*
 * Read-only patient record; userid, sex and age are ints that default to 0 when unfilled, and the
 * three strings default to "", so a missing age reads as 0 rather than as absent.
 */
package com.melderia.doctorxy.bean;

// Patient of the doctor: PATIENTIMG (img/api/getPatientUserbyimgtext.do).
public class Patient {
    private int userid;
    private String name = "";
    private String photo = "";
    private int sex;
    private int age;
    private String date = "";

    public int getUserid() {
        return userid;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public int getSex() {
        return sex;
    }

    public int getAge() {
        return age;
    }

    public String getDate() {
        return date;
    }
}
