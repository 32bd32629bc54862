/*
 * Holds one parsed page of reports. getData gives the rows, and each DataBean is a plain row whose
 * getters and setters read and write its fields with no checks. Every field is a String or an
 * Integer, both Serializable, so a whole row can travel in a Bundle.
 */
package com.fenvetro.composite.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of AI check reports.
 */
public class SpectrumCheckBean {
    /**
     * Null if the response carries no data; getData returns it as it is, with no empty-list
     * fallback.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One report. Serializable, because the list passes it to the detail screen in a Bundle.
     */
    public static class DataBean implements Serializable {
        /**
         * Boxed like projectId, so a value the response lacks stays null, and unboxing it to int
         * then throws NullPointerException.
         */
        private Integer spectrumId;
        private Integer projectId;
        private String createTime;
        private String spectrumName;
        private String spectrumType;
        private String op;
        private String location;
        private String testUnit;
        private String client;

        public Integer getSpectrumId() {
            return spectrumId;
        }

        public void setSpectrumId(Integer spectrumId) {
            this.spectrumId = spectrumId;
        }

        public Integer getProjectId() {
            return projectId;
        }

        public void setProjectId(Integer projectId) {
            this.projectId = projectId;
        }

        /**
         * createTime has a getter only, so it keeps the value the row was built with.
         */
        public String getCreateTime() {
            return createTime;
        }

        public String getSpectrumName() {
            return spectrumName;
        }

        public void setSpectrumName(String spectrumName) {
            this.spectrumName = spectrumName;
        }

        public String getSpectrumType() {
            return spectrumType;
        }

        public void setSpectrumType(String spectrumType) {
            this.spectrumType = spectrumType;
        }

        public String getOp() {
            return op;
        }

        public void setOp(String op) {
            this.op = op;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getTestUnit() {
            return testUnit;
        }

        public void setTestUnit(String testUnit) {
            this.testUnit = testUnit;
        }

        public String getClient() {
            return client;
        }

        public void setClient(String client) {
            this.client = client;
        }
    }
}
