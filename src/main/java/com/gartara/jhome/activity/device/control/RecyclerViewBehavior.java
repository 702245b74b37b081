/*
 * Keeps a RecyclerView in a CoordinatorLayout placed just below a TextView sibling and follows
 * that view as it is translated.
 */
package com.gartara.jhome.activity.device.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewBehavior extends CoordinatorLayout.Behavior<RecyclerView> {

    public RecyclerViewBehavior() {
    }

    public RecyclerViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, RecyclerView child,
                                   View dependency) {
        return dependency instanceof TextView;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, RecyclerView child,
                                          View dependency) {
        // This is the dependency's bottom edge after translation, clamped at 0: height 120 with
        // translationY -50 gives 70, and with -150 gives -30, so 0. Returning true tells the
        // parent that the child moved.
        float y = dependency.getHeight() + dependency.getTranslationY();
        child.setY(y < 0 ? 0 : y);
        return true;
    }
}
