/*
 * Collects download settings through chained setters, each returning the same instance, and hands
 * them back through getters. build() returns that same object, not a copy, so setter calls made
 * after build still change what was built. Nothing is checked here: unset strings stay null and
 * autoJoinFileName stays false.
 */
package com.cyrorel.office;

/**
 * What OfficePre.show downloads: the file URL, the folder it is saved in, and its name — either
 * fileName, or (auto join) the value after joinHeadFileKey and joinSymbol in the response header
 * joinHeadParamKey, e.g. Content-Disposition: attachment;fileName=report.pdf
 */
public class ParameterBuilder {
    private String fileUrl;
    private String savePath;
    private String fileName;
    /**
     * When true, a name found in the response header replaces fileName; when none is found,
     * fileName is kept.
     */
    private boolean autoJoinFileName;
    /**
     * Name of the response header to search, for example Content-Disposition.
     */
    private String joinHeadParamKey;
    private String joinHeadFileKey;
    /**
     * Separator between key and value inside one ';'-separated header part, for example "=".
     */
    private String joinSymbol;

    public ParameterBuilder setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
        return this;
    }

    public ParameterBuilder setSavePath(String savePath) {
        this.savePath = savePath;
        return this;
    }

    public ParameterBuilder setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public ParameterBuilder setAutoJoinFileName(boolean autoJoinFileName) {
        this.autoJoinFileName = autoJoinFileName;
        return this;
    }

    public ParameterBuilder setJoinHeadParamKey(String joinHeadParamKey) {
        this.joinHeadParamKey = joinHeadParamKey;
        return this;
    }

    public ParameterBuilder setJoinHeadFileKey(String joinHeadFileKey) {
        this.joinHeadFileKey = joinHeadFileKey;
        return this;
    }

    public ParameterBuilder setJoinSymbol(String joinSymbol) {
        this.joinSymbol = joinSymbol;
        return this;
    }

    /**
     * Returns this, so the caller keeps a reference to the same builder.
     */
    public ParameterBuilder build() {
        return this;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getSavePath() {
        return savePath;
    }

    public String getFileName() {
        return fileName;
    }

    public boolean isAutoJoinFileName() {
        return autoJoinFileName;
    }

    public String getJoinHeadParamKey() {
        return joinHeadParamKey;
    }

    public String getJoinHeadFileKey() {
        return joinHeadFileKey;
    }

    public String getJoinSymbol() {
        return joinSymbol;
    }
}
