/*
 * Holds four string values in a plain mutable bean, one getter and setter per field, plus a
 * toString that prints every field. Nothing is validated or converted on the way in or out, so a
 * null set stays null and reads back as null.
 */
package com.fenvetro.composite.bean;

public class CheckBaseDataBean {
    private String maxMonitor;
    private String maxMonitorV;
    private String averageMonitor;
    private String averageMonitorV;

    public String getMaxMonitor() {
        return maxMonitor;
    }

    public void setMaxMonitor(String maxMonitor) {
        this.maxMonitor = maxMonitor;
    }

    public String getMaxMonitorV() {
        return maxMonitorV;
    }

    public void setMaxMonitorV(String maxMonitorV) {
        this.maxMonitorV = maxMonitorV;
    }

    public String getAverageMonitor() {
        return averageMonitor;
    }

    public void setAverageMonitor(String averageMonitor) {
        this.averageMonitor = averageMonitor;
    }

    public String getAverageMonitorV() {
        return averageMonitorV;
    }

    public void setAverageMonitorV(String averageMonitorV) {
        this.averageMonitorV = averageMonitorV;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes. A null field prints as 'null' and an empty one
        // as '', so in this output a missing value and an empty value look different, but a null
        // and the literal text "null" look the same.
        return "CheckBaseDataBean{" +
                "maxMonitor='" + maxMonitor + '\'' +
                ", maxMonitorV='" + maxMonitorV + '\'' +
                ", averageMonitor='" + averageMonitor + '\'' +
                ", averageMonitorV='" + averageMonitorV + '\'' +
                '}';
    }
}
