/*
 * Lists devices found by a scan, each row showing the device name and an icon loaded from its icon
 * URL.
 */
package com.gartara.jhome.adpter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gartara.jhome.R;
import com.gartara.jhome.model.ScannedDeviceBean;
import com.gartara.jhome.utils.ImageLoader;

import java.util.List;

public class ScannedDeviceAdapter extends BaseQuickAdapter<ScannedDeviceBean, BaseViewHolder> {

    public ScannedDeviceAdapter(int layoutResId, List<ScannedDeviceBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ScannedDeviceBean item) {
        // A null entry is skipped, so the row keeps whatever text and image it already holds.
        if(item == null){
            return;
        }
        helper.setText(R.id.tv_product_name,item.getName());

        ImageView icon = helper.getView(R.id.iv_product_icon);
        ImageLoader.loadImage(getContext(), item.getIconUrl(), icon);

    }

}
