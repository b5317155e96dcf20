package com.brivanix.kuaiya.battermanager.bean;

/**
 * The last battery state taken from ACTION_BATTERY_CHANGED, in the units of its extras: the
 * temperature in tenths of a degree Celsius, the voltage in millivolts, level out of scale.
 */
public class Battery_Info_Data {
    /**
     * Health, plugged and status hold the BatteryManager constants from the broadcast.
     */
    private int health;
    private int level;
    private int plugged;
    private int scale;
    private int status;
    /**
     * Example: 312 means 31.2 °C.
     */
    private int temperature;
    /**
     * Example: 4200 means 4.2 V.
     */
    private int voltage;
    private String technology;

    public int getHealth() {
        return health;
    }

    public void setHealth(int health) {
        this.health = health;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getPlugged() {
        return plugged;
    }

    public void setPlugged(int plugged) {
        this.plugged = plugged;
    }

    public int getScale() {
        return scale;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTemperature() {
        return temperature;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public int getVoltage() {
        return voltage;
    }

    public void setVoltage(int voltage) {
        this.voltage = voltage;
    }

    public String getTechnology() {
        return technology;
    }

    public void setTechnology(String technology) {
        this.technology = technology;
    }
}
