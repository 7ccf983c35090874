package main.opalyer.NetWork;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Describe:按请求的CacheControl设置响应的缓存头
 */
public class OrgCacheControlInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // header() replaces any Cache-Control the server sent rather than adding a second value.
        return chain.proceed(request).newBuilder()
                .removeHeader("Pragma")
                .header("Cache-Control", request.cacheControl().toString())
                .build();
    }
}
