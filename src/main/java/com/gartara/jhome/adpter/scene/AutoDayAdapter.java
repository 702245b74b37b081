/*
 * Binds a list of AutoDay entries, showing each day's name and a check icon that is visible only
 * when the entry's checked flag is set.
 */
package com.gartara.jhome.adpter.scene;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gartara.jhome.R;
import com.gartara.jhome.model.scene.AutoDay;

import java.util.List;

public class AutoDayAdapter extends BaseQuickAdapter<AutoDay, BaseViewHolder> {


    /**
     * 初始化布局
     *
     * @param layoutResId 单个条目布局
     */
    public AutoDayAdapter(int layoutResId, @Nullable List<AutoDay> data) {
        super(layoutResId, data);
    }



    @Override
    protected void convert(@NonNull BaseViewHolder holder, AutoDay item) {
        TextView tvName = holder.getView(R.id.tvName);
        ImageView ivCheck = holder.getView(R.id.ivCheck);

        tvName.setText(item.getName());
        // Both branches set the icon's visibility, so a recycled row never keeps the check mark of
        // the day it showed before.
        if (item.checked) {
            ivCheck.setVisibility(View.VISIBLE);
        } else {
            ivCheck.setVisibility(View.GONE);
        }
    }

}
