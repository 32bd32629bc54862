/*
 * Lists the states a document load can report, from start to cancel.
 */
package com.cyrorel.office.utils;

/**
 * 文档读取状态
 */
public enum LoadStatus {
    ON_START,
    ON_FILNISH,
    ON_ERROR,
    ON_CANCLE,
    ON_SUCCESS
}
