/*
 * Binds product entries to rows showing the product icon and the localized product name with the
 * device id in brackets.
 */
package com.gartara.jhome.adpter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cc.lormerel.lib.http.model.ProductResultBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gartara.jhome.R;
import com.gartara.jhome.utils.ImageLoader;

import java.util.List;

public class BleAdapter extends BaseQuickAdapter<ProductResultBean.ContentBean, BaseViewHolder>{

    public BleAdapter(int layoutResId, @Nullable List<ProductResultBean.ContentBean> data) {
        super(layoutResId, data);
    }

    public BleAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, ProductResultBean.ContentBean item) {
        TextView tvName=holder.getView(R.id.tv_name);
        ImageView ivIcon=holder.getView(R.id.ivIcon);
        // For name Lamp and device id AB12, the row reads Lamp (AB12).
        tvName.setText(String.format("%s (%s)",item.getLocaleProductName(getContext()),item.getDeviceId()));
        ImageLoader.loadImage(getContext(),item.getProductIcon(),ivIcon);
    }
}
