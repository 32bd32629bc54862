/*
 * Mutable holder for one record in which most fields are typed Object and only description and
 * pictureDoneIds are Strings; each field has a getter and a setter, and with no declared
 * constructor a new instance starts with every field null.
 */
package com.fenvetro.main.bean;

public class ScanImageBean {
    /**
     * Object-typed ids such as this one may hold an Integer, a Long, a String or anything else, so
     * equality checks must use equals and allow for differing types.
     */
    private Object id;
    private Object projectId;
    private Object type;
    private Object position;
    private Object abnormal;
    private Object number;
    private String description;
    private Object createTime;
    private Object videoId;
    private Object pictureId;
    /**
     * Kept as one String; any splitting or parsing of its content is done by callers, not here.
     */
    private String pictureDoneIds;

    public Object getId() {
        return id;
    }

    public void setId(Object id) {
        this.id = id;
    }

    public Object getProjectId() {
        return projectId;
    }

    public void setProjectId(Object projectId) {
        this.projectId = projectId;
    }

    public Object getType() {
        return type;
    }

    public void setType(Object type) {
        this.type = type;
    }

    public Object getPosition() {
        return position;
    }

    public void setPosition(Object position) {
        this.position = position;
    }

    public Object getAbnormal() {
        return abnormal;
    }

    public void setAbnormal(Object abnormal) {
        this.abnormal = abnormal;
    }

    public Object getNumber() {
        return number;
    }

    public void setNumber(Object number) {
        this.number = number;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Object getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Object createTime) {
        this.createTime = createTime;
    }

    public Object getVideoId() {
        return videoId;
    }

    public void setVideoId(Object videoId) {
        this.videoId = videoId;
    }

    public Object getPictureId() {
        return pictureId;
    }

    public void setPictureId(Object pictureId) {
        this.pictureId = pictureId;
    }

    public String getPictureDoneIds() {
        return pictureDoneIds;
    }

    public void setPictureDoneIds(String pictureDoneIds) {
        this.pictureDoneIds = pictureDoneIds;
    }
}
