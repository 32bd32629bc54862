package com.fenvetro.main.bean;

/**
 * One line of the index page popup: a category name, its count and its dot.
 */
public class ExPopBean {
    private int count;
    /**
     * Drawable id of the category dot.
     */
    private int dotId;
    private String name;

    public ExPopBean(int count, int dotId, String name) {
        this.count = count;
        this.dotId = dotId;
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public int getDotId() {
        return dotId;
    }

    public String getName() {
        return name;
    }
}
