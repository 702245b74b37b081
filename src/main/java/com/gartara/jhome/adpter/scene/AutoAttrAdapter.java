/*
 * Binds the list of selectable scene attributes and highlights the one already chosen. The
 * highlight is read from static fields of AutoAttrActivity. autoType picks trigger (1), condition
 * (2) or action (any other value), isCheck turns the highlight on, and the matching object
 * supplies the selected scene attribute id. The name view's default colors are kept in its tag and
 * restored first, so only the matching row shows the primary color.
 */
package com.gartara.jhome.adpter.scene;

import android.content.res.ColorStateList;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cc.lormerel.lib.http.model.DeviceAttrModel;
import cc.lormerel.lib.http.model.SceneAttrBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gartara.jhome.R;
import com.gartara.jhome.activity.auto.AutoAttrActivity;
import com.gartara.jhome.model.scene.AttributeValue;

import java.util.List;
import java.util.Map;

public class AutoAttrAdapter extends BaseQuickAdapter<SceneAttrBean.ContentBean, BaseViewHolder> {

    private List<DeviceAttrModel.ContentBean> mAttr;

    /**
     * 初始化布局
     *
     * @param layoutResId 单个条目布局
     */
    public AutoAttrAdapter(@LayoutRes int layoutResId, @Nullable List<SceneAttrBean.ContentBean> data) {
        super(layoutResId, data);

    }

    public AutoAttrAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    private AttributeValue attributeValue;
    private Map tempMap;

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SceneAttrBean.ContentBean item) {


        TextView tvName = holder.getView(R.id.tvName);
        tvName.setText(item.getLocaleAutoName(getContext()));
        // The first bind stores the view's own colors under the tvName id; the instanceof check
        // also skips anything other than a ColorStateList already held there.
        if (!(tvName.getTag(R.id.tvName) instanceof ColorStateList)) {
            tvName.setTag(R.id.tvName, tvName.getTextColors());
        }
        // Resets to the stored default before any highlight, so a recycled row that was
        // highlighted loses the color.
        tvName.setTextColor((ColorStateList) tvName.getTag(R.id.tvName));
        //1触发 2条件 其他任务（执行）
        if (AutoAttrActivity.autoType == 1) {
            // Highlights the row when a selection exists and its id equals the trigger's selected
            // scene attribute id; the condition and action branches do the same with their own
            // objects.
            if (AutoAttrActivity.isCheck && item.getId() == AutoAttrActivity.trigger.getDeviceAttributeCondition().getSceneAttributeId()) {
                tvName.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            }
        } else if (AutoAttrActivity.autoType == 2) {
            if (AutoAttrActivity.isCheck && item.getId() == AutoAttrActivity.condition.getDeviceAttributeCondition().getSceneAttributeId()) {
                tvName.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            }
        } else {
            if (AutoAttrActivity.isCheck && item.getId() == AutoAttrActivity.action.getSceneAttributeId()) {
                tvName.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            }
        }

    }

}
