package com.brivanix.kuaiya.battermanager.bean;

/**
 * One model of the device table: its name and its data values in table order.
 */
public class MakedataModel {
    private String makename;
    /**
     * Values are read by position, so every model must follow the same table order.
     */
    private String[] modelname;

    public String getMakename() {
        return makename;
    }

    public void setMakename(String makename) {
        this.makename = makename;
    }

    public String[] getModelname() {
        return modelname;
    }

    public void setModelname(String[] modelname) {
        this.modelname = modelname;
    }
}
