/*
 * Factory that hands out a new GET or signed form POST request object on each call.
 */
package main.opalyer.NetWork.OrgOkhttp.WebFac;

/**
 * Describe:创建GET与加密POST请求
 */
public class DefaultHttp {

    public ImpOrgWebBase createGet() {
        return new OrgWebGet();
    }

    public ImpOrgWebBase createPostEncrypt() {
        return new OrgWebPostEncrypt();
    }
}
