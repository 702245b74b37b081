/*
 * Same holder pattern as BaseHolder, but the context is protected and the bind hook takes only a
 * position. The two-argument constructor inflates with no parent.
 */
package com.gartara.jhome.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class PeakHolder<T> extends RecyclerView.ViewHolder {
    protected View itemView;

    protected Context context;

    public PeakHolder(@NonNull View itemView) {
        super(itemView);
        this.itemView = itemView;
    }

    public PeakHolder(Context context, @LayoutRes int resource) {
        // Passes a null parent, so the inflated root gets no layout params from a parent.
        this(context, null, resource);
    }

    public PeakHolder(Context context, ViewGroup viewGroup, @LayoutRes int resource) {
        this(LayoutInflater.from(context).inflate(resource, viewGroup, false));
        this.context = context;
    }

    public View getItemView() {
        return itemView;
    }

    /**
     * Empty default bind hook that receives only the adapter position.
     */
    public void initView(int pos) {

    }
}
