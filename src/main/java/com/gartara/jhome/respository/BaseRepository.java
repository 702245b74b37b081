/*
 * Shares one error LiveData across a repository's requests; the callback base below turns HTTP
 * failures into ErrorBean values posted there.
 */
package com.gartara.jhome.respository;

import androidx.lifecycle.MutableLiveData;

import cc.lormerel.lib.http.core.HttpException;
import cc.lormerel.lib.http.core.HttpModelCallback;

import com.gartara.jhome.model.Http.ErrorBean;
import com.gartara.jhome.utils.LogUtil;

public class BaseRepository {
    protected final MutableLiveData<ErrorBean> mErrorLiveData;

    public BaseRepository(MutableLiveData<ErrorBean> errorLiveData) {
        mErrorLiveData = errorLiveData;
    }

    abstract class AppHttpModelCallback<T> extends HttpModelCallback<T> {

        @Override
        public void onError(String tag, HttpException e) {
            LogUtil.e("on http request error: " + e.toString());
            ErrorBean error = new ErrorBean(e.getMsg());
            error.setCode(e.getCode());
            // Subclasses that override onError without calling super bypass this post, so their
            // failures never reach the error LiveData.
            mErrorLiveData.setValue(error);
        }
    }

}
