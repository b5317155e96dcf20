package com.brivanix.kuaiya.battermanager.bean;

/**
 * Battery figures of the device, stored as JSON under AppSettings "battery_details". Every value is
 * a decimal string: capacity in mAh, standby in hours, the rest in hours of use.
 */
public class Battery_Details {
    /**
     * Gson reads and writes these fields by name, so renaming one loses that value in stored JSON.
     */
    private String batterymAH;
    private String standbytime;
    private String talktime;
    private String internet;
    private String music;
    private String video;
    /**
     * The manufacture and model fields have only setters. Gson still writes them, because it uses
     * fields, not getters.
     */
    private String manufacture;
    private String model;

    public String getBatterymAH() {
        return batterymAH;
    }

    public void setBatterymAH(String batterymAH) {
        this.batterymAH = batterymAH;
    }

    public String getStandbytime() {
        return standbytime;
    }

    public void setStandbytime(String standbytime) {
        this.standbytime = standbytime;
    }

    public String getTalktime() {
        return talktime;
    }

    public void setTalktime(String talktime) {
        this.talktime = talktime;
    }

    public String getInternet() {
        return internet;
    }

    public void setInternet(String internet) {
        this.internet = internet;
    }

    public String getMusic() {
        return music;
    }

    public void setMusic(String music) {
        this.music = music;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setManufacture(String manufacture) {
        this.manufacture = manufacture;
    }

    public void setModel(String model) {
        this.model = model;
    }
}
