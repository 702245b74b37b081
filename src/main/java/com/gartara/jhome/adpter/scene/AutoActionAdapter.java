/*
 * Binds scene action rows: each ActionListBean shows its localized device name, its product icon
 * and its action text. When the item's status is -1, the text becomes the deleted-device tip in
 * red. Otherwise the view's original colors, saved in its tag, are restored.
 */
package com.gartara.jhome.adpter.scene;

import android.content.res.ColorStateList;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cc.lormerel.lib.http.model.SceneEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;
import com.gartara.jhome.R;
import com.gartara.jhome.utils.ImageLoader;

import java.util.List;

public class AutoActionAdapter extends BaseQuickAdapter<SceneEntity.ActionListBean, BaseViewHolder> {


    /**
     * 初始化布局
     *
     * @param layoutResId 单个条目布局
     */

    public AutoActionAdapter(int layoutResId, @Nullable List<SceneEntity.ActionListBean> data) {
        // Unlike the single-argument constructor, this one registers no child-click view ids.
        super(layoutResId, data);
    }

    public AutoActionAdapter(@LayoutRes int layoutResId) {
        // Registers the name, content, right and delete views, so clicks on them reach the child
        // click listener.
        super(layoutResId);
        addChildClickViewIds(R.id.tvDeviceName);
        addChildClickViewIds(R.id.content);
        addChildClickViewIds(R.id.right);
        addChildClickViewIds(R.id.tvDelete);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SceneEntity.ActionListBean item) {
        TextView tvDeviceName = holder.getView(R.id.tvDeviceName);
        TextView tvDeviceAction = holder.getView(R.id.tvDeviceAction);
        TextView tvStatus = holder.getView(R.id.tvStatus);
        ImageView ivDeviceIcon = holder.getView(R.id.ivDeviceIcon);
        tvDeviceName.setText(item.getLocaleDeviceName(getContext()));
        // For a deleted item, the row's swipe menu layout is reset to its default state.
        if (item.isDelete()) {
            EasySwipeMenuLayout content = holder.getView(R.id.es);
            content.resetStatus();
        }


        tvDeviceAction.setText(item.actionContext(getContext()));
        // The first bind of a view stores its current text colors under the tvDeviceAction id,
        // before this adapter has set any color on it.
        if (tvDeviceAction.getTag(R.id.tvDeviceAction) == null) {
            tvDeviceAction.setTag(R.id.tvDeviceAction, tvDeviceAction.getTextColors());
        }

        if (item.getStatus() != null && item.getStatus()== -1){   //删除设备
            tvDeviceAction.setText(getContext().getResources().getString(R.string.device_delete_tip));
            tvDeviceAction.setTextColor(ContextCompat.getColor(getContext(),R.color.red));
        } else {
            // Restores the stored colors, so a recycled view that showed a deleted device in red
            // returns to its default color.
            tvDeviceAction.setTextColor((ColorStateList) tvDeviceAction.getTag(R.id.tvDeviceAction));
        }

        ImageLoader.loadImage(getContext(), item.getProductIcon(), ivDeviceIcon);
    }

}
