/*
 * Tells whether a string holds at least one CJK character in the range U+4E00 to U+9FA5.
 */
package main.opalyer.rbrs.utils;

import java.util.regex.Pattern;

/**
 * Describe:正则工具
 */
public class RegexUtils {
    private static final Pattern CHZ = Pattern.compile("[\\u4e00-\\u9fa5]");

    /**
     * 是否含有汉字
     */
    public static boolean isChz(String s) {
        return CHZ.matcher(s).find();
    }
}
