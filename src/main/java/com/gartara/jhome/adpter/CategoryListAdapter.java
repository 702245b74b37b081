/*
 * Binds category entries to rows where the row at currentPosition gets a white background with a
 * primary-colored icon and name. All other rows use the app background and black.
 * setCurrentPosition only records the index; rows change style when they are bound again.
 */
package com.gartara.jhome.adpter;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cc.lormerel.lib.http.model.CategoryResultBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gartara.jhome.R;
import com.gartara.jhome.utils.ImageLoader;

import java.util.List;

public class CategoryListAdapter extends BaseQuickAdapter<CategoryResultBean.ListBean,BaseViewHolder>{
    /**
     * Starts at 0, so the first row is highlighted until another index is set.
     */
    private int currentPosition=0;
    public CategoryListAdapter(int layoutResId, @Nullable List<CategoryResultBean.ListBean> data) {
        super(layoutResId,data);
    }

    /**
     * There is no notify call here; the caller must refresh the adapter for the new highlight to
     * appear.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    @Override
    protected void convert(BaseViewHolder holder, CategoryResultBean.ListBean item) {
        LinearLayout categoryLinear = holder.getView(R.id.category_linear);
        ImageView ivIcon = holder.getView(R.id.category_icon);
        TextView tvName = holder.getView(R.id.category_name);
        TextView markLine = holder.getView(R.id.mark_line);

        ImageLoader.loadImage(getContext(),item.getCategoryIcon(),ivIcon);
        tvName.setText(item.getLocaleCategoryName(getContext()));
        // Compares the holder's adapter position, not the item, so the highlight stays on an index
        // even when the data changes.
        if (holder.getAdapterPosition()==currentPosition){
            categoryLinear.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.white));
            ivIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(),R.color.colorPrimary)));
            // SRC_IN keeps the icon's shape and replaces its colors with the tint.
            ivIcon.setImageTintMode(PorterDuff.Mode.SRC_IN);
            tvName.setTextColor(ContextCompat.getColor(getContext(),R.color.colorPrimary));
            markLine.setVisibility(View.GONE);
        }else {
            markLine.setVisibility(View.GONE);
            categoryLinear.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.app_bg));
            ivIcon.setImageTintMode(PorterDuff.Mode.SRC_IN);
            ivIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(),R.color.black)));
            tvName.setTextColor(ContextCompat.getColor(getContext(),R.color.black));
        }
    }

}
