/*
 * Describes a spectrum record in which most fields are typed Object; only spectrumType and count
 * are String. It uses names that also appear in ElementBean, but ElementBean gives them narrower
 * types, such as Integer spectrumId, where this class uses Object. This class also adds
 * projectName, companyName and count, and it has no toString. Every field has a plain getter and
 * setter with no checks, and anything unset reads as null.
 */
package com.fenvetro.composite.bean;

public class TbSpectrumInfoBean {

    /**
     * Because these fields are Object, any runtime type is accepted. A consumer must inspect or
     * cast each value, and a wrong cast fails only at run time with ClassCastException.
     */
    private Object projectId;
    private Object op;
    /**
     * spectrumType is one of the two fields with a concrete String type, so it can be used as text
     * without a cast.
     */
    private String spectrumType;
    private Object spectrumName;
    private Object spectrumNum;
    private Object information;
    private Object client;
    private Object testUnit;
    private Object location;
    private Object spectrumimgId;
    private Object spectrumData;
    private Object createTime;
    private Object isShow;
    private Object projectName;
    private Object companyName;
    /**
     * Here spectrumId is Object, whereas ElementBean declares it as Integer. A value taken from
     * this class has to be cast or converted before it can go into ElementBean.setSpectrumId.
     */
    private Object spectrumId;
    /**
     * count is a String, not a number, so it must be parsed before any arithmetic. String
     * comparison is lexical: "10".compareTo("9") is negative, so sorting on the raw text would put
     * 10 before 9.
     */
    private String count;

    public Object getSpectrumId() {
        return spectrumId;
    }

    public void setSpectrumId(Object spectrumId) {
        this.spectrumId = spectrumId;
    }

    public Object getProjectId() {
        return projectId;
    }

    public void setProjectId(Object projectId) {
        this.projectId = projectId;
    }

    public Object getOp() {
        return op;
    }

    public void setOp(Object op) {
        this.op = op;
    }

    public String getSpectrumType() {
        return spectrumType;
    }

    public void setSpectrumType(String spectrumType) {
        this.spectrumType = spectrumType;
    }

    public Object getSpectrumName() {
        return spectrumName;
    }

    public void setSpectrumName(Object spectrumName) {
        this.spectrumName = spectrumName;
    }

    public Object getSpectrumNum() {
        return spectrumNum;
    }

    public void setSpectrumNum(Object spectrumNum) {
        this.spectrumNum = spectrumNum;
    }

    public Object getInformation() {
        return information;
    }

    public void setInformation(Object information) {
        this.information = information;
    }

    public Object getClient() {
        return client;
    }

    public void setClient(Object client) {
        this.client = client;
    }

    public Object getTestUnit() {
        return testUnit;
    }

    public void setTestUnit(Object testUnit) {
        this.testUnit = testUnit;
    }

    public Object getLocation() {
        return location;
    }

    public void setLocation(Object location) {
        this.location = location;
    }

    public Object getSpectrumimgId() {
        return spectrumimgId;
    }

    public void setSpectrumimgId(Object spectrumimgId) {
        this.spectrumimgId = spectrumimgId;
    }

    public Object getSpectrumData() {
        return spectrumData;
    }

    public void setSpectrumData(Object spectrumData) {
        this.spectrumData = spectrumData;
    }

    public Object getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Object createTime) {
        this.createTime = createTime;
    }

    public Object getIsShow() {
        return isShow;
    }

    public void setIsShow(Object isShow) {
        this.isShow = isShow;
    }

    public Object getProjectName() {
        return projectName;
    }

    public void setProjectName(Object projectName) {
        this.projectName = projectName;
    }

    public Object getCompanyName() {
        return companyName;
    }

    public void setCompanyName(Object companyName) {
        this.companyName = companyName;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
