/*
 * Connects AddAutoTestActivity's view fields to the views in its layout, and sends clicks on six
 * of those views to the activity's single onViewClicked method. The constructor looks up each id
 * in the source view and stores the view in the matching field of the activity. For a clickable
 * view, it also keeps the view here so that unbind can remove the listener later. The activity's
 * fields are set only once construction has finished. unbind may run once; after it, the bound
 * fields are null.
 */
package com.gartara.jhome.activity.auto;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartara.jhome.R;

public class AddAutoTestActivity_ViewBinding implements Unbinder {
    private AddAutoTestActivity target;
    /**
     * Views that were given a click listener, kept so unbind can detach it. ivAction and
     * right_text are held only here, because the activity has no field for them.
     */
    private View llAutoNameClickView;
    private View btnDelAutoClickView;
    private View ivAnyClickView;
    private View ivAllClickView;
    private View ivActionClickView;
    private View rightTextClickView;

    /**
     * Uses the window's decor view as the search root, so every id is looked up across the whole
     * activity window. The layout must already be in the window, or the first required lookup
     * throws.
     */
    public AddAutoTestActivity_ViewBinding(AddAutoTestActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public AddAutoTestActivity_ViewBinding(final AddAutoTestActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException, naming the field, when the id is
        // absent or the view has another type. A layout that drops or retypes right_icon therefore
        // fails here at bind time, not later with a null field.
        target.rightIcon = Utils.findRequiredViewAsType(source, R.id.right_icon, "field 'rightIcon'", ImageView.class);
        View view;
        // For a view that is both a field and a click target, the untyped view is fetched once.
        // That same instance is then cast into the field and given the listener.
        view = Utils.findRequiredView(source, R.id.llAutoName, "field 'llAutoName' and method 'onViewClicked'");
        target.llAutoName = Utils.castView(view, R.id.llAutoName, "field 'llAutoName'", LinearLayout.class);
        llAutoNameClickView = view;
        // The anonymous listener captures the final target and passes the clicked view on. Every
        // clickable view reaches the same onViewClicked, which can tell them apart only by that
        // argument. ButterKnife's debouncing base ignores a repeat click that arrives before the
        // current one is handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnDelAuto, "field 'btnDelAuto' and method 'onViewClicked'");
        target.btnDelAuto = Utils.castView(view, R.id.btnDelAuto, "field 'btnDelAuto'", Button.class);
        btnDelAutoClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvAutoName = Utils.findRequiredViewAsType(source, R.id.tvAutoName, "field 'tvAutoName'", TextView.class);
        target.rvAnyList = Utils.findRequiredViewAsType(source, R.id.rvAnyList, "field 'rvAnyList'", RecyclerView.class);
        target.rlAnyLine = Utils.findRequiredViewAsType(source, R.id.rlAnyLine, "field 'rlAnyLine'", RelativeLayout.class);
        target.rvAllList = Utils.findRequiredViewAsType(source, R.id.rvAllList, "field 'rvAllList'", RecyclerView.class);
        target.rlAllLine = Utils.findRequiredViewAsType(source, R.id.rlAllLine, "field 'rlAllLine'", RelativeLayout.class);
        target.rvActionList = Utils.findRequiredViewAsType(source, R.id.rvActionList, "field 'rvActionList'", RecyclerView.class);
        target.rlActionLine = Utils.findRequiredViewAsType(source, R.id.rlActionLine, "field 'rlActionLine'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.ivAny, "field 'ivAny' and method 'onViewClicked'");
        target.ivAny = Utils.castView(view, R.id.ivAny, "field 'ivAny'", ImageView.class);
        ivAnyClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivAll, "field 'ivAll' and method 'onViewClicked'");
        target.ivAll = Utils.castView(view, R.id.ivAll, "field 'ivAll'", ImageView.class);
        ivAllClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvAll = Utils.findRequiredViewAsType(source, R.id.tvAll, "field 'tvAll'", TextView.class);
        // ivAction gets only a listener and no activity field; ivActionClickView exists purely so
        // unbind can detach it.
        view = Utils.findRequiredView(source, R.id.ivAction, "method 'onViewClicked'");
        ivActionClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.right_text, "method 'onViewClicked'");
        rightTextClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Clearing this.target before nulling the fields means a second unbind call hits the null
        // check and throws.
        AddAutoTestActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rightIcon = null;
        target.llAutoName = null;
        target.btnDelAuto = null;
        target.tvAutoName = null;
        target.rvAnyList = null;
        target.rlAnyLine = null;
        target.rvAllList = null;
        target.rlAllLine = null;
        target.rvActionList = null;
        target.rlActionLine = null;
        target.ivAny = null;
        target.ivAll = null;
        target.tvAll = null;

        // Removing each listener drops the anonymous class that holds the activity, so the views
        // no longer keep it reachable.
        llAutoNameClickView.setOnClickListener(null);
        llAutoNameClickView = null;
        btnDelAutoClickView.setOnClickListener(null);
        btnDelAutoClickView = null;
        ivAnyClickView.setOnClickListener(null);
        ivAnyClickView = null;
        ivAllClickView.setOnClickListener(null);
        ivAllClickView = null;
        ivActionClickView.setOnClickListener(null);
        ivActionClickView = null;
        rightTextClickView.setOnClickListener(null);
        rightTextClickView = null;
    }
}
