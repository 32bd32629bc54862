/*
 * Holds four int values fixed at construction plus a max that defaults to 100, and every field has
 * a setter. The only constructor takes the four values, so there is no no-argument way to create
 * an instance.
 */
package com.fenvetro.composite.bean;

public class DimensionalDataBean {
    private int chengjiang;
    private int xiaofang;
    private int nuantong;
    private int zaoying;
    /**
     * max is not touched by the constructor and stays 100 until setMax is called. Nothing here
     * checks the four values against max, so a value of 150 with max 100 is stored as is.
     */
    private  int max = 100;

    public DimensionalDataBean(int chengjiang, int xiaofang, int nuantong, int zaoying) {
        this.chengjiang = chengjiang;
        this.xiaofang = xiaofang;
        this.nuantong = nuantong;
        this.zaoying = zaoying;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getXiaofang() {
        return xiaofang;
    }

    public void setXiaofang(int xiaofang) {
        this.xiaofang = xiaofang;
    }

    public int getChengjiang() {
        return chengjiang;
    }

    public void setChengjiang(int chengjiang) {
        this.chengjiang = chengjiang;
    }

    public int getNuantong() {
        return nuantong;
    }

    public void setNuantong(int nuantong) {
        this.nuantong = nuantong;
    }

    public int getZaoying() {
        return zaoying;
    }

    public void setZaoying(int zaoying) {
        this.zaoying = zaoying;
    }
}
