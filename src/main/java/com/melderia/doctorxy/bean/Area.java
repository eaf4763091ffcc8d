package com.melderia.doctorxy.bean;

import java.util.ArrayList;
import java.util.List;

// Province with its cities (list); no endpoint, read from the area data file in assets.
public class Area {
    private int id;
    private String name = "";
    private List<Area> list = new ArrayList<>();

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<Area> getList() {
        return list;
    }
}
