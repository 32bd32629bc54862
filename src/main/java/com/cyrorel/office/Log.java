/*
 * Writes the given text to Android's error log, but only in debug mode.
 */
package com.cyrorel.office;

public class Log {
    /**
     * 方便输出内容
     */
    public static void outRedPrint(String s){
        if(OfficeHelper.isDebug()){
            android.util.Log.e("输出信息：",s);

        }
    }
}
