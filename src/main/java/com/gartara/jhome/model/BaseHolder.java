/*
 * Base RecyclerView holder that inflates or wraps an item view and keeps the context it was built
 * with. Subclasses override initView to bind one item at one position.
 */
package com.gartara.jhome.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BaseHolder<T> extends RecyclerView.ViewHolder {
    /**
     * Holds the same view that is passed to the superclass, exposed through getItemView.
     */
    protected View itemView;

    public Context mContext;

    public BaseHolder(@NonNull View itemView) {
        super(itemView);
        this.itemView = itemView;
    }

    public BaseHolder(Context context, ViewGroup parent, @LayoutRes int layoutId) {
        // attachToRoot is false because RecyclerView attaches the view itself; the parent only
        // supplies layout params.
        this(LayoutInflater.from(context).inflate(layoutId, parent, false));
        this.mContext = context;
    }

    public BaseHolder(Context context, @LayoutRes int layoutId) {
        // With no parent, the layout root's XML layout params are not applied.
        this(LayoutInflater.from(context).inflate(layoutId, null, false));
        this.mContext = context;
    }

    public View getItemView() {
        return itemView;
    }

    /**
     * Empty default, so subclasses that do not override it bind nothing.
     */
    public void initView(View itemView, int pos, T item) {

    }
}
