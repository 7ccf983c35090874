/*
 * Checks whether a file exists, and deletes a file or a whole folder tree.
 */
package main.opalyer.rbrs.utils;

import java.io.File;

/**
 * Describe:文件工具
 */
public class FileUtils {

    public static boolean isFileExists(String path) {
        return new File(path).exists();
    }

    /**
     * 删除文件或目录（含其内容）
     */
    public static boolean deleteDir(String path) {
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        // listFiles is null for a plain file or a missing path, so only folders recurse; children
        // go first because a folder must be empty before it can be deleted, and the return value
        // reports only the top entry.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
