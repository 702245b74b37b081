/*
 * Loads product categories and builds a sectioned product list for one parent category.
 * getProductCategoriesByParentId caches the full category list and returns only children of the
 * given parent; getSelectedProductSections reads that cache, so it must be called after the
 * category request has succeeded. Sections are published through mProductSectionsLiveData, which
 * getProductSections exposes.
 */
package com.gartara.jhome.respository;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cc.lormerel.lib.http.XJApiManager;

import com.gartara.jhome.model.Http.ErrorBean;
import com.gartara.jhome.model.Http.ProductCategoryEntity;
import com.gartara.jhome.model.Http.ProductCategoryResult;
import com.gartara.jhome.model.Http.ProductEntity;
import com.gartara.jhome.model.Http.ProductResult;
import com.gartara.jhome.model.Http.ProductSection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ProductDataRepository extends BaseRepository {

    private final MutableLiveData<List<ProductSection>> mProductSectionsLiveData = new MutableLiveData<>();

    /**
     * Full, unfiltered category list from the last successful category request; null until then.
     */
    private List<ProductCategoryEntity> mProductCategoryEntities;

    public ProductDataRepository(MutableLiveData<ErrorBean> errorLiveData) {
        super(errorLiveData);
    }

    public LiveData<List<ProductCategoryEntity>> getProductCategoriesByParentId(int parentId) {
        final MutableLiveData<List<ProductCategoryEntity>> listLiveData = new MutableLiveData<>();
        XJApiManager.getInstance().getProductCategory(new AppHttpModelCallback<ProductCategoryResult>() {
            @Override
            public void onSuccess(String tag, ProductCategoryResult productCategoryResult) {
                // Copied before filtering because the loop below removes entries from the response
                // list itself; the copy keeps every category for getSelectedProductSections.
                mProductCategoryEntities = new ArrayList<>(productCategoryResult.getList());
                Iterator<ProductCategoryEntity> iter = productCategoryResult.getList().iterator();
                while (iter.hasNext()) {
                    ProductCategoryEntity entity = iter.next();
                    if (entity.getParentId() != parentId) {
                        iter.remove();
                    }
                }

                listLiveData.setValue(productCategoryResult.getList());

            }
        });
        return listLiveData;


    }

    public LiveData<List<ProductSection>> getProductSections() {
        return mProductSectionsLiveData;
    }

    /**
     * The result arrives in mProductSectionsLiveData; nothing is posted when no cached category
     * has this parent id.
     */
    public void getSelectedProductSections(int parentId) {

        final Map<String, ProductCategoryEntity> categoryEntityHashSet = new HashMap<>();

        StringBuilder stringBuilder = new StringBuilder();
        for (ProductCategoryEntity entity : mProductCategoryEntities) {
            if (entity.getParentId() == parentId) {
                stringBuilder.append(entity.getId());
                stringBuilder.append(",");
                categoryEntityHashSet.put("" + entity.getId(), entity);
            }
        }

        // An empty builder means no category matched; any match adds at least one digit plus a
        // comma, so the length is then at least 2.
        if (stringBuilder.length() < 2) {
            return;
        }
        // Drops the trailing comma, e.g. ids 3 and 5 give "3,5," and then "3,5".
        final String categoryIds = stringBuilder.substring(0, stringBuilder.length() - 1);

        XJApiManager.getInstance().getProductList(categoryIds, new AppHttpModelCallback<ProductResult>() {
            @Override
            public void onSuccess(String tag, ProductResult productResult) {
                List<ProductSection> productSections = new ArrayList<>();
                // Sections follow category order: for "3,5" the list is header 3, products with
                // main category 3, header 5, products with main category 5. A product whose main
                // category is not in the list appears nowhere.
                for (String id : TextUtils.split(categoryIds, ",")) {
                    productSections.add(new ProductSection(true, null, categoryEntityHashSet.get(id).getCategoryName()));

                    for (ProductEntity productEntity : productResult.getContent()) {
                        if (id.equals("" + productEntity.getMainCategoryId())) {
                            productSections.add(new ProductSection(false, productEntity, ""));
                        }
                    }
                }

                mProductSectionsLiveData.setValue(productSections);
            }
        });
    }
}
