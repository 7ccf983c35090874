/*
 * Mutable static paths shared across the app: PathBase is the AvgOrange folder at the root of
 * external storage, and the server endpoint fields are assigned at runtime, as the tests do with
 * orgBaseUrl.
 */
package main.opalyer.rbrs.utils;

import android.os.Environment;

/**
 * Describe:配置路径，服务器接口由配置填入
 */
public class OrgConfigPath {
    public static String PathBase = Environment.getExternalStorageDirectory() + "/AvgOrange/";
    public static String orgBaseUrl = "";//配置地址
    public static String pathGenerate = "";//生成订单
    public static String pathGetCode = "";//获取code
    public static String pathGetUserATs = "";//获取token与ts
    public static String pathNotify = "";
    public static String pathQueryOrder = "";//查询订单
    public static String PayCallback = "";//谷歌支付成功后上报
}
