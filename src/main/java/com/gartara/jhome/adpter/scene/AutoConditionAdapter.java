/*
 * Binds scene condition rows from the user's scene list, each shown with a fixed name and time
 * icon. The action text is the value stored under "pointTime" in the item's time-point condition
 * map.
 */
package com.gartara.jhome.adpter.scene;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cc.lormerel.lib.http.model.UserSceneListModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;
import com.gartara.jhome.R;

import java.util.List;

public class AutoConditionAdapter extends BaseQuickAdapter<UserSceneListModel.ContentBean.ConditionListBean, BaseViewHolder> {

    private List<UserSceneListModel.ContentBean.ConditionListBean> mAttr;

    /**
     * 初始化布局
     *
     * @param layoutResId 单个条目布局
     */
    public AutoConditionAdapter(@LayoutRes int layoutResId, @Nullable List<UserSceneListModel.ContentBean.ConditionListBean> data) {
        // Builds the adapter over the given list, without registering any child-click view ids.
        super(layoutResId, data);
    }

    public AutoConditionAdapter(@LayoutRes int layoutResId) {
        // Registers the name, content, right and delete views, so clicks on them reach the
        // adapter's child click listener.
        super(layoutResId);
        addChildClickViewIds(R.id.tvDeviceName);
        addChildClickViewIds(R.id.content);
        addChildClickViewIds(R.id.right);
        addChildClickViewIds(R.id.tvDelete);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, UserSceneListModel.ContentBean.ConditionListBean item) {
        TextView tvDeviceName = holder.getView(R.id.tvDeviceName);
        TextView tvDeviceAction = holder.getView(R.id.tvDeviceAction);
        TextView tvStatus = holder.getView(R.id.tvStatus);
        ImageView ivDeviceIcon = holder.getView(R.id.ivDeviceIcon);
        tvDeviceName.setText(getContext().getString(R.string.auto_time));
        ivDeviceIcon.setImageResource(R.drawable.icon_point_intime);
        // A deleted item has its row's swipe menu layout reset to its default state.
        if (item.isDelete()) {
            EasySwipeMenuLayout content = holder.getView(R.id.es);
            content.resetStatus();
        }

        // String.valueOf turns the map value into text; a missing "pointTime" key gives the text
        // "null".
        tvDeviceAction.setText(String.valueOf(item.getTimePointCondition().get("pointTime")));
    }

}
