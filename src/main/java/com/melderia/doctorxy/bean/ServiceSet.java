/*
 * Read-only consult service option with one type, two status flags, an intro text and two int
 * values, all defaulting to 0 or "" when unfilled.
 */
package com.melderia.doctorxy.bean;

// Consult service option: SEARCHSERVICESETTING (yzx/user/findserviceoption.do).
public class ServiceSet {
    private int type;
    private int closestatus;
    private int updatestatus;
    private String intro = "";
    /**
     * Held as an int, so any amount here is a whole number.
     */
    private int patientmoney;
    private int serviceuser;

    public int getType() {
        return type;
    }

    public int getClosestatus() {
        return closestatus;
    }

    public int getUpdatestatus() {
        return updatestatus;
    }

    public String getIntro() {
        return intro;
    }

    public int getPatientmoney() {
        return patientmoney;
    }

    public int getServiceuser() {
        return serviceuser;
    }
}
