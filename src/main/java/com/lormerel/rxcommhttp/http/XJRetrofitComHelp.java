/*
 * Builds an OkHttpClient with the token interceptor, 20-second timeouts and a small connection
 * pool, wraps it in Retrofit with an RxJava2 call adapter and Gson conversion, and exposes the
 * resulting XJApis proxy. getInstance creates a new client on every call, so each instance has its
 * own pool and dispatcher, and cancelAll affects only the instance it is called on.
 */
package com.lormerel.rxcommhttp.http;

import com.lormerel.rxcommhttp.util.LogUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class XJRetrofitComHelp {

    /**
     * Keeps at most one idle connection and evicts it after it has been idle for one minute.
     */
    private ConnectionPool mConnectionPool = new ConnectionPool(1, 1, TimeUnit.MINUTES);
    private XJApis mXJApis;
    private OkHttpClient mOkHttpClient;

    private XJRetrofitComHelp(String baseUrl) {
        //设置超时
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.addInterceptor(new ResponseInterceptor());

        builder.connectTimeout(20, TimeUnit.SECONDS);
        builder.readTimeout(20, TimeUnit.SECONDS);
        builder.writeTimeout(20, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true); //错误重连
        builder.connectionPool(mConnectionPool);
        mOkHttpClient = builder.build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(mOkHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // Methods that return Call work without an adapter, and those that return Observable go
        // through the RxJava2 adapter.
        mXJApis = retrofit.create(XJApis.class);
    }

    public static XJRetrofitComHelp getInstance(String baseUrl) {
        return new XJRetrofitComHelp(baseUrl);
    }


    public void cancelAll() {
        // Cancels queued and running calls, then evicts idle pooled connections.
        mOkHttpClient.dispatcher().cancelAll();
        mConnectionPool.evictAll();
    }

    public XJApis service() {
        return mXJApis;
    }

    /**
     * 取消正在请求的 retrofit api
     * * 如果正在进行取消，则不能进行后续的执行
     *
     * @param call Retrofit.Call
     */
    public static void cancel(Call<?> call) {
        // A null call is ignored; any other call is cancelled and the cancel is logged.
        if (call != null) {
            call.cancel();
            LogUtil.i("cancel request");
        }
    }
}
