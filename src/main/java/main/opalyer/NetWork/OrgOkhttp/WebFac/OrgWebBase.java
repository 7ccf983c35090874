/*
 * Abstract base for the HTTP request builders. Subclasses collect the url, params, timeout and
 * cache time through the chained setters, then send the request in the abstract execute and
 * getResult methods. Shared helpers build request headers and an MD5 signature over sorted
 * parameters. They also choose cache-control by request type: GET may be cached for cacheTime, and
 * other types are never cached. A file cache keys each response by its URL with the nt, skey and
 * ts values removed, and it is read back only when offline or when asked for explicitly.
 */
package main.opalyer.NetWork.OrgOkhttp.WebFac;

import android.annotation.SuppressLint;
import android.os.Build;
import android.webkit.WebSettings;

import com.orange.player.MyApplication;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import main.opalyer.NetWork.Data.DParamValue;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.Data.UrlParam;
import main.opalyer.NetWork.OrgCacheControlInterceptor;
import main.opalyer.NetWork.OrgOkhttp.Cache.OkHttpCache;
import main.opalyer.NetWork.OrgOkhttp.impcallback.OrgWebOnListener;
import main.opalyer.rbrs.utils.EncryptUtils;
import main.opalyer.rbrs.utils.NetworkUtils;
import main.opalyer.rbrs.utils.OrgConfigPath;
import main.opalyer.rbrs.utils.RegexUtils;
import main.opalyer.rbrs.utils.StringUtils;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Describe:OrgWebFac基类，封装了部分通用的方法
 */

public abstract class OrgWebBase implements ImpOrgWebBase {
    private String TAG = "OrgWebBase";
    protected String url;
    protected HashMap<String, String> hashMap;//参数
    public String express;//公共参数
    /**
     * Starts as the shared singleton client, and setTimeout() swaps it for a new client on this
     * instance only.
     */
    protected OkHttpClient client = OKHttpGet.getInstance().getOkHttpClient();
    protected boolean isUrlEncode = true;
    protected int timeout = 30*1000;
    /**
     * Milliseconds: 15 days × 86,400 s × 1,000 = 1,296,000,000, which still fits below the int
     * maximum of about 2.147e9.
     */
    protected int cacheTime = 1296000000;//15天

    @Override
    public ImpOrgWebBase url(String url) {
        this.url = url;
        return this;
    }

    @Override
    public ImpOrgWebBase setParam(HashMap<String, String> hashMap) {
        this.hashMap = hashMap;
        return this;
    }

    @Override
    public ImpOrgWebBase setParam(HashMap<String, String> hashMap, boolean isUrlEncode) {
        this.hashMap = hashMap;
        this.isUrlEncode = isUrlEncode;
        UrlParam.getBaseUrlInfo("",hashMap);
        return this;
    }

    @Override
    public ImpOrgWebBase setExpress(String express) {
        // Only the encrypted POST builder keeps these public parameters. For any other subclass
        // the value is dropped, but the call still returns this for chaining.
        if (this instanceof OrgWebPostEncrypt) {
            this.express = express;
        }
        return this;
    }

    @Override
    public abstract String getResultSynBeString() throws Exception;

    @Override
    public abstract DResult getResultSyn() throws Exception;

    @Override
    public abstract void execute(OrgWebOnListener<DResult> listener);

    @Override
    public abstract void executeGetS(OrgWebOnListener<String> listener);

    @Override
    public abstract Response getOkHttpResponse() throws Exception;

    @Override
    public ImpOrgWebBase setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    @Override
    public ImpOrgWebBase setCache(int time) {
        this.cacheTime = time;
        return this;
    }

