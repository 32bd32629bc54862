/*
 * Carries four int readings and a time string for one entry, either filled in at once or started
 * from the time alone and completed through the setters.
 */
package com.fenvetro.main.bean;

public class ExDataBean {
    private int sedimentation;//沉降
    private int fireFighting;//消防
    private int heatingVentilation;//暖通
    private int noise;//振动
    private String time;//时间

    /**
     * Only the time is stored; the four int fields keep Java's default of 0, so a bean built this
     * way reads 0, 0, 0, 0 until the setters run.
     */
    public ExDataBean( String time) {
        this.time = time;
    }

    /**
     * Stores all five values as given, with no range check on the ints and no parsing of time.
     */
    public ExDataBean(int sedimentation, int fireFighting, int heatingVentilation, int noise, String time) {
        this.sedimentation = sedimentation;
        this.fireFighting = fireFighting;
        this.heatingVentilation = heatingVentilation;
        this.noise = noise;
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getSedimentation() {
        return sedimentation;
    }

    public void setSedimentation(int sedimentation) {
        this.sedimentation = sedimentation;
    }

    public int getFireFighting() {
        return fireFighting;
    }

    public void setFireFighting(int fireFighting) {
        this.fireFighting = fireFighting;
    }

    public int getHeatingVentilation() {
        return heatingVentilation;
    }

    public void setHeatingVentilation(int heatingVentilation) {
        this.heatingVentilation = heatingVentilation;
    }

    public int getNoise() {
        return noise;
    }

    public void setNoise(int noise) {
        this.noise = noise;
    }
}
