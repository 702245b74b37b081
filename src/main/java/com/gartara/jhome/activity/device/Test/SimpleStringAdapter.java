/*
 * Binds a list of strings to RecyclerView rows, one row per string, each showing its text in the
 * id_info TextView of item_test1. The constructor copies the caller's strings into its own list,
 * so later changes to the caller's list do not reach the adapter. The nested holder inflates the
 * row itself and exposes update to set the text.
 */
package com.gartara.jhome.activity.device.Test;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartara.jhome.R;

import java.util.ArrayList;
import java.util.List;

public class SimpleStringAdapter extends RecyclerView.Adapter<SimpleStringAdapter.SimpleStringViewHolder> {
    private final List<String> mData = new ArrayList<>();
    private final Context mContext;
    public SimpleStringAdapter(Context context, List<String> data) {
        this.mContext = context;
        // Copies the items instead of keeping the reference; passing null throws
        // NullPointerException from addAll.
        mData.addAll(data);
    }
    @Override
    public SimpleStringViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return SimpleStringViewHolder.getDefault(parent);
    }
    @Override
    public void onBindViewHolder(SimpleStringViewHolder holder, int position) {
        holder.update(mData.get(position));
    }
    @Override
    public int getItemCount() {
        return mData.size();
    }
    public static class SimpleStringViewHolder extends RecyclerView.ViewHolder {
        private final TextView text;

        public SimpleStringViewHolder(View view) {
            super(view);
            text = view.findViewById(R.id.id_info);
        }

        /**
         * Inflates with attachToRoot false because RecyclerView attaches the row view itself.
         */
        public static SimpleStringViewHolder getDefault(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_test1, parent, false);
            return new SimpleStringViewHolder(view);
        }
        public void update(String data) {
            text.setText(data);
        }
    }
}
