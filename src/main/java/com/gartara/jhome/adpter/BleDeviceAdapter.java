/*
 * ListView adapter over product entries; each row shows the product icon, the localized product
 * name, and the device id with its product key. getView inflates listitem_column only when no
 * recycled view is given. It keeps the looked-up child views in a ViewHolder stored as the view's
 * tag, so reused rows skip findViewById.
 */
package com.gartara.jhome.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.lormerel.lib.http.model.ProductResultBean;

import com.gartara.jhome.MyApplication;
import com.gartara.jhome.R;
import com.gartara.jhome.utils.ImageLoader;

import java.util.List;

public class BleDeviceAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<ProductResultBean.ContentBean> list;
    private Context context;
    private int selectedPosition = -1;
    private int defItem;

    public BleDeviceAdapter(List<ProductResultBean.ContentBean> list, Context context) {
        this.context = context;
        this.list = list;
    }

    /**
     * Stores the position and calls notifyDataSetChanged so the list redraws its visible rows.
     */
    public void setDefSelect(int position) {
        this.defItem = position;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The constructor's list is kept by reference, so changes to it show after a
        // notifyDataSetChanged.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the item id, so ids shift when the list changes.
        return position;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The inflater comes from the constructor's context, while icon loading and name
            // lookup use the application context.
            mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);


            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.listitem_column, null);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.tvPid = (TextView) convertView.findViewById(R.id.tvPid);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ImageLoader.loadImage(MyApplication.getContext(),list.get(position).getProductIcon(),holder.icon);
        holder.tvTitle.setText(list.get(position).getLocaleProductName(MyApplication.getContext()));
        // For device id AB12 and product key k1, the text is AB12(pidk1).
        holder.tvPid.setText(list.get(position).getDeviceId()+"(pid"+list.get(position).getProductKey()+")");
        return convertView;
    }

    class ViewHolder {
        ImageView icon;
        TextView tvTitle; // 标题
        TextView tvPid;
    }
}
