package app.share.com.okhttp;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Holds the shared okhttp3 client of HttpManager. The loan module names its servers by fixed
 * addresses (http://HOST:4455/api/...); every request is sent to the server the app is set to
 * instead, com.example.employee.app.G.address, keeping its path and query.
 */
public class OkHttpUtils {
    private static OkHttpUtils okHttpUtils;
    private static OkHttpClient.Builder okHttpClientBuilder;

    public static synchronized OkHttpClient.Builder getOkHttpClientBuilder() {
        if (okHttpClientBuilder == null) {
            // The interceptor is added once, when the shared builder is first made.
            okHttpClientBuilder = new OkHttpClient.Builder().addInterceptor(new ChosenServerInterceptor());
        }
        return okHttpClientBuilder;
    }

    public static synchronized OkHttpUtils getInstance() {
        if (okHttpUtils == null) {
            okHttpUtils = new OkHttpUtils();
        }
        return okHttpUtils;
    }

    /**
     * Changes the shared builder. Clients built afterwards get the new timeout; clients built
     * earlier keep the old one.
     */
    public OkHttpUtils setReadTimeout(long timeout, TimeUnit unit) {
        getOkHttpClientBuilder().readTimeout(timeout, unit);
        return this;
    }

    public OkHttpUtils setWriteTimeout(long timeout, TimeUnit unit) {
        getOkHttpClientBuilder().writeTimeout(timeout, unit);
        return this;
    }

    public OkHttpUtils setConnectTimeout(long timeout, TimeUnit unit) {
        getOkHttpClientBuilder().connectTimeout(timeout, unit);
        return this;
    }

    /** A client built from the shared builder as it stands now. */
    public OkHttpClient getOkHttpClient() {
        // Each call builds a new client.
        return getOkHttpClientBuilder().build();
    }

    /** Moves a request onto the scheme, host and port of the chosen server address. */
    static class ChosenServerInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // The address is read on every request, so a changed address applies to the next call.
            HttpUrl chosen = HttpUrl.parse(com.example.employee.app.G.address);
            // An address that does not parse leaves the request on its own address.
            if (chosen == null) {
                return chain.proceed(request);
            }
            // Only scheme, host and port change; path and query stay. A chosen https address with
            // no port gives 443, HttpUrl's default for https, not 4455. The chosen address's own
            // path is ignored.
            HttpUrl url = request.url().newBuilder()
                    .scheme(chosen.scheme())
                    .host(chosen.host())
                    .port(chosen.port())
                    .build();
            return chain.proceed(request.newBuilder().url(url).build());
        }
    }
}
