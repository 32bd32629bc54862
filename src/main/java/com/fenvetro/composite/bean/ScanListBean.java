package com.fenvetro.composite.bean;

import java.util.List;

/**
 * One page of scan records.
 */
public class ScanListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One scan record row; id opens its detail.
     */
    public static class DataBean {
        private int id;
        private String createTime;
        private String position;
        private String abnormal;
        /**
         * The exception count; shown as a whole number.
         */
        private Double number;

        public int getId() {
            return id;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getPosition() {
            return position;
        }

        public String getAbnormal() {
            return abnormal;
        }

        public Double getNumber() {
            return number;
        }
    }
}
