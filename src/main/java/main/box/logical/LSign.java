/*
 * Returns the MD5 of a string as 32 lowercase hex digits.
 */
package main.box.logical;

import main.opalyer.rbrs.utils.EncryptUtils;

/**
 * Describe:签名，字符串的MD5（小写十六进制）
 */
public class LSign {

    public static String getMD5(String s) {
        return EncryptUtils.encryptMD5ToString(s).toLowerCase();
    }
}
