/*
 * Shows a list of devices for scene setup. Each row gets the device's localized name and its
 * product icon, which ImageLoader loads into the icon view.
 */
package com.gartara.jhome.adpter.scene;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cc.lormerel.lib.http.model.SceneDeviceBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gartara.jhome.R;
import com.gartara.jhome.utils.ImageLoader;

import java.util.List;

/**
 * @Description: 设备列表
 */
public class AutoDeviceListAdapter extends BaseQuickAdapter<SceneDeviceBean.ContentBean, BaseViewHolder> {


    /**
     * 初始化布局
     *
     * @param layoutResId 单个条目布局
     */
    public AutoDeviceListAdapter(@LayoutRes int layoutResId, @Nullable List<SceneDeviceBean.ContentBean> data) {
        // Builds the adapter over the given list; no child-click view ids are registered in either
        // constructor.
        super(layoutResId, data);

    }

    public AutoDeviceListAdapter(@LayoutRes int layoutResId) {
        // Starts the list with no data of its own; items can be supplied later through the base
        // adapter.
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SceneDeviceBean.ContentBean item) {
        TextView tvDeviceName = holder.getView(R.id.tvDeviceName);
        ImageView ivDeviceIcon = holder.getView(R.id.ivDeviceIcon);
        // The device name comes from getLocaleDeviceName with the adapter's context.
        tvDeviceName.setText(item.getLocaleDeviceName(getContext()));
        ImageLoader.loadImage(getContext(),item.getProductIcon(),ivDeviceIcon);
    }

}
