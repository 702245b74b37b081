/*
 * Binds AddActivity's two RecyclerView fields to the views with matching ids under a root view and
 * clears them on unbind. The one-argument constructor uses the window's decor view as that root.
 * findRequiredViewAsType gets a field description for use in its failure message.
 */
package com.gartara.jhome.activity.device.Test;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartara.jhome.R;

public class AddActivity_ViewBinding implements Unbinder {
    private AddActivity target;



    public AddActivity_ViewBinding(AddActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AddActivity_ViewBinding(AddActivity target, View source) {
        this.target = target;
        target.categoryRecycler=Utils.findRequiredViewAsType(source, R.id.category_recycler,
                "field 'categoryRecycler'",RecyclerView.class);
        target.productRecycler=Utils.findRequiredViewAsType(source, R.id.product_recycler,
                "field 'productRecycler'",RecyclerView.class);
    }


    @Override
    public void unbind() {
        AddActivity target = this.target;
        // unbind may run only once: the first call nulls target, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.categoryRecycler=null;
        target.productRecycler=null;

    }
}
