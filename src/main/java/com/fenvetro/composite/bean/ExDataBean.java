/*
 * Holds four int counters and a time string. The one-argument constructor sets only time and
 * leaves every counter at 0, while the five-argument constructor sets all fields at once. The
 * setters can change any value later.
 */
package com.fenvetro.composite.bean;

public class ExDataBean {
    /**
     * The counters are primitive int, so they default to 0 and can never be null. A counter that
     * was never set cannot be told apart from one set to 0.
     */
    private int sedimentation;
    private int fireFighting;
    private int heatingVentilation;
    private int noise;
    private String time;


    /**
     * Suits building a row whose counters are filled in afterwards: new ExDataBean(t) starts as 0,
     * 0, 0, 0 with time t.
     */
    public ExDataBean(String time) {
        this.time = time;
    }

    /**
     * Arguments go in field order: sedimentation, fireFighting, heatingVentilation, noise, then
     * time.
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
