/*
 * Holds one key/value pair of strings together with two int colour values, all set by the
 * constructor and each readable and replaceable through its own getter and setter.
 */
package com.fenvetro.main.bean;

public class DevicesInfo {
    private String key;
    private String value;
    private int dotColor;
    private int barColor;

    /**
     * Stores all four arguments as given; nothing is checked, so null strings or any int colour,
     * including 0, are kept unchanged.
     */
    public DevicesInfo(String key, String value, int dotColor, int barColor) {
        this.key = key;
        this.value = value;
        this.dotColor = dotColor;
        this.barColor = barColor;
    }

    public int getDotColor() {
        return dotColor;
    }

    public void setDotColor(int dotColor) {
        this.dotColor = dotColor;
    }

    public int getBarColor() {
        return barColor;
    }

    public void setBarColor(int barColor) {
        this.barColor = barColor;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
