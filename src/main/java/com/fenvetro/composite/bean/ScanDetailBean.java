package com.fenvetro.composite.bean;

/**
 * One scan record: its text fields and the file ids of its video and image.
 */
public class ScanDetailBean {
    private String description;
    private String position;
    private String createTime;
    /**
     * File id of the scan video.
     */
    private String videoId;
    /**
     * File ids of the scan images, comma-separated.
     */
    private String pictureId;

    public String getDescription() {
        return description;
    }

    public String getPosition() {
        return position;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getPictureId() {
        return pictureId;
    }
}
