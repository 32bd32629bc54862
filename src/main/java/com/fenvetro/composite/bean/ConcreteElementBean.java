/*
 * Holds seven string fields and one int dot in a mutable bean with a getter and setter for each.
 * There is no explicit constructor, so a new instance has dot at 0 and every string null until its
 * setter runs. Values are stored as given, without trimming or parsing.
 */
package com.fenvetro.composite.bean;

public class ConcreteElementBean {

    private String mu;
    /**
     * dot is a primitive int, so it can never be null. An unset dot reads as 0, which cannot be
     * told apart from an explicit 0.
     */
    private int dot;
    private String phase;
    /**
     * The getter and setter keep the underscore as in getXtal_a and setXtal_a, which is separate
     * from the xtal pair.
     */
    private String xtal_a;
    private String rir;
    private String unc;
    private String name;
    private String xtal;

    public int getDot() {
        return dot;
    }

    public void setDot(int dot) {
        this.dot = dot;
    }

    public String getPhase() {
        return phase;
    }

    public void setPhase(String phase) {
        this.phase = phase;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMu() {
        return mu;
    }

    public void setMu(String mu) {
        this.mu = mu;
    }

    public String getRir() {
        return rir;
    }

    public void setRir(String rir) {
        this.rir = rir;
    }

    public String getUnc() {
        return unc;
    }

    public void setUnc(String unc) {
        this.unc = unc;
    }

    public String getXtal_a() {
        return xtal_a;
    }

    public void setXtal_a(String xtal_a) {
        this.xtal_a = xtal_a;
    }

    public String getXtal() {
        return xtal;
    }

    public void setXtal(String xtal) {
        this.xtal = xtal;
    }
}
