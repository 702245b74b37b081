/*
 * Binds a list of Device objects into rows that show the device name, an online or offline label,
 * a product icon and two optional controls: an online switch and a check mark. The three-argument
 * constructor decides once, for every row, whether those controls are visible; the list
 * constructor leaves both hidden. For each row, convert sets control visibility first, then the
 * check state, then the status text. It also registers the check image and switch as child views
 * whose clicks go to the adapter's child click listener.
 */
package com.gartara.jhome.adpter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cc.lormerel.lib.http.model.Device;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gartara.jhome.R;
import com.gartara.jhome.utils.ImageLoader;

import java.util.List;

public class DeviceListAdapter extends BaseQuickAdapter<Device, BaseViewHolder> {

    private Context context;
    private Boolean isSwith = false;
    private Boolean isCheck = false;

    /**
     * Used when the data is supplied later; isSwith and isCheck fix control visibility for all
     * rows.
     */
    public DeviceListAdapter(int layoutResId, Boolean isSwith, Boolean isCheck) {
        super(layoutResId);
        this.isSwith = isSwith;
        this.isCheck = isCheck;
    }

    public DeviceListAdapter(int layoutResId, List<Device> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Device item) {
        TextView text1 = (TextView) helper.getView(R.id.text1);
        TextView text2 = (TextView) helper.getView(R.id.text2);
        ImageView img = (ImageView) helper.getView(R.id.img);

        Switch isOnlineSwitch = (Switch) helper.getView(R.id.switch_is_online);

        ImageView checkImage = (ImageView) helper.getView(R.id.check_img);

        if (isSwith) {
            isOnlineSwitch.setVisibility(View.VISIBLE);
        } else {
            isOnlineSwitch.setVisibility(View.GONE);
        }
        if (isCheck) {
            checkImage.setVisibility(View.VISIBLE);
            // A null getCheck counts as unchecked; only true shows the check icon tinted with the
            // primary colour.
            if(item.getCheck() != null && item.getCheck()){
                checkImage.setImageResource(R.drawable.icon_check);
                checkImage.setImageTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.colorPrimary)));
            }else {
                checkImage.setImageResource(R.drawable.ic_unchecked);
                checkImage.setImageTintList(null);
            }
        }else {
            checkImage.setVisibility(View.GONE);
        }
        addChildClickViewIds(R.id.check_img, R.id.switch_is_online);

        text1.setText(item.getLocaleDeviceName(getContext()));
        // Only net type 1 is labelled. Status 1 gives the online text in the primary colour and a
        // checked switch; status 0 gives offline in grey and an unchecked switch. Any other
        // combination clears the text and the switch, which a recycled row may still hold.
        if (item.getOnlineStatus() == 1 && item.getNetType() == 1) {
            //在线
            text2.setText(getContext().getString(R.string.online));
            text2.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            isOnlineSwitch.setChecked(true);
        } else if (item.getOnlineStatus() == 0 && item.getNetType() == 1) {
            text2.setText(getContext().getString(R.string.offline));
            text2.setTextColor(ContextCompat.getColor(getContext(), R.color.grey));
            isOnlineSwitch.setChecked(false);
        } else {
            text2.setText("");
            isOnlineSwitch.setChecked(false);
        }
        ImageLoader.loadImage(getContext(),item.getProductIcon(),img);
    }

}
