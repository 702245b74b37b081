/*
 * Wraps the layout's back and title text, the all_chose text, the device RecyclerView and two
 * RTextView actions, each found once in the constructor. Callers use inflate to build the tree or
 * bind to wrap one, and getRoot returns the same LinearLayout the fields were found in.
 */
package com.gartara.jhome.databinding;

// View binding for R.layout.activity_muilt_delete_device (written by hand: no data-binding compiler runs here).

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.gartara.jhome.R;
import com.gartara.jhome.widget.RTextView;

public final class ActivityMuiltDeleteDeviceBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView back;
    public final TextView title;
    public final TextView allChose;
    public final RecyclerView deviceRecycler;
    public final RTextView rename;
    public final RTextView delete;

    /**
     * findViewById is typed by the field it is assigned to, so rename and delete must be RTextView
     * instances in the layout or the assignment throws ClassCastException.
     */
    private ActivityMuiltDeleteDeviceBinding(LinearLayout rootView) {
        this.rootView = rootView;
        back = rootView.findViewById(R.id.back);
        title = rootView.findViewById(R.id.title);
        allChose = rootView.findViewById(R.id.all_chose);
        deviceRecycler = rootView.findViewById(R.id.device_recycler);
        rename = rootView.findViewById(R.id.rename);
        delete = rootView.findViewById(R.id.delete);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityMuiltDeleteDeviceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attach may only be true when parent is non-null, because the root is added to it with
     * addView.
     */
    public static ActivityMuiltDeleteDeviceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.activity_muilt_delete_device, parent, false);
        if (attach) parent.addView(root);
        return bind(root);
    }

    public static ActivityMuiltDeleteDeviceBinding bind(View root) {
        return new ActivityMuiltDeleteDeviceBinding((LinearLayout) root);
    }
}
