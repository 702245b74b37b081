/*
 * Builds each toast from scratch on show: the layout is set, the icon picked or hidden by type,
 * the dismiss listener attached before showing, and a delayed task on the message view closes the
 * dialog.
 */
package com.gartara.jhome.activity.device.control;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartara.jhome.R;

/**
 * A short message over the device page with an icon for its type ("success", "fail", "warn";
 * any other type shows none), closing by itself after the duration.
 */
public final class ToastDialog {

    public static final class Builder {
        private final Context context;
        /**
         * Defaults give no icon, an empty message and a two-second display; type must stay
         * non-null, because show switches on the string.
         */
        private String type = "";
        private CharSequence message = "";
        private int duration = 2000;
        private DialogInterface.OnDismissListener onDismissListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        /**
         * Resolves a string resource through the builder's context, then stores it like any other
         * text.
         */
        public Builder setMessage(int id) {
            return setMessage(context.getString(id));
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.onDismissListener = listener;
            return this;
        }

        public BaseDialog show() {
            BaseDialog dialog = new BaseDialog(context);
            dialog.setContentView(R.layout.dialog_toast);
            ImageView icon = dialog.findViewById(R.id.iv_toast_icon);
            switch (type) {
                case "success":
                    icon.setImageResource(R.drawable.ic_toast_success);
                    break;
                case "fail":
                    icon.setImageResource(R.drawable.ic_toast_fail);
                    break;
                case "warn":
                    icon.setImageResource(R.drawable.ic_toast_warn);
                    break;
                default:
                    icon.setVisibility(View.GONE);
                    break;
            }
            TextView text = dialog.findViewById(R.id.tv_toast_message);
            text.setText(message);
            // Set before show so the listener runs whether the dialog closes by timeout or by the
            // user.
            dialog.setOnDismissListener(onDismissListener);
            dialog.show();
            // The delay is in milliseconds and runs on the message view's thread; isShowing covers
            // the case where the user already closed the dialog, e.g. with back, before the 2000
            // ms default ran out.
            text.postDelayed(() -> {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }, duration);
            return dialog;
        }
    }
}
