/*
 * Request builder contract: set the target, parameters, extra query text, timeout and caching
 * through chained setters, then fetch the reply either blocking, as text, a parsed DResult or a
 * raw Response, or on a background thread through a listener.
 */
package main.opalyer.NetWork.OrgOkhttp.WebFac;

import java.util.HashMap;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.impcallback.OrgWebOnListener;

import okhttp3.Response;

/**
 * Describe:网络请求接口，链式设置后同步或异步取结果
 */
public interface ImpOrgWebBase {
    ImpOrgWebBase url(String url);

    ImpOrgWebBase setParam(HashMap<String, String> hashMap);

    ImpOrgWebBase setParam(HashMap<String, String> hashMap, boolean isUrlEncode);

    ImpOrgWebBase setExpress(String express);

    ImpOrgWebBase setTimeout(int timeout);

    ImpOrgWebBase setCache(int time);

    /**
     * The blocking methods do network work, so they must be called off the main thread.
     */
    String getResultSynBeString() throws Exception;

    DResult getResultSyn() throws Exception;

    Response getOkHttpResponse() throws Exception;

    void execute(OrgWebOnListener<DResult> listener);

    void executeGetS(OrgWebOnListener<String> listener);
}
