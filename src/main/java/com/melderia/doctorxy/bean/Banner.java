/*
 * Gson target for a home banner; MyAutoScrollPagerUtil shows its image, and strings default to
 * empty.
 */
package com.melderia.doctorxy.bean;

// Home banner: BANNER_LIST (banner/api/getBannerList.do).
public class Banner {
    private int bannerid;
    private String image = "";
    private String link = "";

    public int getBannerid() {
        return bannerid;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }
}
