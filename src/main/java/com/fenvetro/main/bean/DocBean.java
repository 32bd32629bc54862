package com.fenvetro.main.bean;

import java.util.List;

/**
 * One page of documents: spectrum reports or study files.
 */
public class DocBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One document row.
     */
    public static class DataBean {
        private int spectrumId;
        private String spectrumName;
        private String spectrumType;
        private String createTime;
        /**
         * Study files (type 2) carry fileId, name, format and typeDesc.
         */
        private int fileId;
        private String name;
        private String format;
        private String typeDesc;
        /**
         * Set on the client for a downloaded report; the server does not send it.
         */
        private boolean localFile;

        public int getSpectrumId() {
            return spectrumId;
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

        public String getCreateTime() {
            return createTime;
        }

        public int getFileId() {
            return fileId;
        }

        public String getName() {
            return name;
        }

        public String getFormat() {
            return format;
        }

        public String getTypeDesc() {
            return typeDesc;
        }

        public boolean isLocalFile() {
            return localFile;
        }

        public void setLocalFile(boolean localFile) {
            this.localFile = localFile;
        }
    }
}
