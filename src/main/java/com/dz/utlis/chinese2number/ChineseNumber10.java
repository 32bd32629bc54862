/*
 * Finds the first run of Chinese digit characters ending in 十 or 拾, hands the digits before that
 * character to ChineseNumber1, and scales its value by ten.
 */
package com.dz.utlis.chinese2number;

import android.text.TextUtils;

public class ChineseNumber10 {
    public final static String number10 = "十|拾";
    private final long unit = 10;
    private ChineseNumber1 number = new ChineseNumber1();
    private String mData = "";
    private final String rex = RexUtils.and(RexUtils.nullOrMore(RexUtils.or(
        "", "零", "一|壹", "二|两|貳|贰", "叁|參|三", "肆|四", "五|伍", "陸|陆|六", "柒|七", "捌|八", "九|玖"
    )), number10);

    public ChineseNumber10() {
        number = new ChineseNumber1();
    }

    public ChineseNumber10(String data) {
        // With no match mData stays empty and number keeps its default ChineseNumber1.
        mData = RexUtils.getFind(data, rex);
        if (!TextUtils.isEmpty(mData)) {
            // Drops the final tens character. A bare 十 leaves an empty prefix, which is read as
            // 一十.
            String value = mData.subSequence(0, mData.length() - 1) + "";
            if (TextUtils.isEmpty(value)) {
                number = new ChineseNumber1("一");
            } else {
                number = new ChineseNumber1(value);
            }
        }
    }

    public long getNumber() {
        return number.getNumber() * unit;
    }

    public String getData() {
        return mData;
    }
}
