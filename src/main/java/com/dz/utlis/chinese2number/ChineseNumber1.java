package com.dz.utlis.chinese2number;

public class ChineseNumber1 {
    /**
     * Index = value; each entry holds the characters written for that digit.
     */
    private static final String[] DIGITS = {
        "零", "一壹", "二两貳贰", "三叁參", "四肆", "五伍", "六陸陆", "七柒", "八捌", "九玖"
    };
    private long number = 0;

    public ChineseNumber1() {
    }

    /**
     * The text before a unit may hold more than one character (e.g. "二十" before 百); the digit
     * nearest the unit, i.e. the last digit character, counts. No digit gives 0.
     */
    public ChineseNumber1(String data) {
        for (int i = 0; i < data.length(); i++) {
            for (int value = 0; value < DIGITS.length; value++) {
                if (DIGITS[value].indexOf(data.charAt(i)) >= 0) {
                    number = value;
                }
            }
        }
    }

    public long getNumber() {
        return number;
    }
}
