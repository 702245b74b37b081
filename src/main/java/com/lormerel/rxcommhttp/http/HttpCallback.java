/*
 * Adapts a Retrofit callback for BaseModel responses into two hooks: onSuccess gets the unwrapped
 * result of a 200 response, and every other outcome reaches onError with the code "-2".
 */
package com.lormerel.rxcommhttp.http;

import com.orhanobut.logger.Logger;
import com.lormerel.rxcommhttp.bean.BaseModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class HttpCallback<T> implements Callback<BaseModel<T>> {

    public abstract void onSuccess(T model);

    public abstract void onError(String errorCode, String message);

    @Override
    public void onResponse(Call<BaseModel<T>> call, Response<BaseModel<T>> response) {
        // Only exactly 200 counts as success; a 201 or 204 is routed to onFailure with the raw
        // response text in its message.
        if (response.code() == 200) {
            onSuccess(response.body().getResult());
        } else {
            onFailure(call, new RuntimeException("response error,detail = " + response.raw().toString()));
        }
    }

    @Override
    public void onFailure(Call<BaseModel<T>> call, Throwable e) {
        onError("-2",e.getMessage());
        Logger.e(e.getMessage());
    }
}
