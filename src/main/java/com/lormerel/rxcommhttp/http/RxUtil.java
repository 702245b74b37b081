/*
 * Provides RxJava ObservableTransformers to apply with compose to Retrofit observables. One moves
 * subscription onto the IO scheduler and delivery onto the Android main thread. The other two
 * unwrap the BaseModel envelope: status 0 counts as success, and any other status becomes an
 * ApiException that carries the model's message and status, so subscribers see server-side
 * failures in onError rather than onNext.
 */
package com.lormerel.rxcommhttp.http;

import com.lormerel.rxcommhttp.bean.BaseModel;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class RxUtil {

    public static <T> ObservableTransformer<T, T> rxSchedulerHelper() {    //compose简化线程
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> observable) {
                // The request runs on the IO pool, while onNext and onError arrive on the UI
                // thread, where subscribers can touch views.
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * 格式化返回数据
     * @param <T>
     * @return
     */
    public static <T> ObservableTransformer<BaseModel<T>, T> handleResult() {   //compose判断结果
        return new ObservableTransformer<BaseModel<T>, T>() {
            @Override
            public ObservableSource<T> apply(Observable<BaseModel<T>> httpResponseObservable) {
                return httpResponseObservable.flatMap(new Function<BaseModel<T>, Observable<T>>() {
                    @Override
                    public Observable<T> apply(BaseModel<T> tBaseModel) {
                        // Success also needs a non-null result, so a status 0 reply with no result
                        // still ends in an ApiException; endpoints that return no payload pass
                        // through handleResponse instead.
                        if (tBaseModel.getStatus() == 0/*code*/ && tBaseModel.getResult() != null) {
                            // Because T is generic here, the compiler picks the single-value
                            // createData overload even when the result is a list.
                            return createData(tBaseModel.getResult());
                        } else {
                            // A reply with status 1001 and message "x", for example, becomes
                            // ApiException("x", 1001), and the stream ends with that error.
                            return Observable.error(new ApiException(tBaseModel.getMessage(), tBaseModel.getStatus()));
                        }
                    }
                });
            }
        };
    }


    /**
     * 格式化返回数据
     */
    public static ObservableTransformer<BaseModel, Boolean> handleResponse() {   //compose判断结果
        return new ObservableTransformer<BaseModel, Boolean>() {
            @Override
            public ObservableSource<Boolean> apply(Observable<BaseModel> httpResponseObservable) {
                return httpResponseObservable.flatMap(new Function<BaseModel, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> apply(BaseModel response) {
                        // Only the status is checked and the result is ignored, so success emits a
                        // single true.
                        if (response.getStatus() == 0/*code*/) {
                            return Observable.just(true);
                        } else {
                            return Observable.error(new ApiException(response.getMessage(), response.getStatus()));
                        }
                    }

                });
            }
        };
    }

    /***
     * 转换
     * @param t
     * @param <T>
     * @return
     */
    private static <T> Observable<T> createData(final T t) {
        // Emits the value once and then completes; an exception thrown by a downstream onNext is
        // passed to onError instead of escaping subscribe.
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter) {
                try {
                    emitter.onNext(t);
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        });
    }
    /***
     * 转换
     * @param ts
     * @param <T>
     * @return
     */
    private static <T> Observable<List<T>> createData(final List<T> ts) {
        return Observable.create(new ObservableOnSubscribe<List<T>>() {
            @Override
            public void subscribe(ObservableEmitter<List<T>> emitter) {
                try {
                    emitter.onNext(ts);
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        });
    }
}
