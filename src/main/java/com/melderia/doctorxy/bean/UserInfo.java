/*
 * Holds one user record as plain mutable fields with paired getters and setters. It also holds a
 * nested UserjsonBean, which carries a price string and a list of DataBean entries, each with num,
 * status and week. Every class in this graph implements Serializable, so a whole UserInfo,
 * including its nested list, can be written with Java serialization. No method validates or
 * converts anything: setters store what they receive, and getters hand back the same reference, so
 * mutating a returned list changes this object. toString walks the whole graph by delegating to
 * the nested toString methods.
 */
package com.melderia.doctorxy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Until a setter runs, fields keep Java defaults: 0 for ints, 0.0f for star and null for strings
 * and userjson. An unset int id therefore cannot be told apart from a real id of 0.
 */
public class UserInfo implements Serializable{

    private String region;
    private int sex;
    private String phone;
    /**
     * Stays null until setUserjson is called; toString then prints userjson=null instead of
     * failing.
     */
    private UserjsonBean userjson;
    private String paper;
    private int userid;
    private String award;
    private String date;
    private String certificate;
    private String wx;
    private String provedate;
    private String name;
    private int money;
    private int gold;
    private int certificateid;
    private String nophone;
    private String qq;
    private int consult;
    /**
     * Held as a String, while regionid and certificateid are ints, so comparisons against this id
     * must use string equality, not ==.
     */
    private String departmentid;
    private String workingtime;
    /**
     * Kept as a float so fractional values survive; toString prints it through Float.toString,
     * e.g. 4.5 as 4.5 and 4 as 4.0.
     */
    private float star;
    private String appellationid;//职称
    private String photo;
    private int regionid;
    private String departmentphone;
    private int provestate;
    private String wb;
    private String specialty;
    private String introduction;
    private String hospital;

    public int getWorth() {
        return worth;
    }

    public void setWorth(int worth) {
        this.worth = worth;
    }

    /**
     * The explicit 0 equals the int default, so a new instance reports a worth of 0 just as it
     * would without the initializer.
     */
    private int worth = 0;

    public int getProvince() {
        return province;
    }

    public void setProvince(int province) {
        this.province = province;
    }

    /**
     * Declared after its accessors; inside methods Java resolves fields regardless of their
     * position in the class.
     */
    private int province;//所在城市id

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public UserjsonBean getUserjson() {
        return userjson;
    }

    public void setUserjson(UserjsonBean userjson) {
        this.userjson = userjson;
    }

    public String getPaper() {
        return paper;
    }

