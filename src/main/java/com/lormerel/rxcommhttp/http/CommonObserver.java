/*
 * Turns RxJava stream errors into one onXJError call plus a toast, so subclasses only supply
 * onNext and onXJError. Business errors go through ErrorUtil, HTTP errors try to parse the error
 * body into an ErrorModel, and any other error gets an empty model.
 */
package com.lormerel.rxcommhttp.http;

import com.lormerel.rxcommhttp.R;
import com.lormerel.rxcommhttp.bean.ErrorModel;
import com.lormerel.rxcommhttp.util.GsonUtils;
import com.lormerel.rxcommhttp.util.ToastUtils;

import io.reactivex.observers.ResourceObserver;

import retrofit2.HttpException;

public abstract class CommonObserver<T> extends ResourceObserver<T> {


    public abstract void onXJError(ErrorModel model);

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof ApiException) {
            ErrorUtil.showError(e);
            // ErrorUtil has already shown a code-specific toast, so this branch adds no
            // service_error toast.
            onXJError(new ErrorModel());
        } else if (e instanceof HttpException) {
            ErrorModel errorModel = null;
            try {
                // Reads the error body once; if the response has no body, or JSON parsing fails,
                // an empty ErrorModel is passed to onXJError instead.
                String errBody = ((HttpException) e).response().errorBody().string();
                errorModel=GsonUtils.fromJson(errBody,ErrorModel.class);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            if (errorModel == null) {
                errorModel = new ErrorModel();
            }
            onXJError(errorModel);
            // The toast is requested after onXJError returns, so subclass handling runs first.
            ToastUtils.showShort(R.string.service_error);
        } else {
            onXJError(new ErrorModel());
            ToastUtils.showShort(R.string.service_error);
        }


    }

}
