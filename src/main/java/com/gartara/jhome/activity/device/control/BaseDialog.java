package com.gartara.jhome.activity.device.control;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * The dialog that the device page's dialog builders show: no title, content set by the builder.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        this(context, 0);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
