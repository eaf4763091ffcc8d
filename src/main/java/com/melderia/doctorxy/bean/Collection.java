/*
 * Flat data holder with fields for text sections, image lists, a video address, counters, author
 * details and several ids. Each field has a plain getter and setter, with no checks and no link
 * between fields. Strings and lists start empty rather than null, so reads stay non-null unless a
 * setter is given null. toString prints every field for logging.
 */
package com.melderia.doctorxy.bean;

import java.util.ArrayList;

public class Collection {

    private String treatment = "";//治疗计划
    private String report = "";//检查结果
    private String diseasehistory = "";//病历
    /**
     * The id fields (diseaseid, activityid, knowledgeid, saidid, collectionid) are independent
     * ints that default to 0; nothing here checks which one is set, so 0 reads the same as an
     * absent id.
     */
    private int diseaseid;
    /**
     * Lists start as empty ArrayLists, so iterating a fresh object yields zero items instead of
     * throwing.
     */
    private ArrayList<String> reportimage = new ArrayList<>();//检查结果图片
    private String discuss = "";//鉴别诊断
    private ArrayList<String> smallimage = new ArrayList<>();//小图片列表
    private String topimage = "";// 顶图
    private int activityid;
    private int placedtop;//置顶 0 否 1 是
    private int knowledgeid;
    private String speaker = "";//讲者 姓名
    /**
     * Counters such as play, download, praisenumber, readingnumber and commentnumber are plain
     * ints with no range check, so negative values are stored as given.
     */
    private int play;// 播放次数
    private String introduce = "";//简介
    private int download;//下载数量
    /**
     * type and collectiontype are separate ints with no link between them in this class; both
     * default to 0.
     */
    private int type;//类型
    private String title = "";//标题
    private String video = "";//视频地址
    private String content = "";//内容
    private int praisenumber;//赞
    private String name = "";//姓名
    /**
     * Held as a String, unlike the int ids, so comparisons need equals rather than ==.
     */
    private String appellationid = "";//用户类型
    private ArrayList<String> image = new ArrayList<>();//图片列表
    private int readingnumber;// 阅读量
    private int commentnumber;//评论数量
    private String date = "";
    private String photo = "";//头像
    private String hospital = "";//医院
    private int saidid;
    private int userid;
    private int collectiontype;
    private String cover = "";
    /**
     * Both flags default to false and change only through setShow and setSelect.
     */
    private boolean isShow = false;

    private boolean isSelect = false;
    private int collectionid;

    /**
     * Set independently of praisenumber, so changing one does not update the other.
     */
    private int praise = 0; // 1 已赞

    public int getActivityid() {
        return activityid;
    }

    public String getAppellationid() {
        return appellationid;
    }

    public int getCollectionid() {
        return collectionid;
    }

    public int getCollectiontype() {
        return collectiontype;
    }

    public int getCommentnumber() {
        return commentnumber;
    }

    public String getContent() {
        return content;
    }

    public String getCover() {
        return cover;
    }

    public String getDate() {
        return date;
    }

    public String getDiscuss() {
        return discuss;
    }

    public String getDiseasehistory() {
        return diseasehistory;
    }

    public int getDiseaseid() {
        return diseaseid;
    }

    public int getDownload() {
        return download;
    }

    public String getHospital() {
        return hospital;
    }

    /**
     * Returns the internal list itself, so a caller that adds to it changes this object's
     * contents.
     */
    public ArrayList<String> getImage() {
        return image;
    }

    public String getIntroduce() {
        return introduce;
    }

