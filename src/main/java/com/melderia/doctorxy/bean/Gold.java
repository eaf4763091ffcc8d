/*
 * Data holder for one gold order entry with ids, a price, a beyond value, an order number, a
 * description and a date; each field has a plain getter and setter with no checks.
 */
package com.melderia.doctorxy.bean;

public class Gold {

    private int goldorderid;
    private int userid;
    /**
     * Explicitly 0 by default, the same as Java's int default; setBeyond accepts any int.
     */
    private int beyond=0;//是否超出今日使用次数
    /**
     * Strings start as "", so a fresh record prints orders='' rather than null.
     */
    private String orders = "";//订单编号
    private String descr = "";
    private String date = "";
    /**
     * An int with no unit or range check; toString prints it first although it is declared last.
     */
    private int price;
    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getGoldorderid() {
        return goldorderid;
    }

    public void setGoldorderid(int goldorderid) {
        this.goldorderid = goldorderid;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getBeyond() {
        return beyond;
    }

    public void setBeyond(int beyond) {
        this.beyond = beyond;
    }

    public String getOrders() {
        return orders;
    }

    public void setOrders(String orders) {
        this.orders = orders;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public String toString() {
        return "Gold{" +
                "price=" + price +
                ", goldorderid=" + goldorderid +
                ", userid=" + userid +
                ", beyond=" + beyond +
                ", orders='" + orders + '\'' +
                ", descr='" + descr + '\'' +
                ", date='" + date + '\'' +
                '}';
    }
}
