/*
 * Binds scene action rows: each AutoTest.ActionListBean supplies the device name, the action text
 * and the product icon, and a status of -1 replaces the action text with a red deleted-device
 * notice. Click handling stays with the caller, which receives clicks on the child views
 * registered by the layout-only constructor.
 */
package com.gartara.jhome.activity.scene;

import android.content.res.ColorStateList;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;
import com.gartara.jhome.R;
import com.gartara.jhome.utils.ImageLoader;
import com.lormerel.rxcommhttp.bean.UserSceneListModel;
import com.lormerel.rxcommhttp.bean.auto.AutoTest;

import java.util.List;

public class ActionAdapter extends BaseQuickAdapter<AutoTest.ActionListBean, BaseViewHolder> {

    private List<UserSceneListModel.ContentBean.ActionListBean> mAttr;

    /**
     * This constructor registers no child click ids, so rows built with it report no child clicks.
     * AddTestActivity uses the other constructor.
     */
    public ActionAdapter(int layoutResId, @Nullable List<AutoTest.ActionListBean> data) {
        super(layoutResId, data);
    }

    public ActionAdapter(int layoutResId) {
        super(layoutResId);
        // These are the ids AddTestActivity's child click listener tests: right and tvDelete
        // remove an action, and content opens it for editing.
        addChildClickViewIds(R.id.tvDeviceName);
        addChildClickViewIds(R.id.content);
        addChildClickViewIds(R.id.right);
        addChildClickViewIds(R.id.tvDelete);
    }

    @Override
    protected void convert(BaseViewHolder holder, AutoTest.ActionListBean item) {
        TextView tvDeviceName = holder.getView(R.id.tvDeviceName);
        TextView tvDeviceAction = holder.getView(R.id.tvDeviceAction);
        TextView tvDeviceStatus = holder.getView(R.id.tvStatus);
        ImageView ivDeviceIcon = holder.getView(R.id.ivDeviceIcon);

        tvDeviceName.setText(item.getDeviceName());
        // For items flagged isDelete, the row's swipe layout is reset on bind, so a holder reused
        // after a swipe-delete starts from its reset state.
        if (item.isDelete()) {
            EasySwipeMenuLayout easySwipeMenuLayout = holder.getView(R.id.es);
            easySwipeMenuLayout.resetStatus();
        }
        if (tvDeviceAction.getTag(R.id.tvDeviceAction) == null) {
            tvDeviceAction.setTag(R.id.tvDeviceAction, tvDeviceAction.getTextColors());
        }
        tvDeviceAction.setTextColor((ColorStateList) tvDeviceAction.getTag(R.id.tvDeviceAction));
        tvDeviceAction.setText(item.actionContext());
        if (item.getStatus() != null) {
            // A null status skips this check and keeps the actionContext text. Only -1 overrides
            // the text set just above and turns it red.
            if (item.getStatus() == -1) {
                tvDeviceAction.setText(getContext().getResources().getString(R.string.device_delete_tip));
                tvDeviceAction.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
            }
        }
        ImageLoader.loadImage(getContext(), item.getProductIcon(), ivDeviceIcon);
    }
}
