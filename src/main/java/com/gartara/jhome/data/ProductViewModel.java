/*
 * Serves the product screens. It loads the main product categories and the product sections
 * through a product repository, tells that repository which category is selected, and exposes BLE
 * scan results from a device repository. Both repositories receive this view model's error stream,
 * so their failures surface through getErrorMsgLiveData().
 */
package com.gartara.jhome.data;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cc.lormerel.lib.ble.XJBleManager;

import com.gartara.jhome.model.Http.ProductCategoryEntity;
import com.gartara.jhome.model.Http.ProductSection;
import com.gartara.jhome.model.ScannedDeviceBean;
import com.gartara.jhome.respository.DeviceDataRepository;
import com.gartara.jhome.respository.ProductDataRepository;

import java.util.List;

public class ProductViewModel extends BaseNewViewModel {
    private final ProductDataRepository mProductDataRepository;
    private final DeviceDataRepository mDeviceDataRepository;

    public ProductViewModel() {
        mProductDataRepository=new ProductDataRepository(getErrorMsgLiveData());
        mDeviceDataRepository=new DeviceDataRepository(getErrorMsgLiveData());

    }

    public LiveData<List<ProductCategoryEntity>> getProductMainCategories(){

        // Categories with parent id 0 are requested as the main ones.
        return mProductDataRepository.getProductCategoriesByParentId(0);
    }


    public LiveData<List<ProductSection>> getProductSections(){
            return mProductDataRepository.getProductSections();
    }

    public void setSelectedCategory(int parentId) {

        // 通知 getSelectedProductSections 返回最新数据
        mProductDataRepository.getSelectedProductSections(parentId);
    }

    public MutableLiveData<List<ScannedDeviceBean>> getScannedBleDevices() {
        //发现设备
        return mDeviceDataRepository.getScannedBleDevices(0);
    }

    /**
     * Stops scanning on the shared BLE manager singleton. This class does not stop the scan when
     * it is cleared, so callers must call this themselves.
     */
    public void stopScan(){
        XJBleManager.getInstance().stopLeScan();
    }

}
