/*
 * Holds one OkHttpClient for the whole app and runs request callables on that client's dispatcher
 * thread pool, reporting the value or the exception to a listener.
 */
package main.opalyer.NetWork.OrgOkhttp.WebFac;

import java.util.concurrent.Callable;

import main.opalyer.NetWork.OrgOkhttp.impcallback.OrgWebOnListener;

import okhttp3.OkHttpClient;

/**
 * Describe:共用的OkHttpClient
 */
public class OKHttpGet {
    /**
     * Created eagerly when the class loads, so every caller shares the same client and its
     * connection pool.
     */
    private static OKHttpGet instance = new OKHttpGet();
    private OkHttpClient okHttpClient = new OkHttpClient();

    public static OKHttpGet getInstance() {
        return instance;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * 在OkHttp的线程池中执行请求，结果或异常交给listener
     */
    public <T> void execute(final Callable<T> request, final OrgWebOnListener<T> listener) {
        okHttpClient.dispatcher().executorService().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The listener runs on the pool thread, not the main thread; an exception
                    // thrown inside onSuccess is also caught and handed to onError.
                    listener.onSuccess(request.call());
                } catch (Exception e) {
                    listener.onError(e);
                }
            }
        });
    }
}
