/*
 * Attaches the stored token as the Authorization header to each request and reacts to the reply
 * status: on 401 it refreshes the token under a class-wide lock and retries once, and on 403 it
 * clears the login. The refresh sends a signed request synchronously through a new
 * XJRetrofitComHelp client built for the auth server URL, then saves the new token through
 * RequestToken, the state every intercepting thread shares. A thread that gets 401 after another
 * thread has already replaced the token skips the refresh and retries with the newer token.
 */
package com.lormerel.rxcommhttp.http;

import android.text.TextUtils;

import com.lormerel.rxcommhttp.Impl.RxHttpImpl;
import com.lormerel.rxcommhttp.R;
import com.lormerel.rxcommhttp.bean.BaseModel;
import com.lormerel.rxcommhttp.bean.ResAuthTokenNew;
import com.lormerel.rxcommhttp.bean.TokenReq;
import com.lormerel.rxcommhttp.util.AppPreferencesHelper;
import cc.lormerel.lib.http.utils.SignUtil;
import com.lormerel.rxcommhttp.util.ToastUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * HTTP error interception, authentication code, subcontracting, forced update
 */
public class ResponseInterceptor implements Interceptor {

    private static final int AUTHORIZATION_INVALID = 401;
    private static final String Authorization = "Authorization";


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // Captured before the call and compared under the lock later to tell whether another
        // thread refreshed the token in the meantime.
        String token = RequestToken.getToken();

        setAuthHeader(builder, token);
        Response response = chain.proceed(builder.build());

        if (response.code() == AUTHORIZATION_INVALID) {
            // Locks the class rather than the instance because each XJRetrofitComHelp builds its
            // own interceptor, so this serializes refreshes across every client in the process.
            synchronized (ResponseInterceptor.class) {
                /**
                 * 避免一个线程刷新token之前，多个线程同时请求相同token，获取AUTHORIZATION_INVALID错误
                 * 获取synchronized锁的线程，通过判断前次请求的token，和当前存储的token是否不一致，不一致，表明token已刷新
                 * 省却频繁刷新过程
                 */

                /**
                 * token不等于空的判定
                 */
                String currentToken = RequestToken.getToken();
                // When no token is stored now, for example after a logout cleared it, no refresh
                // is tried and the 401 reaches the caller through the final return.
                if (currentToken != null && !TextUtils.isEmpty(currentToken)) {
                    // Equal tokens mean no other thread has refreshed yet, so this thread does it;
                    // a different token goes straight to the retry below.
                    if (currentToken.equals(token)) {
                        /**
                         * 后台status 401，状态码刷新是否成功
                         */
                        int code = refreshToken()/100;
                        // Integer division keeps the status class: 200 gives 2 and falls through
                        // to the retry with the saved token, 401 or 403 give 4 and log out, 500
                        // gives 5 and returns the original 401.
                        if (code == 2) {
                            /**
                             * 刷新成功，无提示
                             */
                        } else if (code == 4) {
                            /**
                             * refreshToken token 失效
                             * 踢下线
                             */
                            logout();
                            return response;
                        } else {
                            /**
                             * 其他刷新失败原因
                             */
                            return response;
                        }
                    }
                }

                // Read the token again after any refresh; if it is empty, the 401 is returned
                // as is.
                currentToken = RequestToken.getToken();
                if (!TextUtils.isEmpty(currentToken)) {
                    // header() replaces the stale Authorization value set before the first
                    // attempt.
                    setAuthHeader(builder, currentToken);
                    // The retry reuses the builder, so only the Authorization header changes; the
                    // first response is closed before it.
                    response.close();
                    Response retryResponse = chain.proceed(builder.build());

                    return retryResponse;
                }

            }
        } else if (response.code() == 403) {
            // The session is cleared, but the 403 response is still handed back to the caller.
            logout();
        }
        return response;
    }

    /**
     * A null or empty token leaves the request with no Authorization header; otherwise the bare
     * token is the header value, replacing any existing one.
     */
    private void setAuthHeader(Request.Builder builder, String token) {
        if (!TextUtils.isEmpty(token)) {
            builder.header(Authorization, String.format("%s", token));
        }
    }

    /**
     * Signs openId followed by the millisecond timestamp with the stored user secret, so openId
     * "u1" at 1234 signs "u11234", and returns the HTTP status code whether or not the body held a
     * token.
     */
    private int refreshToken() throws IOException {

        String openId = AppPreferencesHelper.getInstance().getUserId();
        long timestamp = System.currentTimeMillis();
        String value = openId + String.valueOf(timestamp);
        String code = SignUtil.hamcSha1(AppPreferencesHelper.getInstance().getUserSecret().getBytes(),
                value.getBytes());

        TokenReq str = new TokenReq();
        str.setOpenId(openId);
        str.setTimestamp(timestamp);
        str.setCode(code);

        // execute() blocks the calling thread while it holds the class lock, so other threads that
        // got 401 wait until the new token is saved.
        retrofit2.Response<BaseModel<ResAuthTokenNew>> execute = XJRetrofitComHelp
                .getInstance(RxHttpImpl.getInstance().getAuthServerUrl())
                .service()
                .refreshToken(str)
                .execute();
        BaseModel<ResAuthTokenNew> body = execute.body();
        ResAuthTokenNew result = body != null ? body.getResult() : null;
        // The token is only overwritten when a result is present, so a failed refresh keeps it.
        if (result != null) {
            RequestToken.saveToken(result.getToken());
        }
        return execute.code();
    }

    private void logout() {
        // Clears the stored login through RxHttpImpl before showing the message that asks the user
        // to log in again.
        RxHttpImpl.getInstance().logoutClear();


        ToastUtils.showShort(R.string.login_again);
    }
}
