/*
 * Shows a list of scene action entries as RecyclerView rows, each with a device name, an action
 * sentence, an online or offline label and a product icon. onCreateViewHolder inflates
 * item_linear, the ViewHolder caches its child views, and onBindViewHolder fills them from the
 * entry at the given position. The list is kept by reference, so callers change rows by editing
 * that list and notifying the adapter.
 */
package com.gartara.jhome.widget.SwipeRecyclerView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cc.lormerel.lib.http.model.UserSceneListModel;

import com.gartara.jhome.MyApplication;
import com.gartara.jhome.R;
import com.gartara.jhome.utils.ImageLoader;

import java.util.List;

public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

    private List<UserSceneListModel.ContentBean.ActionListBean> datas;
    private Context mContext;
    private LayoutInflater mLiLayoutInflater;

    public MyAdapter(List<UserSceneListModel.ContentBean.ActionListBean> datas, Context context) {
        this.datas = datas;
        this.mContext = context;

        this.mLiLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public MyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row's layout params are built for it.
        ViewHolder holder=new ViewHolder(mLiLayoutInflater.inflate(R.layout.item_linear,parent,false));

        return holder;
    }

    @Override
    public void onBindViewHolder(MyAdapter.ViewHolder holder, int position) {
        holder.tvDeviceName.setText(datas.get(position).getDeviceName());
        // Data type 2 puts a phrase between attribute and action: name Lamp, attribute power and
        // action on give "Lamp_power设置成on", while any other type gives "Lamp_poweron".
        if (datas.get(position).getDataType() == 2) {
            holder.tvDeviceAction.setText(datas.get(position).getDeviceName() + "_" + datas.get(position).getAttributeName()
                    + "设置成"
                    + datas.get(position).getActionShow());
        } else {
            holder.tvDeviceAction.setText(datas.get(position).getDeviceName() + "_" + datas.get(position).getAttributeName()
                    + datas.get(position).getActionShow());
        }

        // Only status 1 gets the accent-coloured online label; every other value, including 0,
        // gets the grey offline label. Both branches set text and colour because a recycled holder
        // still shows the previous row's values.
        if (datas.get(position).getStatus() == 1) {
            holder.tvStatus.setText("在线");
            holder.tvStatus.setTextColor(ContextCompat.getColor(MyApplication.getContext(), R.color.colorAccent));
        } else {
            holder.tvStatus.setText("离线");
            holder.tvStatus.setTextColor(ContextCompat.getColor(MyApplication.getContext(), R.color.grey));
        }
        ImageLoader.loadImage(MyApplication.getContext(), datas.get(position).getProductIcon(), holder.ivDeviceIcon);

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so no position is ever bound.
        return datas==null?0:datas.size();
    }

    /**
     * Each child view is looked up once when the holder is created, so rebinding a recycled row
     * does no view search.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView tvDeviceName;
        TextView tvDeviceAction;
        TextView tvStatus;
        ImageView ivDeviceIcon;
        LinearLayout ll_hidden;
        LinearLayout ll_item;

        public ViewHolder(View itemView) {
            super(itemView);
            tvDeviceName= (TextView) itemView.findViewById(R.id.tvDeviceName);
            tvDeviceAction= (TextView) itemView.findViewById(R.id.tvDeviceAction);
            tvStatus= (TextView) itemView.findViewById(R.id.tvStatus);
            ivDeviceIcon= (ImageView) itemView.findViewById(R.id.ivDeviceIcon);
            ll_hidden= (LinearLayout) itemView.findViewById(R.id.ll_hidden);
            ll_item= (LinearLayout) itemView.findViewById(R.id.ll_item);
        }
    }
}
