/*
 * Describes one spectrum record: two Integer ids, a set of descriptive string fields, an untyped
 * spectrumData payload, a createTime string and an Integer isShow flag. Fields are set one at a
 * time through setters, and toString renders them all.
 */
package com.fenvetro.composite.bean;

public class ElementBean {
    /**
     * The ids are boxed Integer, so an unset id is null. Unboxing it to int throws
     * NullPointerException.
     */
    private Integer spectrumId;
    private Integer projectId;
    private String op;
    private String spectrumType;
    private String spectrumName;
    private String spectrumNum;
    private String information;
    private String client;
    private String testUnit;
    private String location;
    private String spectrumimgId;
    /**
     * spectrumData is typed Object, so it accepts any value, and readers must check or cast its
     * runtime type.
     */
    private Object spectrumData;
    private String createTime;
    /**
     * isShow is a nullable Integer. Code that unboxes it to int must first handle the null left by
     * a record that never had it set.
     */
    private Integer isShow;

    public Integer getSpectrumId() {
        return spectrumId;
    }

    public void setSpectrumId(Integer spectrumId) {
        this.spectrumId = spectrumId;
    }

    public Integer getProjectId() {
        return projectId;
    }

    public void setProjectId(Integer projectId) {
        this.projectId = projectId;
    }

    public String getOp() {
        return op;
    }

    public void setOp(String op) {
        this.op = op;
    }

    public String getSpectrumType() {
        return spectrumType;
    }

    public void setSpectrumType(String spectrumType) {
        this.spectrumType = spectrumType;
    }

    public String getSpectrumName() {
        return spectrumName;
    }

    public void setSpectrumName(String spectrumName) {
        this.spectrumName = spectrumName;
    }

    public String getSpectrumNum() {
        return spectrumNum;
    }

    public void setSpectrumNum(String spectrumNum) {
        this.spectrumNum = spectrumNum;
    }

    public String getInformation() {
        return information;
    }

    public void setInformation(String information) {
        this.information = information;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getTestUnit() {
        return testUnit;
    }

    public void setTestUnit(String testUnit) {
        this.testUnit = testUnit;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getSpectrumimgId() {
        return spectrumimgId;
    }

    public void setSpectrumimgId(String spectrumimgId) {
        this.spectrumimgId = spectrumimgId;
    }

    /**
     * The same object reference that was stored is returned, so a mutable payload changed by the
     * caller changes here too.
     */
    public Object getSpectrumData() {
        return spectrumData;
    }

    public void setSpectrumData(Object spectrumData) {
        this.spectrumData = spectrumData;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Integer getIsShow() {
        return isShow;
    }

    public void setIsShow(Integer isShow) {
        this.isShow = isShow;
    }

    @Override
    public String toString() {
        // String fields are quoted and the numeric fields and spectrumData are not. A null
        // spectrumName prints as spectrumName='null', while a null spectrumId prints as
        // spectrumId=null. spectrumData is printed through its own toString, so a List payload
        // appears in bracket form such as [1, 2].
        return "ElementBean{" +
                "spectrumId=" + spectrumId +
                ", projectId=" + projectId +
                ", op='" + op + '\'' +
                ", spectrumType='" + spectrumType + '\'' +
                ", spectrumName='" + spectrumName + '\'' +
                ", spectrumNum='" + spectrumNum + '\'' +
                ", information='" + information + '\'' +
                ", client='" + client + '\'' +
                ", testUnit='" + testUnit + '\'' +
                ", location='" + location + '\'' +
                ", spectrumimgId='" + spectrumimgId + '\'' +
                ", spectrumData=" + spectrumData +
                ", createTime='" + createTime + '\'' +
                ", isShow=" + isShow +
                '}';
    }
}
