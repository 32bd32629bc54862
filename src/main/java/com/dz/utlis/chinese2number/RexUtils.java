/*
 * Builds regular expression strings from fragments and runs them against text to return the first
 * match.
 */
package com.dz.utlis.chinese2number;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 封装复杂逻辑的正则表达式
 */

public class RexUtils {

    /**
     * 拼接且逻辑
     */
    public static String and(String... sequence) {
        StringBuffer rex = new StringBuffer();
        for (String seq : sequence) {
            // Each fragment gets its own group, appended in order, so and("a","b") yields
            // "(a)(b)", which matches a then b.
            rex.append("(");
            rex.append(seq);
            rex.append(")");
        }
        return rex.toString();
    }

    /**
     * 拼接或逻辑
     */
    public static String or(String... sequence) {
        StringBuffer rex = new StringBuffer();
        for (String seq : sequence) {
            // The bar goes only between fragments, so or("a","b") gives "(a)|(b)" with no leading
            // separator.
            if (rex.length() != 0) {
                rex.append("|");
            }
            rex.append("(");
            rex.append(seq);
            rex.append(")");
        }
        return rex.toString();
    }

    /**
     * 大于等于1个
     */
    public static String more(String sequence) {
        StringBuffer rex = new StringBuffer();
        // The brackets make the sequence a character class, so this matches one or more single
        // characters taken from the sequence text.
        rex.append("[").append(sequence).append("]").append("+");
        return rex.toString();
    }

    /**
     * 大于等于0个
     */
    public static String nullOrMore(String sequence) {
        StringBuffer rex = new StringBuffer();
        rex.append("[").append(sequence).append("]").append("*");
        return rex.toString();
    }

    /**
     * 返回正则匹配的第一项；无返回空字符
     */
    public static String getFind(String content, String rex) {
        Pattern pattern = Pattern.compile(rex);
        Matcher matcher = pattern.matcher(content);
        StringBuffer result = new StringBuffer();
        // Only the first match is kept. With none, the empty buffer yields "".
        if (matcher.find()) {
            result.append(matcher.group());
        }
        return result.toString();
    }
}
