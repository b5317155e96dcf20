/*
 * Pairs a yearname with a list of MakedataModel items; the list starts empty, so getModel returns
 * null only after setModel(null).
 */
package com.brivanix.kuaiya.battermanager.bean;

import java.util.ArrayList;

public class Manufacture {
    private String yearname;
    private ArrayList<MakedataModel> model = new ArrayList<>();

    public String getYearname() {
        return yearname;
    }

    public void setYearname(String yearname) {
        this.yearname = yearname;
    }

    public ArrayList<MakedataModel> getModel() {
        return model;
    }

    public void setModel(ArrayList<MakedataModel> model) {
        this.model = model;
    }
}
