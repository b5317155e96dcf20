/*
 * Mutable record of one named settings profile. It holds flags for advance mode, auto-save,
 * Bluetooth, flight mode, mobile data, mute, sync, vibrate and Wi-Fi, integer brightness and
 * standby time, a nullable tactile flag and a Long id. The full constructor sets every field in
 * declaration order, while the no-argument constructor leaves the defaults. Each field has a
 * get/set pair, and the booleans are also read through get rather than is.
 */
package com.brivanix.kuaiya.battermanager.bean.data;

public class AdvanceModeData {
    /**
     * Boxed, so it can be null, as it is after the no-argument constructor.
     */
    private Long id;
    private boolean advancemode;
    private boolean autosave;
    private boolean bluetooth;
    private int brightness;
    private boolean flight_mode;
    private boolean mobiledata;
    private boolean mute;
    private int standbytime;
    private boolean synch;
    private boolean vibrate;
    private boolean wifi;
    private String name;
    /**
     * Unlike the other flags, this is a boxed Boolean, so getTactile can return null, and unboxing
     * that null into a boolean throws NullPointerException.
     */
    private Boolean tactile;

    /**
     * Arguments map one to one onto the fields in declaration order. Many adjacent parameters are
     * booleans, so swapping two of them still compiles, and callers must match this order exactly.
     */
    public AdvanceModeData(Long id, boolean advancemode, boolean autosave, boolean bluetooth, int brightness, boolean flight_mode, boolean mobiledata, boolean mute,
            int standbytime, boolean synch, boolean vibrate, boolean wifi, String name, Boolean tactile) {
        this.id = id;
        this.advancemode = advancemode;
        this.autosave = autosave;
        this.bluetooth = bluetooth;
        this.brightness = brightness;
        this.flight_mode = flight_mode;
        this.mobiledata = mobiledata;
        this.mute = mute;
        this.standbytime = standbytime;
        this.synch = synch;
        this.vibrate = vibrate;
        this.wifi = wifi;
        this.name = name;
        this.tactile = tactile;
    }

    /**
     * Leaves the booleans false, brightness and standbytime at 0, and id, name and tactile null.
     */
    public AdvanceModeData() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public boolean getAdvancemode() {
        return this.advancemode;
    }

    public void setAdvancemode(boolean advancemode) {
        this.advancemode = advancemode;
    }

    public boolean getAutosave() {
        return this.autosave;
    }

    public void setAutosave(boolean autosave) {
        this.autosave = autosave;
    }

    public boolean getBluetooth() {
        return this.bluetooth;
    }

    public void setBluetooth(boolean bluetooth) {
        this.bluetooth = bluetooth;
    }

    public int getBrightness() {
        return this.brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public boolean getFlight_mode() {
        return this.flight_mode;
    }

    public void setFlight_mode(boolean flight_mode) {
        this.flight_mode = flight_mode;
    }

    public boolean getMobiledata() {
        return this.mobiledata;
    }

    public void setMobiledata(boolean mobiledata) {
        this.mobiledata = mobiledata;
    }

    public boolean getMute() {
        return this.mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public int getStandbytime() {
        return this.standbytime;
    }

    public void setStandbytime(int standbytime) {
        this.standbytime = standbytime;
    }

    public boolean getSynch() {
        return this.synch;
    }

    public void setSynch(boolean synch) {
        this.synch = synch;
    }

    public boolean getVibrate() {
        return this.vibrate;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    public boolean getWifi() {
        return this.wifi;
    }

    public void setWifi(boolean wifi) {
        this.wifi = wifi;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getTactile() {
        return this.tactile;
    }

    public void setTactile(Boolean tactile) {
        this.tactile = tactile;
    }
}