    public void setPaper(String paper) {
        this.paper = paper;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getAward() {
        return award;
    }

    public void setAward(String award) {
        this.award = award;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCertificate() {
        return certificate;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public String getWx() {
        return wx;
    }

    public void setWx(String wx) {
        this.wx = wx;
    }

    public String getProvedate() {
        return provedate;
    }

    public void setProvedate(String provedate) {
        this.provedate = provedate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public int getCertificateid() {
        return certificateid;
    }

    public void setCertificateid(int certificateid) {
        this.certificateid = certificateid;
    }

    public String getNophone() {
        return nophone;
    }

    public void setNophone(String nophone) {
        this.nophone = nophone;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public int getConsult() {
        return consult;
    }

    public void setConsult(int consult) {
        this.consult = consult;
    }

    public String getDepartmentid() {
        return departmentid;
    }

    public void setDepartmentid(String departmentid) {
        this.departmentid = departmentid;
    }

    public String getWorkingtime() {
        return workingtime;
    }

    public void setWorkingtime(String workingtime) {
        this.workingtime = workingtime;
    }

    public float getStar() {
        return star;
    }

    public void setStar(float star) {
        this.star = star;
    }

    public String getAppellationid() {
        return appellationid;
    }

    public void setAppellationid(String appellationid) {
        this.appellationid = appellationid;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getRegionid() {
        return regionid;
    }

    public void setRegionid(int regionid) {
        this.regionid = regionid;
    }

    public String getDepartmentphone() {
        return departmentphone;
    }

    public void setDepartmentphone(String departmentphone) {
        this.departmentphone = departmentphone;
    }

    public int getProvestate() {
        return provestate;
    }

    public void setProvestate(int provestate) {
        this.provestate = provestate;
    }

    public String getWb() {
        return wb;
    }

    public void setWb(String wb) {
        this.wb = wb;
    }

    public String getSpecialty() {
        return specialty;
    }

    public void setSpecialty(String specialty) {
        this.specialty = specialty;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    /**
     * Reads photoid, which is declared at the end of the class; field order has no effect on this
     * access.
     */
    public int getPhotoid() {
        return photoid;
    }

    public void setPhotoid(int photoid) {
        this.photoid = photoid;
    }

    /**
     * Static, so it carries no hidden reference to an enclosing UserInfo and can be built on its
     * own. It is Serializable so that serializing a UserInfo with a non-null userjson does not
     * throw NotSerializableException.
     */
    public static class UserjsonBean implements Serializable{

        /**
         * Kept as text, so any arithmetic on it requires the caller to parse it first.
         */
        private String price;
        /**
         * For serialization to succeed, the concrete List behind this field must itself be
         * Serializable, as ArrayList is, and so must every element.
         */
        private List<DataBean> data;

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        @Override
        public String toString() {
            // Price is shown in single quotes, and data goes through List.toString, which calls
            // DataBean.toString on each element, e.g. UserjsonBean{price='10',
            // data=[DataBean{...}]}.
            return "UserjsonBean{" +
                    "price='" + price + '\'' +
                    ", data=" + data +
                    '}';
        }

        /**
         * Reachable from UserInfo through the data list, so it must be Serializable for the
         * enclosing object graph to serialize.
         */
        public static class DataBean implements Serializable {

            private int num;
            private int status;
            private String week;

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getWeek() {
                return week;
            }

            public void setWeek(String week) {
                this.week = week;
            }

            @Override
            public String toString() {
                // num is printed inside quotes like a string, so num 2, status 1 and week "Mon"
                // give DataBean{num='2', status=1, week='Mon'}.
                return "DataBean{" +
                        "num='" + num + '\'' +
                        ", status=" + status +
                        ", week='" + week + '\'' +
                        '}';
            }
        }
    }

    @Override
    public String toString() {
        // Covers every field: strings in single quotes, numbers bare, null references as null, and
        // userjson expanded through UserjsonBean.toString. Because phone, qq and the other string
        // fields appear verbatim, logging this output writes them out in full.
        return "UserInfo{" +
                "region='" + region + '\'' +
                ", sex=" + sex +
                ", phone='" + phone + '\'' +
                ", userjson=" + userjson +
                ", paper='" + paper + '\'' +
                ", userid=" + userid +
                ", award='" + award + '\'' +
                ", date='" + date + '\'' +
                ", certificate='" + certificate + '\'' +
                ", wx='" + wx + '\'' +
                ", provedate='" + provedate + '\'' +
                ", name='" + name + '\'' +
                ", money=" + money +
                ", gold=" + gold +
                ", certificateid=" + certificateid +
                ", nophone='" + nophone + '\'' +
                ", qq='" + qq + '\'' +
                ", consult=" + consult +
                ", departmentid='" + departmentid + '\'' +
                ", workingtime='" + workingtime + '\'' +
                ", star=" + star +
                ", appellationid='" + appellationid + '\'' +
                ", photo='" + photo + '\'' +
                ", regionid=" + regionid +
                ", departmentphone='" + departmentphone + '\'' +
                ", provestate=" + provestate +
                ", wb='" + wb + '\'' +
                ", specialty='" + specialty + '\'' +
                ", introduction='" + introduction + '\'' +
                ", hospital='" + hospital + '\'' +
                ", photoid=" + photoid +
                ", province=" + province +
                ", worth=" + worth +
                '}';
    }

    /**
     * Declared last, yet it is still initialised to 0 with the other fields before the constructor
     * returns.
     */
    private int photoid;
}
