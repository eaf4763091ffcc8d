/*
 * Read-only detail of one knowledge course that holds text fields only and no id of its own, so
 * the course it belongs to is not recorded here; every field defaults to "".
 */
package com.melderia.doctorxy.bean;

// Knowledge course: KNOWLEDGE_DETAIL (knowledge/api/getKnowledgeInfo.do).
public class KnowledgeDetail {
    private String title = "";
    private String speaker = "";
    private String hospital = "";
    private String appellation = "";
    private String content = "";

    public String getTitle() {
        return title;
    }

    public String getSpeaker() {
        return speaker;
    }

    public String getHospital() {
        return hospital;
    }

    public String getAppellation() {
        return appellation;
    }

    public String getContent() {
        return content;
    }
}
