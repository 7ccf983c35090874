/*
 * Sends the parameter map as a form POST: each entry goes both into the form body and into a list
 * whose joined "k=v&..." text is passed to getSign, and the signature goes to setHttpHeaders with
 * the request. No cache is read or written here, unlike OrgWebGet.
 */
package main.opalyer.NetWork.OrgOkhttp.WebFac;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import main.opalyer.NetWork.Data.DParamValue;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.Data.UrlParam;
import main.opalyer.NetWork.OrgOkhttp.impcallback.OrgWebOnListener;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Describe:加密POST请求，参数为表单，公共参数在query中，请求头带签名
 */
public class OrgWebPostEncrypt extends OrgWebBase {

    @Override
    public Response getOkHttpResponse() throws Exception {
        setTimeout();
        FormBody.Builder body = new FormBody.Builder();
        List<DParamValue> params = new ArrayList<>();
        if (hashMap != null) {
            for (Map.Entry<String, String> e : hashMap.entrySet()) {
                body.add(e.getKey(), e.getValue());
                params.add(new DParamValue(e.getKey(), e.getValue()));
            }
        }
        // express is appended as extra query text: url ".../pay" with express "a=1" gives
        // ".../pay?a=1", while a url that already has '?' gets "&a=1" instead.
        String postUrl = TextUtils.isEmpty(express) ? url : url + (url.contains("?") ? "&" : "?") + express;
        Request.Builder requestb = new Request.Builder().url(postUrl).post(body.build()).cacheControl(getCacheControl());
        // The signed text follows the HashMap's iteration order, the same order used for the form
        // body.
        return client.newCall(setHttpHeaders(requestb, getSign(UrlParam.getHashValues(params))).build()).execute();
    }

    @Override
    public String getResultSynBeString() throws Exception {
        return getOkHttpResponse().body().string();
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
