package com.fenvetro.composite.bean;

import java.util.List;

/**
 * The project's monitored units. Also read by the main package (document list).
 */
public class CheckUnitBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One unit, named by unitProject.
     */
    public static class DataBean {
        private String unitProject;

        public String getUnitProject() {
            return unitProject;
        }
    }
}
