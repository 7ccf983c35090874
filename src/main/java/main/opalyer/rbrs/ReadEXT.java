/*
 * Lists the APK expansion files present on external storage for the given main and patch versions,
 * as paths in main-then-patch order.
 */
package main.opalyer.rbrs;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Describe:读取APK扩展文件（obb）路径
 */
public class ReadEXT {
    private static final String EXP_PATH = "/Android/obb/";

    /**
     * 返回存在的扩展文件：先main，再patch
     */
    public static String[] getAPKExpansionFiles(Context ctx, int mainVersion, int patchVersion) {
        List<String> ret = new ArrayList<>();
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            String packageName = ctx.getPackageName();
            // For package p this is <external storage>/Android/obb/p, and main version 3 then
            // looks for main.3.p.obb there.
            File expPath = new File(Environment.getExternalStorageDirectory() + EXP_PATH + packageName);
            String[] kinds = {"main", "patch"};
            int[] versions = {mainVersion, patchVersion};
            for (int i = 0; i < kinds.length; i++) {
                File file = new File(expPath, kinds[i] + "." + versions[i] + "." + packageName + ".obb");
                // A version of zero or less skips that kind, and a missing file is left out, so
                // the result may be empty; it is also empty when storage is not mounted.
                if (versions[i] > 0 && file.isFile()) {
                    ret.add(file.getPath());
                }
            }
        }
        return ret.toArray(new String[0]);
    }
}
