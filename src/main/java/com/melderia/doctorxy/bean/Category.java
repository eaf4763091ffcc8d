/*
 * Gson target for a problem category; HotProblemGridAdapter shows icon and name and passes
 * categoryid to the expert list.
 */
package com.melderia.doctorxy.bean;

// Hot problem category: STORE_HOME "category" (category/api/mall.do), CATEGORY.
public class Category {
    private int categoryid;
    private String name = "";
    private String icon = "";

    public int getCategoryid() {
        return categoryid;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
