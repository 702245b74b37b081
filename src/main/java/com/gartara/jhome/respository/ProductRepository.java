/*
 * Exposes category, product list and single-product requests through public SingleLiveEvent
 * fields; each method starts a request and the matching field receives the response on success,
 * while failures go to the shared error event.
 */
package com.gartara.jhome.respository;

import cc.lormerel.lib.http.XJApiManager;
import cc.lormerel.lib.http.model.CategoryResultBean;
import cc.lormerel.lib.http.model.ProductResultBean;

import com.gartara.jhome.data.SingleLiveEvent;
import com.gartara.jhome.model.Http.ErrorBean;

public class ProductRepository extends BaseRepository {
    public SingleLiveEvent<CategoryResultBean> categoryLiveData = new SingleLiveEvent<>();
    public SingleLiveEvent<ProductResultBean> productLiveData = new SingleLiveEvent<>();
    public SingleLiveEvent<ProductResultBean> bleProductLiveData = new SingleLiveEvent<>();

    /**
     * The error event is a SingleLiveEvent passed where BaseRepository expects MutableLiveData, so
     * SingleLiveEvent must extend MutableLiveData.
     */
    public ProductRepository(SingleLiveEvent<ErrorBean> errorLiveData) {
        super(errorLiveData);
    }

    public SingleLiveEvent<CategoryResultBean> getCategoryList() {

        XJApiManager.getInstance().getCategoryList(new AppHttpModelCallback<CategoryResultBean>() {
            @Override
            public void onSuccess(String tag, CategoryResultBean categoryResultBean) {
                categoryLiveData.setValue(categoryResultBean);
            }
        });
        return categoryLiveData;
    }

    /**
     * No return value; observe productLiveData for the result.
     */
    public void getProductList(String categoryIds) {
        XJApiManager.getInstance().getProductList(categoryIds, new AppHttpModelCallback<ProductResultBean>() {
            @Override
            public void onSuccess(String tag, ProductResultBean productResultBean) {
                productLiveData.setValue(productResultBean);
            }
        });
    }

    /**
     * Fetches product info for one id into bleProductLiveData, kept apart from productLiveData so
     * the two requests do not overwrite each other's result.
     */
    public void getBleProductList(String id) {
        XJApiManager.getInstance().getProductInfo(id, new AppHttpModelCallback<ProductResultBean>() {
            @Override
            public void onSuccess(String tag, ProductResultBean productResultBean) {
                bleProductLiveData.setValue(productResultBean);
            }
        });
    }
}
