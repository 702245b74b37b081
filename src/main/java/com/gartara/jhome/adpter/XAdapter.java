/*
 * Holds the caller's list by reference, so callers that change it must notify the adapter
 * themselves; each bind hands the holder its own item view, the position and that item.
 */
package com.gartara.jhome.adpter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gartara.jhome.model.BaseHolder;

import java.util.List;

/**
 * RecyclerView adapter over a list: subclasses create the holder in initHolder, and each holder
 * binds its row in {@link BaseHolder#initView}.
 */
public abstract class XAdapter<T> extends RecyclerView.Adapter<BaseHolder<T>> {
    protected Context context;
    protected List<T> list;

    public XAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * viewType is passed through unchanged from onCreateViewHolder.
     */
    public abstract BaseHolder<T> initHolder(ViewGroup parent, int viewType);

    @NonNull
    @Override
    public BaseHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return initHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolder<T> holder, int position) {
        holder.initView(holder.getItemView(), position, list.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty rather than failing.
        return list == null ? 0 : list.size();
    }
}
