/*
 * Finds the first run of digit or tens characters ending in 佰 or 百, parses the part before that
 * character with ChineseNumber1 and scales its value by one hundred, keeping the matched text for
 * getData.
 */
package com.dz.utlis.chinese2number;

import android.text.TextUtils;

public class ChineseNumber100 {
    public final static String number100 = "佰|百";
    private final long unit = 100;
    private ChineseNumber1 number = new ChineseNumber1();
    private String mData = "";
    private final String rex = RexUtils.and(RexUtils.more(RexUtils.or(
        "零", "一|壹", "二|两|貳|贰", "叁|參|三", "肆|四", "五|伍", "陸|陆|六", "柒|七", "捌|八", "九|玖",
        "十|拾"
    )), number100);

    public ChineseNumber100() {
        number = new ChineseNumber1();
    }

    public ChineseNumber100(String data) {
        mData = RexUtils.getFind(data, rex);
        if (!TextUtils.isEmpty(mData)) {
            // more() requires at least one character before the marker, so an empty prefix needs
            // no default here.
            number = new ChineseNumber1(mData.subSequence(0, mData.length() - 1) + "");
        }
    }

    public long getNumber() {
        return number.getNumber() * unit;
    }


    public String getData() {
        return mData;
    }
}
