package app.share.com;

import android.app.Activity;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Interceptor that HttpManager adds when Constants.isMockData is set. The app ships no mock data,
 * so the suite hands every request on to the chain, which reaches the chosen server.
 */
public class MockApis {
    private static MockApis mockApis;

    /**
     * Lazy singleton; every caller shares one instance.
     */
    public static MockApis getInstance() {
        if (mockApis == null) {
            mockApis = new MockApis();
        }
        return mockApis;
    }

    /**
     * Each call returns a new interceptor. It hands the request on unchanged, so setting
     * isMockData still reaches the network.
     */
    public Interceptor getMockApiSuite(Activity activity) {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                return chain.proceed(chain.request());
            }
        };
    }
}
