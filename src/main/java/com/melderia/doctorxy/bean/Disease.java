/*
 * Data holder for one record with text sections (history, report, treatment, discussion), two
 * image lists, author details, counters and a praise value. Its fields match the same-named fields
 * in Collection, but the two classes share no code, so a change to one is not reflected in the
 * other. Getters and setters come in pairs and do no checks, and toString prints every field.
 */
package com.melderia.doctorxy.bean;

import java.util.ArrayList;

public class Disease {
    /**
     * Counters are plain ints that default to 0, with no range check.
     */
    private int praisenumber;//点赞数量
    private String treatment = "";//治疗方案
    private String appellationid = "";//用户类型
    private int userid;
    private int commentnumber;//评论数量
    private String date = "";
    private String photo = "";//头像
    private String title = "";//标题
    private String report = "";//检查结果
    private int readingnumber;//阅读量
    private String diseasehistory = "";//病史
    /**
     * Strings default to "", so a fresh object's text reads as empty rather than null.
     */
    private String hospital="";//医院
    private int diseaseid;
    private String name = "";//姓名
    /**
     * Lists start empty, and their accessors hand out and take the list reference itself, so
     * callers share it.
     */
    private ArrayList<String> reportimage = new ArrayList<>();//检查结果图片
    private String discuss = "";//鉴别诊断
    private ArrayList<String> smallimage = new ArrayList<>();//鉴别诊断小图片列表
    /**
     * Set separately from praisenumber; changing one leaves the other as it was.
     */
    private int praise = 0; // 1 已赞

    public int getPraisenumber() {
        return praisenumber;
    }

    public void setPraisenumber(int praisenumber) {
        this.praisenumber = praisenumber;
    }

    public String getTreatment() {
        return treatment;
    }

    public void setTreatment(String treatment) {
        this.treatment = treatment;
    }

    public String getAppellationid() {
        return appellationid;
    }

    /**
     * appellationid is a String, so compare it with equals.
     */
    public void setAppellationid(String appellationid) {
        this.appellationid = appellationid;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getCommentnumber() {
        return commentnumber;
    }

    public void setCommentnumber(int commentnumber) {
        this.commentnumber = commentnumber;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getReport() {
        return report;
    }

    public void setReport(String report) {
        this.report = report;
    }

    public int getReadingnumber() {
        return readingnumber;
    }

    public void setReadingnumber(int readingnumber) {
        this.readingnumber = readingnumber;
    }

    public String getDiseasehistory() {
        return diseasehistory;
    }

    public void setDiseasehistory(String diseasehistory) {
        this.diseasehistory = diseasehistory;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public int getDiseaseid() {
        return diseaseid;
    }

    public void setDiseaseid(int diseaseid) {
        this.diseaseid = diseaseid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the live list, so adding to it changes this record.
     */
    public ArrayList<String> getReportimage() {
        return reportimage;
    }

    /**
     * Keeps the caller's list without copying; null is stored as null and later returned by
     * getReportimage.
     */
    public void setReportimage(ArrayList<String> reportimage) {
        this.reportimage = reportimage;
    }

    public String getDiscuss() {
        return discuss;
    }

    public void setDiscuss(String discuss) {
        this.discuss = discuss;
    }

    public ArrayList<String> getSmallimage() {
        return smallimage;
    }

    /**
     * Same sharing rule as setReportimage, and null is stored as given.
     */
    public void setSmallimage(ArrayList<String> smallimage) {
        this.smallimage = smallimage;
    }

    public int getPraise() {
        return praise;
    }

    /**
     * Any int is accepted; only 1 has a stated meaning in the field comment.
     */
    public void setPraise(int praise) {
        this.praise = praise;
    }

    @Override
    public String toString() {
        // Strings are single-quoted and lists print in ArrayList form, e.g. reportimage=[] for a
        // fresh record.
        return "Disease{" +
                "praisenumber=" + praisenumber +
                ", treatment='" + treatment + '\'' +
                ", appellationid='" + appellationid + '\'' +
                ", userid=" + userid +
                ", commentnumber=" + commentnumber +
                ", date='" + date + '\'' +
                ", photo='" + photo + '\'' +
                ", title='" + title + '\'' +
                ", report='" + report + '\'' +
                ", readingnumber=" + readingnumber +
                ", diseasehistory='" + diseasehistory + '\'' +
                ", hospital='" + hospital + '\'' +
                ", diseaseid=" + diseaseid +
                ", name='" + name + '\'' +
                ", reportimage=" + reportimage +
                ", discuss='" + discuss + '\'' +
                ", smallimage=" + smallimage +
                ", praise=" + praise +
                '}';
    }
}
