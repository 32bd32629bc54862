/*
 * Carries a count and a list of nested DataBean rows. The outer class holds only total and data,
 * and each DataBean row holds six Float readings, a createTime string, an mpoint string and
 * nowSettlement. Nothing ties total to the size of data, so a caller that needs them to agree must
 * set both.
 */
package com.fenvetro.composite.bean;

import java.util.List;

public class CheckDataLineBean {
    private Integer total;
    /**
     * setData keeps the caller's list reference and getData hands back that same list. Changes
     * made through either reference are seen by the other, and a null list stays null.
     */
    private List<DataBean> data;

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Declared static so rows can be built without an outer CheckDataLineBean instance, for
     * example when a list of rows is filled first and then passed to setData.
     */
    public static class DataBean {
        /**
         * The readings are boxed Float, so any value never set reads as null. Assigning one to a
         * primitive float, or using it in arithmetic, unboxes it and throws NullPointerException
         * on null.
         */
        private Float maxMonitor;
        private Float averageMonitor;
        private Float maxMonitorV;
        private Float averageMonitorV;
        private Float settlement;
        private Float settlementV;
        /**
         * createTime and mpoint are kept as plain strings with no parsing, so their format is
         * whatever the caller stores.
         */
        private String createTime;
        private String mpoint;

        public Float getMaxMonitor() {
            return maxMonitor;
        }

        public void setMaxMonitor(Float maxMonitor) {
            this.maxMonitor = maxMonitor;
        }

        public Float getAverageMonitor() {
            return averageMonitor;
        }

        public void setAverageMonitor(Float averageMonitor) {
            this.averageMonitor = averageMonitor;
        }

        public Float getMaxMonitorV() {
            return maxMonitorV;
        }

        public void setMaxMonitorV(Float maxMonitorV) {
            this.maxMonitorV = maxMonitorV;
        }

        public Float getAverageMonitorV() {
            return averageMonitorV;
        }

        public void setAverageMonitorV(Float averageMonitorV) {
            this.averageMonitorV = averageMonitorV;
        }

        public Float getSettlement() {
            return settlement;
        }

        public void setSettlement(Float settlement) {
            this.settlement = settlement;
        }

        public Float getSettlementV() {
            return settlementV;
        }

        public void setSettlementV(Float settlementV) {
            this.settlementV = settlementV;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getMpoint() {
            return mpoint;
        }

        public void setMpoint(String mpoint) {
            this.mpoint = mpoint;
        }

        /**
         * Unlike the other Float fields, this one starts at 0f rather than null. A row whose
         * setter was never called returns 0.0 and can be unboxed safely, but
         * setNowSettlement(null) brings the null case back.
         */
        private Float nowSettlement = 0f;

        public Float getNowSettlement() {
            return nowSettlement;
        }

        public void setNowSettlement(Float nowSettlement) {
            this.nowSettlement = nowSettlement;
        }
    }
}
