/*
 * Binds each product result entry into a row that shows its icon and a label combining the
 * localized product name with the device id.
 */
package com.gartara.jhome.adpter;

import android.widget.ImageView;
import android.widget.TextView;

import cc.lormerel.lib.http.model.ProductResultBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gartara.jhome.R;
import com.gartara.jhome.utils.ImageLoader;

import java.util.List;

public class ProductListAdapter extends BaseQuickAdapter<ProductResultBean.ContentBean, BaseViewHolder> {

    public ProductListAdapter(int layoutResId, List<ProductResultBean.ContentBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ProductResultBean.ContentBean item) {
        ImageView img = (ImageView) helper.getView(R.id.icon);
        TextView name = (TextView) helper.getView(R.id.name);

        ImageLoader.loadImage(getContext(), item.getProductIcon(), img);
        // The label is built as "name (id)", so a product named Lamp with device id 42 shows Lamp
        // (42).
        name.setText(String.format("%s (%s)", item.getLocaleProductName(getContext()), item.getDeviceId()));
    }

}
