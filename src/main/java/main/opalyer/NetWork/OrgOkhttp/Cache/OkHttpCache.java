/*
 * Stores response strings as files in a directory on external storage, one file per key. Each file
 * is named by the MD5 hex of the key plus the FILE_EX suffix. getCache reads synchronously and
 * returns an empty string when no file exists or reading fails. setCache writes on an RxJava io
 * thread and returns at once, so a read right after a write can still see the old entry or no file
 * at all. clearCache removes the whole directory.
 */
package main.opalyer.NetWork.OrgOkhttp.Cache;

import android.os.Environment;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.Root.OrgLog.OLog;
import main.opalyer.rbrs.OWRFile;
import main.opalyer.rbrs.utils.EncryptUtils;
import main.opalyer.rbrs.utils.FileUtils;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class OkHttpCache {
    public static final String FILE_EX = "_o";
    public static final int MAX_CACHE_TIME = 604800;//缓存保存最大值
    public static final String OK_CACHE_PATH = Environment.getExternalStorageDirectory() + "/AvgOrange/httpcache/";
    private static String TAG = "OkHttpCache";

    /**
     * 获取缓存文件数据
     */
    public static String getCache(String key) {
        String ret = "";
        try {
            OLog.d(TAG, "getCache key" + key);
            // Hashing gives a fixed-length name that is valid as a file name, so any URL-derived
            // key maps to one flat file in the cache directory.
            String fileName = EncryptUtils.encryptMD5ToString(key)+FILE_EX;
            String fPath = OK_CACHE_PATH + fileName;
            if (FileUtils.isFileExists(fPath)) {
                OWRFile read = new OWRFile(fPath);
                ret = read.read_string();
                OLog.d(TAG,ret);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ret = "";
        }
        return ret;
    }

    public static void setCache(final String key, String jsw) {
        try {
            OLog.d(TAG, "setCache key" + key);
            Observable.just(jsw)
                    .map(new Func1<String, String>() {
                        @Override
                        public String call(String s) {
                            String fPath = null;
                            try {
                                String fileName = EncryptUtils.encryptMD5ToString(key)+FILE_EX;
                                fPath = OK_CACHE_PATH+ fileName;
                                if(FileUtils.isFileExists(fPath)){
                                    // Any earlier entry for the same key is removed before the new
                                    // content is written.
                                    FileUtils.deleteDir(fPath);
                                }
                                List<Byte> list = new ArrayList<>();
                                OWRFile.writeString(s, list);
                                OWRFile.writeFile(fPath, list);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // This is null if the hash call throws before fPath is assigned, and
                            // the subscriber then only logs that null.
                            return fPath;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String filePath) {
                            OLog.d(TAG, "setCache success" + filePath + "_context:"+filePath);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 清空缓存
     */
    public static void clearCache() {
        // Removes the entries for every key at once, including any write still pending from
        // setCache that finishes afterwards.
        FileUtils.deleteDir(OK_CACHE_PATH);
    }
}
