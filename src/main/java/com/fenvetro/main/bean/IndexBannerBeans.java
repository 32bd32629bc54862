/*
 * Holds the descriptive fields of one project record: ids, names, planned dates, units, image and
 * map references and a creator, as a mutable bean with a getter and setter per field. It declares
 * no constructor, so the implicit no-arg one creates it with every field null and the setters fill
 * it in any order.
 */
package com.fenvetro.main.bean;

public class IndexBannerBeans {
    /**
     * Boxed Integer rather than int, so a missing value stays null; unboxing it into an int, for
     * example int id = getProjectId(), throws NullPointerException in that case.
     */
    private Integer projectId;
    private String projectName;
    /**
     * Dates and createTime are kept as raw strings; nothing here parses or checks their format, so
     * comparing or ordering them is left to callers.
     */
    private String planDate;
    private String planFinDate;
    private Integer companyId;
    private String consUnit;
    private String devpUnit;
    private String versionUnit;
    private String projectAd;
    private String province;
    /**
     * Typed Object, unlike its neighbouring String fields, so it may hold any value; callers must
     * check or cast it before use.
     */
    private Object projectThumAd;
    private String projectMap;
    private String projectInfo;
    private String pictureId;
    private String projectMananger;
    private String createTime;
    /**
     * Also an Object, so a caller cannot rely on it being a number or a string without an
     * instanceof check.
     */
    private Object userId;

    public Integer getProjectId() {
        return projectId;
    }

    public void setProjectId(Integer projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getPlanDate() {
        return planDate;
    }

    public void setPlanDate(String planDate) {
        this.planDate = planDate;
    }

    public String getPlanFinDate() {
        return planFinDate;
    }

    public void setPlanFinDate(String planFinDate) {
        this.planFinDate = planFinDate;
    }

    public Integer getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Integer companyId) {
        this.companyId = companyId;
    }

    public String getConsUnit() {
        return consUnit;
    }

    public void setConsUnit(String consUnit) {
        this.consUnit = consUnit;
    }

    public String getDevpUnit() {
        return devpUnit;
    }

    public void setDevpUnit(String devpUnit) {
        this.devpUnit = devpUnit;
    }

    public String getVersionUnit() {
        return versionUnit;
    }

    public void setVersionUnit(String versionUnit) {
        this.versionUnit = versionUnit;
    }

    public String getProjectAd() {
        return projectAd;
    }

    public void setProjectAd(String projectAd) {
        this.projectAd = projectAd;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public Object getProjectThumAd() {
        return projectThumAd;
    }

    public void setProjectThumAd(Object projectThumAd) {
        this.projectThumAd = projectThumAd;
    }

    public String getProjectMap() {
        return projectMap;
    }

    public void setProjectMap(String projectMap) {
        this.projectMap = projectMap;
    }

    public String getProjectInfo() {
        return projectInfo;
    }

    public void setProjectInfo(String projectInfo) {
        this.projectInfo = projectInfo;
    }

    public String getPictureId() {
        return pictureId;
    }

    public void setPictureId(String pictureId) {
        this.pictureId = pictureId;
    }

    public String getProjectMananger() {
        return projectMananger;
    }

    public void setProjectMananger(String projectMananger) {
        this.projectMananger = projectMananger;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Object getUserId() {
        return userId;
    }

    public void setUserId(Object userId) {
        this.userId = userId;
    }
}
