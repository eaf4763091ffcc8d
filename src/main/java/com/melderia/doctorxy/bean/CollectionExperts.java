/*
 * Data holder for one expert entry: name, rating, type, ids, photo, specialty, hospital, three
 * prices, a consult value, a collection id and two boolean flags. Each field has a plain getter
 * and setter with no checks, and toString prints all of them.
 */
package com.melderia.doctorxy.bean;

public class CollectionExperts {
    private String name = "";//姓名
    /**
     * A float, so fractional ratings such as 4.5 are kept; it defaults to 0.0.
     */
    private float star;
    private String appellationid = "";//医生类型
    private int userid;
    private int doctorid;
    private String photo = "";//头像
    private String specialty = "";//擅长
    private String hospital = "";//医院
    /**
     * The three prices are independent ints with no unit conversion or range check here; negative
     * values are kept as given.
     */
    private int videoprice;//视频价格
    private int imgtextprice;//图文价格
    private int phoneprice;//电话价格
    /**
     * Stored as an int rather than a boolean, so any value from the source is kept; this class
     * gives it no meaning.
     */
    private int consult;//是否休假询问
    private boolean isSelect = false;

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    /**
     * Declared below its accessors, which Java allows; it still starts as false.
     */
    private boolean isShow = false;

    /**
     * Stays 0 until setCollectionid is called, so 0 reads the same as no id.
     */
    private int collectionid;

    /**
     * Returned as a String, so comparisons need equals.
     */
    public String getAppellationid() {
        return appellationid;
    }

    public int getCollectionid() {
        return collectionid;
    }

    public int getConsult() {
        return consult;
    }

    public int getDoctorid() {
        return doctorid;
    }

    public String getHospital() {
        return hospital;
    }

    public int getImgtextprice() {
        return imgtextprice;
    }

    public String getName() {
        return name;
    }

    public int getPhoneprice() {
        return phoneprice;
    }

    public String getPhoto() {
        return photo;
    }

    public String getSpecialty() {
        return specialty;
    }

    public float getStar() {
        return star;
    }

    public int getUserid() {
        return userid;
    }

    public int getVideoprice() {
        return videoprice;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setAppellationid(String value) {
        this.appellationid = value;
    }

    public void setCollectionid(int value) {
        this.collectionid = value;
    }

    public void setConsult(int value) {
        this.consult = value;
    }

    public void setDoctorid(int value) {
        this.doctorid = value;
    }

    public void setHospital(String value) {
        this.hospital = value;
    }

    public void setImgtextprice(int value) {
        this.imgtextprice = value;
    }

    public void setName(String value) {
        this.name = value;
    }

    public void setPhoneprice(int value) {
        this.phoneprice = value;
    }

    public void setPhoto(String value) {
        this.photo = value;
    }

    public void setSelect(boolean value) {
        isSelect = value;
    }

    public void setSpecialty(String value) {
        this.specialty = value;
    }

    public void setStar(float value) {
        this.star = value;
    }

    public void setUserid(int value) {
        this.userid = value;
    }

    public void setVideoprice(int value) {
        this.videoprice = value;
    }

    /**
     * Prints isSelect before isShow and quotes string fields, e.g. name='' for a fresh object.
     */
    @Override
    public String toString() {
        return "CollectionExperts{" +
                "name='" + name + '\'' +
                ", star=" + star +
                ", appellationid='" + appellationid + '\'' +
                ", userid=" + userid +
                ", doctorid=" + doctorid +
                ", photo='" + photo + '\'' +
                ", specialty='" + specialty + '\'' +
                ", hospital='" + hospital + '\'' +
                ", videoprice=" + videoprice +
                ", imgtextprice=" + imgtextprice +
                ", phoneprice=" + phoneprice +
                ", consult=" + consult +
                ", isSelect=" + isSelect +
                ", isShow=" + isShow +
                ", collectionid=" + collectionid +
                '}';
    }
}
