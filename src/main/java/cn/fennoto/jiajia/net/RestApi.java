/*
 * Builds and caches the Retrofit client for the app server. RestApiDoor also calls create, so both
 * clients get the same 401 interceptor, Gson converter and io-scheduler call adapter. Each class's
 * get still builds its own instance lazily, once.
 */
package cn.fennoto.jiajia.net;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.schedulers.Schedulers;

/**
 * 应用服务器的接口。地址取系统属性 jiajia.api.url，未设置时为 Url.BASE_URL。
 * 请求在 io 线程上执行；登录失效（HTTP 401）抛出 ResultException。
 */
public class RestApi {

    /**
     * Assigned only by the first get call and reused after that; synchronized get keeps concurrent
     * first calls from building two clients.
     */
    private static Api sApi;

    public static synchronized Api get() {
        if (sApi == null) {
            // The property is read only on this first call, so a later change to it does not reach
            // the cached client.
            sApi = create(System.getProperty("jiajia.api.url", Url.BASE_URL));
        }
        return sApi;
    }

    static Api create(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Response response = chain.proceed(chain.request());
                        if (response.code() == 401) {
                            // Closing the response releases its connection before the exception
                            // takes its place, so the caller never receives the 401 body.
                            response.close();
                            throw new ResultException("401");
                        }
                        return response;
                    }
                })
                .build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build()
                .create(Api.class);
    }
}
