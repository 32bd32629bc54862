/*
 * Holds four string values in a class that implements Serializable, so instances can be written
 * and read back through Java serialization. No serialVersionUID is declared, so the JVM computes
 * one from the class structure. Adding or removing fields changes it and breaks reading data
 * written by the earlier form.
 */
package com.fenvetro.composite.bean;

import java.io.Serializable;

public class IntentData  implements Serializable {
    private String checkNum;
    private String hiddenTroubleNum;
    private String roteNum;

    /**
     * timestamp is a plain String with no parsing, so ordering or comparing it depends entirely on
     * the format the caller stores.
     */
    private String timestamp;

    public String getRoteNum() {
        return roteNum;
    }

    public void setRoteNum(String roteNum) {
        this.roteNum = roteNum;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getCheckNum() {
        return checkNum;
    }

    public void setCheckNum(String checkNum) {
        this.checkNum = checkNum;
    }

    public String getHiddenTroubleNum() {
        return hiddenTroubleNum;
    }

    public void setHiddenTroubleNum(String hiddenTroubleNum) {
        this.hiddenTroubleNum = hiddenTroubleNum;
    }
}
