package cc.lormerel.lib.http.core;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cc.lormerel.lib.http.utils.SharedPrefUtils;
import cc.lormerel.lib.http.utils.SignUtil;
import cc.lormerel.lib.http.utils.UrlUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The cloud API client. Every call carries the stored token as {@code Authorization: <token>};
 * answers come in the envelope {@code {"status":0,"message":"ok","result":<T>}} and are handed to
 * the callback on the main thread. A 401 is mended once by refreshing the token with the stored
 * user uuid and secret; when that fails, or on a 403, the app's IHttpInterceptor is told.
 */
public class HttpClient {
    private static final HttpClient instance = new HttpClient();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private Application context;
    private IHttpInterceptor interceptor;
    /** Without the token interceptor: used for the refresh call itself. */
    private final OkHttpClient plainClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();
    private final OkHttpClient client = plainClient.newBuilder().addInterceptor(this::intercept).build();

    public static HttpClient getInstance() {
        return instance;
    }

    private HttpClient() {}

    public void init(Application app, IHttpInterceptor iHttpInterceptor) {
        context = app;
        interceptor = iHttpInterceptor;
    }

    public Context getContext() {
        return context;
    }

    /** Returns the url, the call's tag for {@link #cancel(String)}. */
    public String getJson(String url, HttpCallback callback) {
        return enqueue(new Request.Builder().url(url).tag(url).get().build(), callback);
    }

    public String postJson(String url, String json, HttpCallback callback) {
        return enqueue(new Request.Builder().url(url).tag(url).post(RequestBody.create(JSON, json)).build(), callback);
    }

    /**
     * Blocking POST for callers off the main thread: the envelope's result as a JSON string, or
     * null when the call failed.
     */
    public String postJsonSync(String url, String json) {
        Request request = new Request.Builder().url(url).tag(url).post(RequestBody.create(JSON, json)).build();
        try (Response response = client.newCall(request).execute()) {
            JsonObject body = JsonParser.parseString(response.body().string()).getAsJsonObject();
            if (!response.isSuccessful() || body.get("status").getAsInt() != 0) {
                return null;
            }
            JsonElement result = body.get("result");
            return result == null ? null : result.toString();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public void cancel(String url) {
        for (Call call : client.dispatcher().queuedCalls()) {
            if (url.equals(call.request().tag())) call.cancel();
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (url.equals(call.request().tag())) call.cancel();
        }
    }

    public void cancelAll() {
        client.dispatcher().cancelAll();
    }

    private String enqueue(Request request, final HttpCallback callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    error(callback, -1, String.valueOf(e.getMessage()));
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        // a refused call may still carry an envelope with the server's message
                        String message = response.message();
                        try {
                            message = message(JsonParser.parseString(response.body().string()).getAsJsonObject());
                        } catch (RuntimeException ignored) {
                        }
                        error(callback, response.code(), message);
                        return;
                    }
                    JsonObject body = JsonParser.parseString(response.body().string()).getAsJsonObject();
                    int status = body.get("status").getAsInt();
                    String message = message(body);
                    if (status != 0) {
                        error(callback, status, message);
                        return;
                    }
                    JsonElement result = body.has("result") ? body.get("result") : JsonNull.INSTANCE;
                    new Handler(Looper.getMainLooper()).post(() -> callback.onResponse(message, result));
                } catch (IOException | RuntimeException e) {
                    error(callback, -1, String.valueOf(e.getMessage()));
                } finally {
                    response.close();
                }
            }
        });
        return (String) request.tag();
    }

    private static String message(JsonObject body) {
        return body.has("message") && !body.get("message").isJsonNull() ? body.get("message").getAsString() : "";
    }

    private void error(HttpCallback callback, int code, String msg) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onError(msg, new HttpException(code, msg)));
    }

    private Response intercept(Interceptor.Chain chain) throws IOException {
        String token = SharedPrefUtils.getToken();
        Response response = chain.proceed(withToken(chain.request(), token));
        if (response.code() == 401 && !TextUtils.isEmpty(token)) {
            if (refreshToken(token)) {
                response.close();
                return chain.proceed(withToken(chain.request(), SharedPrefUtils.getToken()));
            }
            tokenRefused();
        } else if (response.code() == 403) {
            tokenRefused();
        }
        return response;
    }

    private Request withToken(Request request, String token) {
        return TextUtils.isEmpty(token) ? request : request.newBuilder().header("Authorization", token).build();
    }

    /**
     * POST /authserver/auth/resettoken {openId, timestamp, code = hmacSha1(userSecret, openId + timestamp)}
     * and store result.token. One refresh at a time: a caller that finds the token already changed
     * just retries with it.
     */
    private synchronized boolean refreshToken(String refusedToken) {
        if (!refusedToken.equals(SharedPrefUtils.getToken())) {
            return true;
        }
        String openId = SharedPrefUtils.getUserUuid();
        String secret = SharedPrefUtils.getUserSecret();
        if (TextUtils.isEmpty(openId) || TextUtils.isEmpty(secret)) {
            return false;
        }
        long timestamp = System.currentTimeMillis();
        JsonObject req = new JsonObject();
        req.addProperty("openId", openId);
        req.addProperty("timestamp", timestamp);
        req.addProperty("code", SignUtil.hamcSha1(secret.getBytes(), (openId + timestamp).getBytes()));
        Request request = new Request.Builder().url(UrlUtils.assemblePostUrl("/authserver/auth/resettoken"))
                .post(RequestBody.create(JSON, req.toString())).build();
        try (Response response = plainClient.newCall(request).execute()) {
            JsonObject body = JsonParser.parseString(response.body().string()).getAsJsonObject();
            if (!response.isSuccessful() || body.get("status").getAsInt() != 0) {
                return false;
            }
            String token = body.getAsJsonObject("result").get("token").getAsString();
            SharedPrefUtils.saveToken(token);
            return !TextUtils.isEmpty(token);
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    private void tokenRefused() {
        if (interceptor != null) {
            new Handler(Looper.getMainLooper()).post(interceptor::refreshTokenFailed);
        }
    }
}
