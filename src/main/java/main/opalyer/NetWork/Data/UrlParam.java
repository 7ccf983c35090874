/*
 * Helpers for request parameters: joining DParamValue lists into a query-style string, parsing
 * such a string back, sorting by key, and adding shared parameters to a map.
 */
package main.opalyer.NetWork.Data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Describe:请求参数的拼接、解析与排序
 */
public class UrlParam {

    /**
     * 公共参数加入hashMap
     */
    public static void getBaseUrlInfo(String url, HashMap<String, String> hashMap) {
        // Overwrites any value already stored under "alone".
        hashMap.put("alone", "android");
    }

    /**
     * 拼成 k1=v1&k2=v2
     */
    public static String getHashValues(List<DParamValue> list) {
        StringBuilder sb = new StringBuilder();
        for (DParamValue p : list) {
            // No separator before the first pair and no URL encoding; [a=1, b=2] gives "a=1&b=2",
            // and an empty list gives an empty string.
            sb.append(sb.length() == 0 ? "" : "&").append(p.key).append('=').append(p.value);
        }
        return sb.toString();
    }

    /**
     * 解析 k1=v1&k2=v2
     */
    public static List<DParamValue> valuesToHash(String param) {
        List<DParamValue> list = new ArrayList<>();
        for (String pair : param.split("&")) {
            int eq = pair.indexOf('=');
            // Pieces with no '=' or with an empty key are dropped; only the first '=' splits, so
            // "a=b=c" yields key a with value "b=c", and "x&=y" yields nothing.
            if (eq > 0) {
                list.add(new DParamValue(pair.substring(0, eq), pair.substring(eq + 1)));
            }
        }
        return list;
    }

    /**
     * 按参数名排序
     */
    public static void sortHash(List<DParamValue> list) {
        Collections.sort(list, new Comparator<DParamValue>() {
            @Override
            public int compare(DParamValue a, DParamValue b) {
                // Sorts in place with String.compareTo, which is case-sensitive: "B" sorts before
                // "a".
                return a.key.compareTo(b.key);
            }
        });
    }

    public static String getAndroidSalt() {
        return "YOUR_ANDROID_SALT";
    }
}
