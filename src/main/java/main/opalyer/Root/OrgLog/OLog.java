/*
 * Static wrappers that pass each level's tag and message straight to android.util.Log, so logging
 * can be changed in one place.
 */
package main.opalyer.Root.OrgLog;

import android.util.Log;

/**
 * Describe:log日志打印类
 */

public class OLog {
    public  static void d(String tag, String c){
        Log.d(tag, c);
    }

    public  static void i(String tag, String c){
        Log.i(tag, c);
    }

    public  static void w(String tag, String c){
        Log.w(tag, c);
    }

    public  static void e(String tag, String c){
        Log.e(tag, c);
    }


    public  static void v(String tag, String c){
        Log.v(tag, c);
    }
}
