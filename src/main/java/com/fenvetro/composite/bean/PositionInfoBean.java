/*
 * Holds position data: three Object fields, an Integer id and an mpoint string, with a getter and
 * setter for each and no logic. The Object fields take any runtime type, so readers must check or
 * cast what they receive.
 */
package com.fenvetro.composite.bean;

public class PositionInfoBean {

    /**
     * projectId, unitProject and eqId are typed Object, so a number or a string may be stored.
     * Comparing two of them with equals is false when the types differ, for example Integer 5
     * against the String "5".
     */
    private Object projectId;
    private Object unitProject;
    private Object eqId;
    /**
     * id is a nullable Integer, and unboxing an unset id throws NullPointerException.
     */
    private Integer id;
    private String mpoint;

    public Object getProjectId() {
        return projectId;
    }

    public void setProjectId(Object projectId) {
        this.projectId = projectId;
    }

    public Object getUnitProject() {
        return unitProject;
    }

    public void setUnitProject(Object unitProject) {
        this.unitProject = unitProject;
    }

    public Object getEqId() {
        return eqId;
    }

    public void setEqId(Object eqId) {
        this.eqId = eqId;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getMpoint() {
        return mpoint;
    }

    public void setMpoint(String mpoint) {
        this.mpoint = mpoint;
    }
}
