/*
 * Binds a sectioned product list in which each ProductSection is either a category header or a
 * product row. The base section adapter calls convertHeader for header items and convert for
 * product rows.
 */
package com.gartara.jhome.adpter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gartara.jhome.R;
import com.gartara.jhome.model.Http.ProductSection;
import com.gartara.jhome.utils.ImageLoader;

import java.util.List;

public class ProductSectionAdapter extends BaseSectionQuickAdapter<ProductSection, BaseViewHolder> {

    public ProductSectionAdapter(int layoutResId, int sectionHeadResId, List<ProductSection> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductSection item) {
        // A null item, or one without a product entity, is skipped, leaving the row's views
        // unchanged.
        if(item == null){
            return;
        }
        if(item.getProductEntity() == null){
            return;
        }
        helper.setText(R.id.name,item.getProductEntity().getProductName());
        ImageView icon = helper.getView(R.id.icon);
        ImageLoader.loadImage(getContext(), item.getProductEntity().getProductIcon(), icon);

    }

    @Override
    protected void convertHeader(BaseViewHolder helper, ProductSection item) {
        helper.setText(R.id.tv_product_category_name,item.getCategoryName());

    }
}
