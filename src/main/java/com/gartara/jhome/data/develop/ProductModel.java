/*
 * View model for the product catalogue. It asks a product repository for the category list and for
 * product lists by category, with a separate request and result stream for BLE products. The list
 * methods return nothing: results arrive on the repository's productLiveData and
 * bleProductLiveData, which the getters hand out. Errors go to this model's error stream.
 */
package com.gartara.jhome.data.develop;

import androidx.lifecycle.MutableLiveData;

import cc.lormerel.lib.http.model.CategoryResultBean;
import cc.lormerel.lib.http.model.ProductResultBean;

import com.gartara.jhome.data.BaseNewViewModel;
import com.gartara.jhome.data.SingleLiveEvent;
import com.gartara.jhome.respository.ProductRepository;

public class ProductModel extends BaseNewViewModel {
    private final ProductRepository mProductRepository;

    public  ProductModel(){
        mProductRepository =new ProductRepository(getErrorMsgLiveData());
    }


    public SingleLiveEvent<CategoryResultBean> getCategoryList(){

        return mProductRepository.getCategoryList();

    }


    public void getProductList(String category){



            mProductRepository.getProductList(category);


    }

    public void getBleProductList(String category){
        mProductRepository.getBleProductList(category);


    }

    public MutableLiveData<ProductResultBean> getProductLiveData(){
        return mProductRepository.productLiveData;
    }
    public MutableLiveData<ProductResultBean> getBleProductLiveData(){
        return mProductRepository.bleProductLiveData;
    }
}
