/*
 * Gson target for one patient evaluation shown by EvaluateListAdapter; strings default to empty.
 */
package com.melderia.doctorxy.bean;

// Patient evaluation: EVALUATE_DEATIL (img/api/getEvaluate.do).
public class Evaluate {
    private String name = "";
    private String photo = "";
    private String content = "";
    /**
     * A float, so it always prints with a decimal point, such as 4.0.
     */
    private float star;
    private String date = "";

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getContent() {
        return content;
    }

    public float getStar() {
        return star;
    }

    public String getDate() {
        return date;
    }
}
