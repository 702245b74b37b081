/*
 * Binds scene trigger rows, each showing either a time-point trigger or a device-attribute
 * trigger. A time-point row gets a fixed name, a tinted icon and the point time, followed by a day
 * description chosen by its time type. A device row gets the device's localized name, product icon
 * and trigger text, or a red deleted-device tip when its status is -1. The action text color is
 * reset on each bind to a default held in one adapter field.
 */
package com.gartara.jhome.adpter.scene;

import android.content.res.ColorStateList;
import android.view.View;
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
import com.gartara.jhome.model.scene.AttributeValue;
import com.gartara.jhome.model.scene.AutoDay;
import com.gartara.jhome.utils.ImageLoader;
import com.gartara.jhome.utils.app.LocaleUtil;

import java.util.ArrayList;
import java.util.List;

public class AddTriggerAdapter extends BaseQuickAdapter<SceneEntity.TriggerListBean, BaseViewHolder> {


    /**
     * 初始化布局
     *
     * @param layoutResId 单个条目布局
     */
    public AddTriggerAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
        // Only this constructor registers the content, right and delete views for child clicks.
        // The device name view is not among them here, and the two-argument constructor registers
        // no ids at all.
        addChildClickViewIds(R.id.content);
        addChildClickViewIds(R.id.right);
        addChildClickViewIds(R.id.tvDelete);
    }

    public AddTriggerAdapter(int layoutResId, @Nullable List<SceneEntity.TriggerListBean> data) {
        super(layoutResId, data);
    }

    private AttributeValue attributeValue;
    /**
     * Captured from the first action view the adapter binds and then reused for every row; each
     * bind resets the text to it before the deleted-device branch may turn it red.
     */
    private ColorStateList defaultActionColor;
    /**
     * Filled from the day_name array on time-point binds; a day number n from the trigger's week
     * list reads entry n - 1.
     */
    List<AutoDay> dayList = new ArrayList<>();
    /**
     * Replaced with the time-point trigger's dayOfWeek list on each bind that reaches the time
     * branch.
     */
    List<Integer> weekList = new ArrayList<>();

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SceneEntity.TriggerListBean item) {
        TextView tvDeviceName = holder.getView(R.id.tvDeviceName);
        TextView tvDeviceAction = holder.getView(R.id.tvDeviceAction);
        if (defaultActionColor == null) {
            defaultActionColor = tvDeviceAction.getTextColors();
        }
        tvDeviceAction.setTextColor(defaultActionColor);
        TextView tvStatus = holder.getView(R.id.tvStatus);
        ImageView ivDeviceIcon = holder.getView(R.id.ivDeviceIcon);
        // A deleted item has its row's swipe menu layout reset to its default state.
        if (item.isDelete()) {
            EasySwipeMenuLayout content = holder.getView(R.id.es);
            content.resetStatus();
        }


        // The time-point trigger is checked first; the device-attribute trigger is used only when
        // there is no time point.
        if (item.getTimePointCondition() != null) {
            tvDeviceName.setText(getContext().getString(R.string.auto_time));
            ivDeviceIcon.setImageResource(R.drawable.icon_point_intime);
            ivDeviceIcon.setImageTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.colorPrimary)));
            String[] dayName = getContext().getResources().getStringArray(R.array.day_name);
            for (int i = 0; i < 7; i++) {
                AutoDay autoDay = new AutoDay();
                autoDay.setName(dayName[i]);
                dayList.add(autoDay);
            }

            //时间点
            Integer timeType = item.getTimePointCondition().getTimeType();
            String pointTime = item.getTimePointCondition().getPointTime();
            weekList = item.getTimePointCondition().getDayOfWeek();

            // Type 1 shows the point time alone, and types 2 to 4 add the work-day, weekend or
            // every-day string. Type 5 adds the names of the selected days.
            switch (timeType) {
                case 1:
                    tvDeviceAction.setText(pointTime);
                    break;
                case 2:
                    tvDeviceAction.setText(pointTime + " " + getContext().getResources().getString(R.string.work_day));
                    break;
                case 3:
                    tvDeviceAction.setText(pointTime + " " + getContext().getResources().getString(R.string.weekend));
                    break;
                case 4:
                    tvDeviceAction.setText(pointTime + " " + getContext().getResources().getString(R.string.every_day));
                    break;
                case 5:
                    StringBuilder day = new StringBuilder();
                    for (int i = 0; i < weekList.size(); i++) {
                        // In a Chinese locale full day names are appended; otherwise the first
                        // three characters of each. Each name is followed by a space.
                        if (LocaleUtil.isZh(getContext())){
                            day.append(dayList.get(weekList.get(i) - 1).getName()).append(" ");
                        }else {
                            day.append(dayList.get(weekList.get(i) - 1).getName().substring(0, 3)).append(" ");
                        }
                    }
                    // Removes the final space, so days 1 and 2 in a non-Chinese locale end as "Aaa
                    // Bbb".
                    tvDeviceAction.setText(pointTime + " " + day.substring(0, day.length() - 1));
                    break;
            }
            tvStatus.setVisibility(View.GONE);
        } else if (item.getDeviceAttributeCondition() != null) {
            tvStatus.setVisibility(View.VISIBLE);
            tvDeviceName.setText(item.getDeviceAttributeCondition().getLocaleDeviceName(getContext()));
            // Clears the tint a time-point row may have left on this icon view before the product
            // image loads.
            ivDeviceIcon.setImageTintList(null);
            ImageLoader.loadImage(getContext(), item.getDeviceAttributeCondition().getProductIcon(), ivDeviceIcon);
            tvDeviceAction.setText(item.getDeviceAttributeCondition().triggerContext(getContext()));
            // A status of -1 shows the deleted-device tip in red instead of the trigger text; the
            // null check avoids unboxing a missing status.
            if (item.getDeviceAttributeCondition().getStatus() != null && item.getDeviceAttributeCondition().getStatus() == -1) {
                tvDeviceAction.setText(getContext().getResources().getString(R.string.device_delete_tip));
                tvDeviceAction.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
            }

        }
    }

}
