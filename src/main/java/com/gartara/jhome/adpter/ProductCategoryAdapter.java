/*
 * Renders a list of product categories in which one row, the one at currentPosition, is
 * highlighted. setCurrentPosition stores the new index and rebinds every row, so convert repaints
 * the old selection as normal and the new one as highlighted. Each row gets its name set and its
 * icon loaded and tinted, but the icon view is always hidden and the mark line is gone in both
 * states.
 */
package com.gartara.jhome.adpter;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gartara.jhome.R;
import com.gartara.jhome.model.Http.ProductCategoryEntity;
import com.gartara.jhome.utils.ImageLoader;

import java.util.List;

public class ProductCategoryAdapter extends BaseQuickAdapter<ProductCategoryEntity, BaseViewHolder> {

    /**
     * Starts at 0, so the first row is highlighted before any selection is made.
     */
    private int currentPosition = 0;

    public ProductCategoryAdapter(int layoutResId, List<ProductCategoryEntity> data) {
        super(layoutResId, data);
    }

    public void setCurrentPosition(int position) {
        currentPosition = position;
        // A full rebind is needed because two rows change: the previous highlight and the new one.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, final ProductCategoryEntity item) {
        LinearLayout category_linear = (LinearLayout) helper.getView(R.id.category_linear);
        ImageView category_icon = (ImageView) helper.getView(R.id.category_icon);
        TextView category_name = (TextView) helper.getView(R.id.category_name);
        TextView mark_line = (TextView) helper.getView(R.id.mark_line);

        ImageLoader.loadImage(getContext(), item.getCategoryIcon(), category_icon);

        category_name.setText(item.getCategoryName());

        category_icon.setVisibility(View.GONE);

        // Compares against the holder's adapter position. For example, after
        // setCurrentPosition(2), row 2 gets a white background and accent-coloured text, while
        // every other row gets the app background and black text.
        if (helper.getAdapterPosition() == currentPosition) {
            category_linear.setBackgroundColor(ContextCompat.getColor(this.getContext(), R.color.white));

            category_icon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this.getContext(), R.color.colorAccent)));
            category_icon.setImageTintMode(PorterDuff.Mode.SRC_IN);

            category_name.setTextColor(ContextCompat.getColor(this.getContext(), R.color.colorAccent));

            mark_line.setVisibility(View.GONE);
        }else {
            mark_line.setVisibility(View.GONE);
            category_linear.setBackgroundColor(ContextCompat.getColor(this.getContext(), R.color.app_bg));
            category_icon.setImageTintMode(PorterDuff.Mode.SRC_IN);

            category_icon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this.getContext(), R.color.black)));

            category_name.setTextColor(ContextCompat.getColor(this.getContext(), R.color.black));
        }


    }
}
