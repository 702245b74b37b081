/*
 * Binds scene attribute entries to rows showing their localized name. The row whose id matches the
 * attribute of the action held in DeviceAttrActivity's static fields is colored in the primary
 * color.
 */
package com.gartara.jhome.adpter;

import android.content.res.ColorStateList;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cc.lormerel.lib.http.model.SceneAttrBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gartara.jhome.R;
import com.gartara.jhome.activity.scene.DeviceAttrActivity;

import java.util.List;

public class DeviceAttrAdapter extends BaseQuickAdapter<SceneAttrBean.ContentBean, BaseViewHolder> {

    public DeviceAttrAdapter(int layoutResId, @Nullable List<SceneAttrBean.ContentBean> data) {
        super(layoutResId, data);
    }

    public DeviceAttrAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, SceneAttrBean.ContentBean item) {

        TextView tvName=holder.getView(R.id.tvName);
        tvName.setText(item.getLocaleAutoName(getContext()));
        ColorStateList defaultColors = (ColorStateList) tvName.getTag(R.id.tvName);
        if (defaultColors == null) {
            defaultColors = tvName.getTextColors();
            tvName.setTag(R.id.tvName, defaultColors);
        }
        tvName.setTextColor(defaultColors);
        // Reads static state from DeviceAttrActivity: action is consulted only when isCheck is
        // set, and its attribute id is unboxed with intValue. Item id 5 against attribute id 5
        // turns that row's name primary.
        if (DeviceAttrActivity.isCheck) {
            if (item.getId() == DeviceAttrActivity.action.getSceneAttributeId().intValue()) {
                tvName.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            }
        }
    }
}
