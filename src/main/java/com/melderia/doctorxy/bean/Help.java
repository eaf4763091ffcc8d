/*
 * Data holder for one help entry: poster details, two status codes, problem text, rating, reward,
 * reading count, price and a payment reference. Every field has a plain getter and setter with no
 * checks, and toString prints all of them.
 */
package com.melderia.doctorxy.bean;

public class Help {
    /**
     * status and consultstatus are separate ints; nothing here ties one to the other, and both
     * default to 0.
     */
    private int status;
    private String name = "";//姓名
    private int taskid;
    private String appellationid = "";//用户类型
    /**
     * userid and puserid are set independently, so code reading one cannot assume the other
     * matches.
     */
    private int userid;
    private int puserid; //医生列表 帮助页面使用id
    private String hospital = "";//医院
    /**
     * Kept as raw text; no date parsing or format check happens here.
     */
    private String savedate = ""; //发布时间
    private String photo = "";
    private int consultstatus;//状态
    private String problem = "";//问题描述
    private String detailed = "";//详细
    /**
     * A float, so fractional ratings are kept; it defaults to 0.0.
     */
    private float star;
    /**
     * worth and price are different amounts held in separate ints; neither is derived from the
     * other here.
     */
    private int worth;//悬赏
    private int reading;//阅读量
    private int price;//RMB价格
    /**
     * Unlike the other strings it has no "" default, so getOrders returns null until setOrders is
     * called.
     */
    private String orders;//支付凭证

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTaskid() {
        return taskid;
    }

    public void setTaskid(int taskid) {
        this.taskid = taskid;
    }

    public String getAppellationid() {
        return appellationid;
    }

    public void setAppellationid(String appellationid) {
        this.appellationid = appellationid;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getPuserid() {
        return puserid;
    }

    public void setPuserid(int puserid) {
        this.puserid = puserid;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getSavedate() {
        return savedate;
    }

    public void setSavedate(String savedate) {
        this.savedate = savedate;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getConsultstatus() {
        return consultstatus;
    }

    public void setConsultstatus(int consultstatus) {
        this.consultstatus = consultstatus;
    }

    public String getProblem() {
        return problem;
    }

    public void setProblem(String problem) {
        this.problem = problem;
    }

    public String getDetailed() {
        return detailed;
    }

    public void setDetailed(String detailed) {
        this.detailed = detailed;
    }

    public float getStar() {
        return star;
    }

    /**
     * Any float is stored, including values outside the usual rating range.
     */
    public void setStar(float star) {
        this.star = star;
    }

    public int getWorth() {
        return worth;
    }

    public void setWorth(int worth) {
        this.worth = worth;
    }

    public int getReading() {
        return reading;
    }

    public void setReading(int reading) {
        this.reading = reading;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getOrders() {
        return orders;
    }

    public void setOrders(String orders) {
        this.orders = orders;
    }

    @Override
    public String toString() {
        // A fresh object prints orders='null' because that field starts null, while the other
        // strings print as ''.
        return "Help{" +
                "status=" + status +
                ", name='" + name + '\'' +
                ", taskid=" + taskid +
                ", appellationid='" + appellationid + '\'' +
                ", userid=" + userid +
                ", puserid=" + puserid +
                ", hospital='" + hospital + '\'' +
                ", savedate='" + savedate + '\'' +
                ", photo='" + photo + '\'' +
                ", consultstatus=" + consultstatus +
                ", problem='" + problem + '\'' +
                ", detailed='" + detailed + '\'' +
                ", star=" + star +
                ", worth=" + worth +
                ", reading=" + reading +
                ", price=" + price +
                ", orders='" + orders + '\'' +
                '}';
    }
}