    /**
     * The client is rebuilt from the current timeout, so setTimeout(int) takes effect only if this
     * runs afterwards. Read and write timeouts stay at 20 s either way.
     */
    protected void setTimeout() {
        if(client!=null){
            int cacheSize = 30*1024*1024;
            // 30 × 1024 × 1024 = 31,457,280 bytes of OkHttp disk cache in the httpcache folder
            // under PathBase.
            Cache cache = new Cache(new File(OrgConfigPath.PathBase,"httpcache"),cacheSize);
            client = new OkHttpClient.Builder().
                    connectTimeout(timeout, TimeUnit.MILLISECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .cache(cache)
                    .addInterceptor(new OrgCacheControlInterceptor())
                    .build();
        }
    }


    protected CacheControl getCacheControl() {
        CacheControl cache=null;
        if(this instanceof OrgWebGet){
            // cacheTime is in milliseconds, so by default a cached GET response up to 15 days old
            // may be served.
            cache = new CacheControl.Builder().maxAge(cacheTime, TimeUnit.MILLISECONDS).build();
        }else{
            // Non-GET responses are neither served from nor stored in the HTTP cache.
            cache = new CacheControl.Builder().maxAge(0, TimeUnit.MILLISECONDS).noCache().noStore().build();
        }
        return cache;
    }


    protected void writeCache(String url, String ret) {
        // 去掉 nt、skey、ts 等易变参数后作为缓存键
        String key = StringUtils.regexReplace(url, "(nt=|skey=|ts=)+(\\w|\\s|)+");
        OkHttpCache.setCache(key, ret);
    }

    private String readCache(String url) {
        // This must use the same pattern as writeCache, or reads would look for a different file
        // than writes create. With matching patterns, URLs that differ only in nt, skey or ts
        // values share one entry.
        String key = StringUtils.regexReplace(url, "(nt=|skey=|ts=)+(\\w|\\s|)+");
        return OkHttpCache.getCache(key);
    }

    protected String readUrlCache(String url) {
        // The file cache is consulted only when the network is unavailable. An empty result
        // therefore means either online or no cached entry.
        if(!NetworkUtils.isAvailable(MyApplication.AppContext)){
            return   readCache(url);
        }else{
            return "";
        }
    }
    protected String readUrlOnlyCache(String url) {
            return   readCache(url);
    }



    /**
     * Signed variant: besides User-Agent and x-ts, it sends the given sign and the skey value.
     * x-ts is whole seconds since the epoch, taken when the headers are built.
     */
    protected Request.Builder setHttpHeaders(Request.Builder requestb, String sign) {

        //设置默认请求头（部分接口需要 带加密的请求头）
        requestb.header("User-Agent",getUserAgent());
        requestb.addHeader("x-env", "androidAlone");
        requestb.addHeader("x-ts", String.valueOf(System.currentTimeMillis()/1000));
        requestb.addHeader("x-sign", sign);
        requestb.addHeader("x-skey", getSKey());

        return  requestb;
    }

    private String getSKey() {
        return "";
    }

    protected  Request.Builder setHttpHeaders(Request.Builder requestb) {

        //设置默认请求头（部分接口需要 带加密的请求头）
        requestb.header("User-Agent",getUserAgent());
        requestb.addHeader("x-env", "android");
        requestb.addHeader("x-ts", String.valueOf(System.currentTimeMillis()/1000));

        return  requestb;
    }



    /**
     * Parses param into name/value pairs and sorts them, so the signature does not depend on the
     * order of parameters in param. It then appends the Android salt to the concatenated values
     * and returns the lowercase MD5 hex.
     */
    protected String getSign(String param){
        List<DParamValue> plist = UrlParam.valuesToHash(param);
        UrlParam.sortHash(plist);//排序

        String sortMessage = UrlParam.getHashValues(plist) + UrlParam.getAndroidSalt();

        return EncryptUtils.encryptMD5ToString(sortMessage.getBytes()).toLowerCase();
    }

    /**
     * 获取用户代理
     *
     * @return 用户代理
     */
    @SuppressLint("NewApi")
    protected String getUserAgent() {
        String ua = null;
        try {
        // Below API 17, or if WebView cannot supply its default agent, the http.agent system
        // property is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                ua = WebSettings.getDefaultUserAgent(MyApplication.AppContext);
            } catch (Exception e) {
                ua = System.getProperty("http.agent");
            }
        } else {
            ua = System.getProperty("http.agent");
        }
        if (RegexUtils.isChz(ua)) {
            ua = StringUtils.getPY(ua);
        }

        StringBuffer sb = new StringBuffer();
        int i = 0;
        for (int len = ua.length(); i < len; i++) {
            char c = ua.charAt(i);
            if (c > '\u001f' && c < '\u007f') {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }

        ua = sb.toString();
        } catch (Exception e) {
            // Any failure here, including a null agent reaching ua.length(), falls back to
            // packageName-versionCode from the User created in MyApplication.init.
            e.printStackTrace();
            StringBuilder sb = new StringBuilder();
            sb.append(MyApplication.appInfo.getPackageName()).append("-").append(MyApplication.appInfo.getVersionCode());
            return sb.toString();
        }
        return ua;
    }


}
