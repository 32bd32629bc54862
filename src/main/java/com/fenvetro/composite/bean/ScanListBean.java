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

    public void setData(List<DataBean> data) {
        this.data = data;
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

        public void setId(int id) {
            this.id = id;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getAbnormal() {
            return abnormal;
        }

        public void setAbnormal(String abnormal) {
            this.abnormal = abnormal;
        }

        public Double getNumber() {
            return number;
        }

        public void setNumber(Double number) {
            this.number = number;
        }
    }
}
