/*
 * Stores a header flag, a ProductEntity and a category name for one row of a JSectionEntity-based
 * list. All three values are fixed at construction and have no setters.
 */
package com.gartara.jhome.model.Http;

import com.chad.library.adapter.base.entity.JSectionEntity;

public class ProductSection extends JSectionEntity {
    private boolean isHeader;
    private ProductEntity mProductEntity;
    private String mCategoryName;

    public ProductSection(boolean isHeader, ProductEntity productEntity, String categoryName) {
        this.isHeader = isHeader;
        this.mProductEntity = productEntity;
        this.mCategoryName = categoryName;
    }

    public ProductEntity getProductEntity() {
        return mProductEntity;
    }

    public String getCategoryName() {
        return mCategoryName;
    }

    /**
     * This returns the flag passed to the constructor; nothing checks it against which of the
     * other two values is null.
     */
    @Override
    public boolean isHeader() {
        return isHeader;
    }
}
