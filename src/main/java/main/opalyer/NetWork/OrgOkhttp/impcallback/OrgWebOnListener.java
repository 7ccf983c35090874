/*
 * Receives an async request's result or the exception that stopped it.
 */
package main.opalyer.NetWork.OrgOkhttp.impcallback;

/**
 * Describe:异步请求回调
 */
public interface OrgWebOnListener<T> {
    void onSuccess(T result);

    void onError(Exception e);
}
