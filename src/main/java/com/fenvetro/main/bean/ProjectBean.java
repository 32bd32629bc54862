package com.fenvetro.main.bean;

import java.util.List;

/**
 * One page of the company's projects. Also read by the user package (project management).
 */
public class ProjectBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One project; projectId is an Integer and is stored with SPUser.setProjecId.
     */
    public static class DataBean {
        private Integer projectId;
        private String projectName;
        /**
         * Kept as text; shown and stored as given.
         */
        private String createTime;

        public Integer getProjectId() {
            return projectId;
        }

        public String getProjectName() {
            return projectName;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