    public int getKnowledgeid() {
        return knowledgeid;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public int getPlacedtop() {
        return placedtop;
    }

    public int getPlay() {
        return play;
    }

    public int getPraise() {
        return praise;
    }

    public int getPraisenumber() {
        return praisenumber;
    }

    public int getReadingnumber() {
        return readingnumber;
    }

    public String getReport() {
        return report;
    }

    /**
     * Returns the live list as well; changes a caller makes to it persist in this object.
     */
    public ArrayList<String> getReportimage() {
        return reportimage;
    }

    public int getSaidid() {
        return saidid;
    }

    public ArrayList<String> getSmallimage() {
        return smallimage;
    }

    public String getSpeaker() {
        return speaker;
    }

    public String getTitle() {
        return title;
    }

    public String getTopimage() {
        return topimage;
    }

    public String getTreatment() {
        return treatment;
    }

    public int getType() {
        return type;
    }

    public int getUserid() {
        return userid;
    }

    public String getVideo() {
        return video;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setActivityid(int value) {
        this.activityid = value;
    }

    public void setAppellationid(String value) {
        this.appellationid = value;
    }

    public void setCollectionid(int value) {
        this.collectionid = value;
    }

    public void setCollectiontype(int value) {
        this.collectiontype = value;
    }

    public void setCommentnumber(int value) {
        this.commentnumber = value;
    }

    public void setContent(String value) {
        this.content = value;
    }

    public void setCover(String value) {
        this.cover = value;
    }

    public void setDate(String value) {
        this.date = value;
    }

    public void setDiscuss(String value) {
        this.discuss = value;
    }

    public void setDiseasehistory(String value) {
        this.diseasehistory = value;
    }

    public void setDiseaseid(int value) {
        this.diseaseid = value;
    }

    public void setDownload(int value) {
        this.download = value;
    }

    public void setHospital(String value) {
        this.hospital = value;
    }

    /**
     * Stores the caller's list reference, not a copy; passing null makes getImage return null.
     */
    public void setImage(ArrayList<String> value) {
        this.image = value;
    }

    public void setIntroduce(String value) {
        this.introduce = value;
    }

    public void setKnowledgeid(int value) {
        this.knowledgeid = value;
    }

    public void setName(String value) {
        this.name = value;
    }

    public void setPhoto(String value) {
        this.photo = value;
    }

    public void setPlacedtop(int value) {
        this.placedtop = value;
    }

    public void setPlay(int value) {
        this.play = value;
    }

    /**
     * Accepts any int; only 1 has a stated meaning in the field comment, so other values are not
     * rejected.
     */
    public void setPraise(int value) {
        this.praise = value;
    }

    public void setPraisenumber(int value) {
        this.praisenumber = value;
    }

    public void setReadingnumber(int value) {
        this.readingnumber = value;
    }

    public void setReport(String value) {
        this.report = value;
    }

    /**
     * Same reference rule as setImage: the list is shared, and null is kept as null.
     */
    public void setReportimage(ArrayList<String> value) {
        this.reportimage = value;
    }

    public void setSaidid(int value) {
        this.saidid = value;
    }

    public void setSelect(boolean value) {
        isSelect = value;
    }

    public void setShow(boolean value) {
        isShow = value;
    }

    /**
     * Shares the given list, so a later change the caller makes to it shows up here.
     */
    public void setSmallimage(ArrayList<String> value) {
        this.smallimage = value;
    }

    public void setSpeaker(String value) {
        this.speaker = value;
    }

    public void setTitle(String value) {
        this.title = value;
    }

    public void setTopimage(String value) {
        this.topimage = value;
    }

    public void setTreatment(String value) {
        this.treatment = value;
    }

    public void setType(int value) {
        this.type = value;
    }

    public void setUserid(int value) {
        this.userid = value;
    }

    public void setVideo(String value) {
        this.video = value;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and lists use ArrayList's own format, e.g. an image
        // list with entries a and b prints as image=[a, b].
        return "Collection{" +
                "treatment='" + treatment + '\'' +
                ", report='" + report + '\'' +
                ", diseasehistory='" + diseasehistory + '\'' +
                ", diseaseid=" + diseaseid +
                ", reportimage=" + reportimage +
                ", discuss='" + discuss + '\'' +
                ", smallimage=" + smallimage +
                ", topimage='" + topimage + '\'' +
                ", activityid=" + activityid +
                ", placedtop=" + placedtop +
                ", knowledgeid=" + knowledgeid +
                ", speaker='" + speaker + '\'' +
                ", play=" + play +
                ", introduce='" + introduce + '\'' +
                ", download=" + download +
                ", type=" + type +
                ", title='" + title + '\'' +
                ", video='" + video + '\'' +
                ", content='" + content + '\'' +
                ", praisenumber=" + praisenumber +
                ", name='" + name + '\'' +
                ", appellationid='" + appellationid + '\'' +
                ", image=" + image +
                ", readingnumber=" + readingnumber +
                ", commentnumber=" + commentnumber +
                ", date='" + date + '\'' +
                ", photo='" + photo + '\'' +
                ", hospital='" + hospital + '\'' +
                ", saidid=" + saidid +
                ", userid=" + userid +
                ", collectiontype=" + collectiontype +
                ", cover='" + cover + '\'' +
                ", isShow=" + isShow +
                ", isSelect=" + isSelect +
                ", collectionid=" + collectionid +
                ", praise=" + praise +
                '}';
    }
}
