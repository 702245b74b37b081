/*
 * Binds scene condition rows, each showing either a time-range condition or a device-attribute
 * condition. A time-range row gets a fixed name, a tinted period icon and a text built from the
 * start time, the value DataUtils.compare derives from the start and end times, and a day
 * description. A device row gets the device's localized name, its loaded product icon and its
 * condition text. The action text's original colors are kept in the view's tag and restored on
 * every bind, so red text set for a deleted device does not carry over to a recycled row.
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
import com.gartara.jhome.model.scene.AutoDay;
import com.gartara.jhome.utils.DataUtils;
import com.gartara.jhome.utils.ImageLoader;
import com.gartara.jhome.utils.app.LocaleUtil;

import java.util.ArrayList;
import java.util.List;

public class AddConditionAdapter extends BaseQuickAdapter<SceneEntity.ConditionListBean, BaseViewHolder> {


    /**
     * 初始化布局
     *
     * @param layoutResId 单个条目布局
     */
    public AddConditionAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
        // Only this constructor registers the name, content, right and delete views for child
        // clicks, so those clicks reach the adapter's child click listener; the two-argument
        // constructor registers none of them.
        addChildClickViewIds(R.id.tvDeviceName);
        addChildClickViewIds(R.id.content);
        addChildClickViewIds(R.id.right);
        addChildClickViewIds(R.id.tvDelete);
    }

    public AddConditionAdapter(int layoutResId, @Nullable List<SceneEntity.ConditionListBean> data) {
        super(layoutResId, data);
    }

    /**
     * Filled from the day_name string array during time-range binds; a day number n from the
     * condition's week list reads entry n - 1, so day 1 selects the first entry.
     */
    List<AutoDay> dayList = new ArrayList<>();
    /**
     * Replaced by the condition's dayOfWeek list on each time-range bind; its values are day
     * numbers used as 1-based indexes into dayList.
     */
    List<Integer> weekList = new ArrayList<>();

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SceneEntity.ConditionListBean item) {
        TextView tvDeviceName = holder.getView(R.id.tvDeviceName);
        TextView tvDeviceAction = holder.getView(R.id.tvDeviceAction);
        TextView tvStatus = holder.getView(R.id.tvStatus);
        ImageView ivDeviceIcon = holder.getView(R.id.ivDeviceIcon);
        // The tag under the tvDeviceAction id holds the colors the view had before this adapter
        // first changed them; on the first bind it is empty and the current colors are saved.
        ColorStateList defaultActionColors = (ColorStateList) tvDeviceAction.getTag(R.id.tvDeviceAction);
        if (defaultActionColors == null) {
            defaultActionColors = tvDeviceAction.getTextColors();
            tvDeviceAction.setTag(R.id.tvDeviceAction, defaultActionColors);
        }
        // Restores the saved colors before any branch runs, so only the deleted-device case below
        // ends up red.
        tvDeviceAction.setTextColor(defaultActionColors);
        // For an item flagged as deleted, the row's swipe menu layout is reset to its default
        // state.
        if (item.isDelete()) {
            EasySwipeMenuLayout content = holder.getView(R.id.es);
            content.resetStatus();
        }


        // A time-range condition takes precedence, and the device branch runs only when there is
        // none.
        if (item.getTimeRangeCondition() != null) {
            tvDeviceName.setText(getContext().getString(R.string.auto_range));
            ivDeviceIcon.setImageResource(R.drawable.icon_period);
            // Tints the period icon with the primary color; the device branch clears this tint
            // because the same view may later show a product image.
            ivDeviceIcon.setImageTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.colorPrimary)));
            String[] dayName = getContext().getResources().getStringArray(R.array.day_name);

            for (int i = 0; i < 7; i++) {
                AutoDay autoDay = new AutoDay();
                autoDay.setName(dayName[i]);
                dayList.add(autoDay);
            }

            Integer timeType = item.getTimeRangeCondition().getTimeType();
            String startTime = item.getTimeRangeCondition().getStartTime();
            String endTime = item.getTimeRangeCondition().getEndTime();
            weekList = item.getTimeRangeCondition().getDayOfWeek();

            // Start and end times are read as "HH:mm": characters 0-1 are the hours and 3-4 the
            // minutes, so "07:45" gives "07" and "45". The value compare returns is shown after
            // the dash.
            String compare = DataUtils.compare(startTime.substring(0, 2), startTime.substring(3, 5), endTime.substring(0, 2), endTime.substring(3, 5));
            // Types 1 to 4 show the range alone or followed by the work-day, weekend or every-day
            // string; type 5 lists the selected days instead.
            switch (timeType) {
                case 1:
                    tvDeviceAction.setText(startTime + "-" + compare);
                    break;
                case 2:
                    tvDeviceAction.setText(startTime + "-" + compare + " " + getContext().getResources().getString(R.string.work_day));
                    break;
                case 3:
                    tvDeviceAction.setText(startTime + "-" + compare + " " + getContext().getResources().getString(R.string.weekend));
                    break;
                case 4:
                    tvDeviceAction.setText(startTime + "-" + compare + " " + getContext().getResources().getString(R.string.every_day));
                    break;
                case 5:
                    String day = "";
                    for (int i = 0; i < weekList.size(); i++) {
                        // In a Chinese locale the full day name is used; otherwise only its first
                        // three characters. Each name is followed by one space.
                        if (LocaleUtil.isZh(getContext())) {
                            day = String.format("%s%s ", day, dayList.get(weekList.get(i) - 1).getName());
                        } else {
                            day = day + dayList.get(weekList.get(i) - 1).getName().substring(0, 3) + " ";
                        }
                    }

                    // Drops the trailing space, so two selected days in a non-Chinese locale give
                    // "Aaa Bbb" rather than "Aaa Bbb ".
                    tvDeviceAction.setText(startTime + "-" + compare + " " + day.substring(0, day.length() - 1));
                    break;
            }
            // The status view appears only on device rows.
            tvStatus.setVisibility(View.GONE);
        } else if (item.getDeviceAttributeCondition() != null) {
            tvStatus.setVisibility(View.VISIBLE);
            tvDeviceName.setText(item.getDeviceAttributeCondition().getLocaleDeviceName(getContext()));
            // Removes any tint left by a time-range row that used this view, so the product image
            // shows in its own colors.
            ivDeviceIcon.setImageTintList(null);
            ImageLoader.loadImage(getContext(), item.getDeviceAttributeCondition().getProductIcon(), ivDeviceIcon);
            tvDeviceAction.setText(item.getDeviceAttributeCondition().conditionContext(getContext()));
            // A status of -1 replaces the condition text with the deleted-device tip in red; the
            // null check keeps a missing status from being unboxed.
            if (item.getDeviceAttributeCondition().getStatus() != null && item.getDeviceAttributeCondition().getStatus() == -1) {
                tvDeviceAction.setText(getContext().getResources().getString(R.string.device_delete_tip));
                tvDeviceAction.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
            }
        }
    }

}
