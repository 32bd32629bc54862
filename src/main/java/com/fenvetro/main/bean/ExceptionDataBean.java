package com.fenvetro.main.bean;

/**
 * One exception category with its counts per month, all kept as text.
 */
public class ExceptionDataBean {
    /**
     * The category, e.g. 沉降异常; may be null.
     */
    private String home;
    /**
     * Comma-separated month labels.
     */
    private String month;
    /**
     * Comma-separated counts, one per month, each an integer.
     */
    private String count;

    public String getHome() {
        return home;
    }

    public String getMonth() {
        return month;
    }

    public String getCount() {
        return count;
    }
}
