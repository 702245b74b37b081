/*
 * Base for view models that report failures through one error channel. Each instance creates its
 * own single-event error stream, and subclasses hand it to their repositories so request errors
 * reach the screen that observes this view model. It also exposes the application as a context and
 * offers a helper that builds view models.
 */
package com.gartara.jhome.data;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.gartara.jhome.MyApplication;
import com.gartara.jhome.model.Http.ErrorBean;
import com.orhanobut.logger.Logger;

/**
 * @desc 定义的基类
 */
public abstract class BaseNewViewModel extends ViewModel {

    private SingleLiveEvent<ErrorBean> mErrorLiveData;

    public BaseNewViewModel() {
        mErrorLiveData = new SingleLiveEvent<>();
        Logger.d("oncreate1:" + mErrorLiveData.toString());
    }

    public Application getContext() {
        return MyApplication.getInstance();
    }

    public SingleLiveEvent<ErrorBean> getErrorMsgLiveData() {
        return mErrorLiveData;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }

    /**
     * Each call builds a new AndroidViewModelFactory and a fresh instance of the given class. That
     * instance is not held by any ViewModelStore, so repeated calls never return the same object.
     */
    public static ViewModel ObserverCreate(ViewModel viewModell, Class tClass) {

        return new ViewModelProvider.AndroidViewModelFactory(MyApplication.getInstance()).create(tClass);

    }




}
