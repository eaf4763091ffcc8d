/*
 * Store home page payload that pairs two lists, category and hot; hot reuses the Experts doctor
 * record, and both lists start empty rather than null.
 */
package com.melderia.doctorxy.bean;

import java.util.ArrayList;
import java.util.List;

// Store home page: STORE_HOME (category/api/mall.do), {"category":[...],"hot":[...]}.
public class StoreMall {
    private List<Category> category = new ArrayList<>();
    private List<Experts> hot = new ArrayList<>();

    public List<Category> getCategory() {
        return category;
    }

    public List<Experts> getHot() {
        return hot;
    }
}
