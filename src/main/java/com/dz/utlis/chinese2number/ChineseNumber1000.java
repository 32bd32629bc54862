/*
 * Uses the same scheme as the hundreds class, with 千 or 仟 as the marker, 佰 and 百 also allowed
 * before it, and a factor of one thousand.
 */
package com.dz.utlis.chinese2number;

import android.text.TextUtils;

public class ChineseNumber1000 {
    public final static String number1000 = "千|仟";
    private final long unit = 1000;
    private ChineseNumber1 number = new ChineseNumber1();
    private String mData = "";
    private final String rex = RexUtils.and(RexUtils.more(RexUtils.or(
        "零", "一|壹", "二|两|貳|贰", "叁|參|三", "肆|四", "五|伍", "陸|陆|六", "柒|七", "捌|八", "九|玖",
        "十|拾", "佰|百"
    )), number1000);

    public ChineseNumber1000() {
        number = new ChineseNumber1();
    }

    public ChineseNumber1000(String data) {
        // An empty result means no match, and then getNumber multiplies the default ChineseNumber1
        // value by 1000.
        mData = RexUtils.getFind(data, rex);
        if (!TextUtils.isEmpty(mData)) {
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
