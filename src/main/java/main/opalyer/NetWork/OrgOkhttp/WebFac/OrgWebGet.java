/*
 * Sends a GET with the parameter map as its query string and caches the reply text under the full
 * URL; the blocking methods build the URL, check readUrlCache, and only on a miss call the server,
 * while execute and executeGetS run those same methods on the shared pool.
 */
package main.opalyer.NetWork.OrgOkhttp.WebFac;

import android.text.TextUtils;

import java.util.Map;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.impcallback.OrgWebOnListener;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Describe:GET请求，参数在query中，结果写入缓存，无网络时读缓存
 */
public class OrgWebGet extends OrgWebBase {

    private String getUrl() {
        // HttpUrl.get throws IllegalArgumentException for a malformed url; addQueryParameter
        // percent-encodes names and values, and their order follows the HashMap's iteration.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        if (hashMap != null) {
            for (Map.Entry<String, String> e : hashMap.entrySet()) {
                builder.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        return builder.build().toString();
    }

    @Override
    public Response getOkHttpResponse() throws Exception {
        setTimeout();
        Request.Builder requestb = new Request.Builder().url(getUrl()).cacheControl(getCacheControl());
        return client.newCall(setHttpHeaders(requestb).build()).execute();
    }

    @Override
    public String getResultSynBeString() throws Exception {
        String getUrl = getUrl();
        String ret = readUrlCache(getUrl);
        if (TextUtils.isEmpty(ret)) {
            // An empty or missing cached value triggers the request; body().string() reads the
            // whole body and closes it, and the text is then cached under the same URL.
            ret = getOkHttpResponse().body().string();
            writeCache(getUrl, ret);
        }
        return ret;
    }

    @Override
    public DResult getResultSyn() throws Exception {
        return new DResult(getResultSynBeString());
    }

    @Override
    public void execute(OrgWebOnListener<DResult> listener) {
        OKHttpGet.getInstance().execute(this::getResultSyn, listener);
    }

    @Override
    public void executeGetS(OrgWebOnListener<String> listener) {
        OKHttpGet.getInstance().execute(this::getResultSynBeString, listener);
    }
}
