/*
 * ListView adapter that shows BleDevice objects by name, each with the same fixed icon. It uses
 * the same recycled-view and ViewHolder pattern, and the same listitem_column layout, as
 * BleDeviceAdapter, but fills only the icon and title.
 */
package com.gartara.jhome.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.lormerel.lib.ble.BleDevice;

import com.gartara.jhome.MyApplication;
import com.gartara.jhome.R;
import com.gartara.jhome.utils.ImageLoader;

import java.util.List;

public class ColumnAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<BleDevice> list;
    private Context context;
    private int selectedPosition = -1;
    private int defItem;

    public ColumnAdapter(List<BleDevice> list, Context context) {
        this.context = context;
        this.list = list;
    }

    /**
     * Records the position and redraws the list through notifyDataSetChanged.
     */
    public void setDefSelect(int position) {
        this.defItem = position;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position is used as the id.
        return position;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row is inflated and tagged with its holder; a recycled one returns its holder
        // from the tag.
        if (convertView == null) {
            mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);


            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.listitem_column, null);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every row gets the same image address, whatever the device.
        ImageLoader.loadImage(MyApplication.getContext(),"http://pic.iotvendor.example/image/product/kj9o4md2c8vnuqvt5.png",holder.icon);
        // Shows getName of the device at this position.
        holder.tvTitle.setText(list.get(position).getName());
        return convertView;
    }

    class ViewHolder {
        ImageView icon;
        TextView tvTitle; // 标题
    }
}
