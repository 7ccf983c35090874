/*
 * Removes regex matches from a string, and converts Chinese characters to pinyin without tones.
 */
package main.opalyer.rbrs.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Describe:字符串工具
 */
public class StringUtils {

    /**
     * 删去匹配regex的部分
     */
    public static String regexReplace(String src, String regex) {
        // regexReplace("a1b2", "\\d") gives "ab"; an invalid pattern throws
        // PatternSyntaxException.
        return src.replaceAll(regex, "");
    }

    /**
     * 汉字转为拼音（无声调），其他字符不变
     */
    public static String getPY(String text) throws BadHanyuPinyinOutputFormatCombination {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] py = PinyinHelper.toHanyuPinyinStringArray(c, format);
            // Characters with no pinyin reading are kept as they are; for several readings the
            // first is used, so "a中" gives "azhong".
            sb.append(py != null && py.length > 0 ? py[0] : String.valueOf(c));
        }
        return sb.toString();
    }
}
