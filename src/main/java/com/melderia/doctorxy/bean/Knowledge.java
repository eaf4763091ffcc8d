/*
 * Read-only summary of one knowledge course as a list row; the getters return stored values, with
 * strings defaulting to "" and the id and count to 0.
 */
package com.melderia.doctorxy.bean;

// Knowledge course: KNOWLEDGE_LIST (knowledge/api/getKnowledgeList.do), KNOWLEDGE_SEARCH.
public class Knowledge {
    private int knowledgeid;
    private String title = "";
    private String speaker = "";
    private String hospital = "";
    private String cover = "";
    /**
     * Stored as an int, so it defaults to 0 when unfilled.
     */
    private int play;
    private String date = "";

    public int getKnowledgeid() {
        return knowledgeid;
    }

    public String getTitle() {
        return title;
    }

    public String getSpeaker() {
        return speaker;
    }

    public String getHospital() {
        return hospital;
    }

    public String getCover() {
        return cover;
    }

    public int getPlay() {
        return play;
    }

    public String getDate() {
        return date;
    }
}
