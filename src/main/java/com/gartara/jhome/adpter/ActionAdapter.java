/*
 * Binds scene action entries to list rows showing device name, action description and product
 * icon. Rows for entries flagged as deleted get their swipe layout reset. Actions whose status is
 * -1 show a red deleted-device notice in place of the action text.
 */
package com.gartara.jhome.adpter;

import android.content.res.ColorStateList;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cc.lormerel.lib.http.model.SceneEntity;
import cc.lormerel.lib.http.model.UserSceneListModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;
import com.gartara.jhome.R;
import com.gartara.jhome.utils.ImageLoader;

import java.util.List;

public class ActionAdapter extends BaseQuickAdapter<SceneEntity.ActionListBean, BaseViewHolder> {
    private List<UserSceneListModel.ContentBean.ActionListBean> mAttr;

    /**
     * Unlike the layout-only constructor, this one registers no child click views.
     */
    public ActionAdapter(int layoutResId, @Nullable List<SceneEntity.ActionListBean> data) {
        super(layoutResId, data);
    }

    /**
     * Registers the name, content, right and delete views so taps on them reach the adapter's
     * child click listener.
     */
    public ActionAdapter(int layoutResId) {
        super(layoutResId);
        addChildClickViewIds(R.id.tvDeviceName);
        addChildClickViewIds(R.id.content);
        addChildClickViewIds(R.id.right);
        addChildClickViewIds(R.id.tvDelete);
    }


    @Override
    protected void convert(BaseViewHolder holder, SceneEntity.ActionListBean item) {

        TextView tvName = holder.getView(R.id.tvDeviceName);
        TextView tvAction = holder.getView(R.id.tvDeviceAction);
        TextView tvStatus = holder.getView(R.id.tvStatus);
        ImageView ivIcon = holder.getView(R.id.ivDeviceIcon);

        tvName.setText(item.getLocaleDeviceName(getContext()));
        // For an entry flagged as deleted, resets the row's swipe menu layout.
        if (item.isDelete()) {
            EasySwipeMenuLayout easySwipeMenuLayout = holder.getView(R.id.es);
            easySwipeMenuLayout.resetStatus();
        }
        tvAction.setText(item.actionContext(getContext()));
        if (tvAction.getTag(R.id.tvDeviceAction) == null) {
            tvAction.setTag(R.id.tvDeviceAction, tvAction.getTextColors());
        }
        tvAction.setTextColor((ColorStateList) tvAction.getTag(R.id.tvDeviceAction));
        // The null check comes first because unboxing a null status would throw. Status -1
        // overwrites the action text set just above.
        if (item.getStatus() != null && item.getStatus() == -1) {
            tvAction.setText(getContext().getResources().getString(R.string.device_delete_tip));
            tvAction.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
        }

        ImageLoader.loadImage(getContext(), item.getProductIcon(), ivIcon);

    }
}
