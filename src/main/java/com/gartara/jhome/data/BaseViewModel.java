/*
 * Common base for the network-backed view models in this package. Subclasses register each Rx
 * subscription through addSubscribe, and all of them are disposed together in onCleared. It also
 * exposes a state LiveData, a helper that pulls the status code out of an HTTP error body, and a
 * factory helper.
 */
package com.gartara.jhome.data;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import cn.hutool.core.io.resource.Resource;

import com.gartara.jhome.MyApplication;
import com.gartara.jhome.utils.GsonUtils;
import com.lormerel.rxcommhttp.bean.BaseModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.IOException;

import retrofit2.HttpException;

public class BaseViewModel extends ViewModel {
    private MutableLiveData<Resource> mStateLiveData = new MutableLiveData<>();
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * Every request subscription from the subclasses goes through here, so that onCleared can
     * dispose all of them at once.
     */
    protected void addSubscribe(Disposable disposable) {
        mCompositeDisposable.add(disposable);
    }

    /**
     * 用来处理UI加载状态、错误信息
     */
    public MutableLiveData<Resource> getState() {
        return mStateLiveData;
    }
    /**
     * This method assumes the throwable is a retrofit HttpException, and any other type throws
     * ClassCastException. It parses the error body as a BaseModel and returns its status. It
     * returns 0 when reading the body fails with an IOException.
     */
    protected int getResultCode(Throwable throwable){
        int errorCode=0;
        try{
            String errorString = ((HttpException) throwable).response().errorBody().string();
            BaseModel errorBean = GsonUtils.fromJson(errorString,BaseModel.class);
             errorCode = errorBean.getStatus();
        }catch (IOException e){
            e.printStackTrace();
        }
        return errorCode;
    }
    /**
     * The viewModel argument is not read. Each call asks the application-scoped
     * AndroidViewModelFactory for a new instance of modelClass, and that instance is not kept in
     * any ViewModelStore.
     */
    public static ViewModel ObserverCreate(ViewModel viewModel, Class modelClass) {
        //使用Application创建的AndroidViewModelFactory来创建ViewModel
        return new ViewModelProvider.AndroidViewModelFactory(MyApplication.getInstance()).create(modelClass);

    }
    @Override
    protected void onCleared() {
        super.onCleared();
        //ViewModel销毁时会执行，同时取消所有异步任务，防止内存泄漏
        mCompositeDisposable.clear();
    }
}
