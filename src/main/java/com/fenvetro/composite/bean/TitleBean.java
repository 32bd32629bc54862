package com.fenvetro.composite.bean;

/**
 * One table header: its text and its column id.
 */
public class TitleBean {
    private String title;
    /**
     * The column index of this header.
     */
    private int id;

    public TitleBean(String title, int id) {
        this.title = title;
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public int getId() {
        return id;
    }
}
