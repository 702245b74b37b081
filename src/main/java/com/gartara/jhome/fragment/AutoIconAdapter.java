/*
 * Binds AutoIcon items into an icon grid. Remote images are loaded from their URLs, and local
 * drawables are tinted with the primary colour.
 */
package com.gartara.jhome.fragment;

import android.content.res.ColorStateList;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gartara.jhome.R;
import com.gartara.jhome.utils.ImageLoader;

import java.util.List;

public class AutoIconAdapter extends BaseQuickAdapter<AutoIcon, BaseViewHolder> {
    public AutoIconAdapter(int layoutResId, @Nullable List<AutoIcon> data) {
        super(layoutResId, data);
    }

    public AutoIconAdapter(int layoutResId) {
        super(layoutResId);
        // Only this constructor registers ivOpen as a child click view.
        addChildClickViewIds(R.id.ivOpen);
    }

    @Override
    protected void convert(BaseViewHolder holder, AutoIcon autoIcon) {

        ImageView imageView=holder.getView(R.id.icon);
        // Any value whose text starts with "http" is treated as a URL. Anything else must be an
        // Integer drawable id, so a null icon or any other type fails at the cast.
        if(String.valueOf(autoIcon.getIcon()).startsWith("http")){
            ImageLoader.loadImage(getContext(),String.valueOf(autoIcon.getIcon()),imageView);
        }else{
            imageView.setImageResource((Integer)autoIcon.getIcon());
            imageView.setImageTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.colorPrimary)));
        }

    }
}
