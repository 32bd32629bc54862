package com.fenvetro.main.bean;

/**
 * One fixed document category of the document tab: icon, title, date and a line of text.
 */
public class DocTypeBean {
    private int iconRes;
    private String title;
    private String date;
    private String desc;

    public DocTypeBean(int iconRes, String title, String date, String desc) {
        this.iconRes = iconRes;
        this.title = title;
        this.date = date;
        this.desc = desc;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getDesc() {
        return desc;
    }
}
