/*
 * Shows a centered, non-cancelable progress dialog with an optional message. The static show
 * helpers create a Builder, whose constructors inflate the wait layout and look up its message and
 * progress views, so setMessage can be called before show.
 */
package com.gartara.jhome.activity.device.control;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import com.gartara.jhome.R;
import com.lormerel.dialog.widget.ProgressView;

/**
 * WaitDialog dialog
 */
public class WaitDialog {

    public static BaseDialog show(FragmentActivity activity) {
        return new Builder(activity).show();
    }

    public static BaseDialog show(FragmentActivity activity, String message) {
        return new Builder(activity).setMessage(message).show();
    }

    public static BaseDialog show(FragmentActivity activity, int message) {
        return new Builder(activity).setMessage(message).show();
    }

    /**
     * builder class for WaitDialog dialog.
     */
    public static class Builder
            extends BaseDialogFragment.Builder<Builder> {

        private TextView mMessageView;
        private ProgressView mProgressView;

        public Builder(FragmentActivity activity) {
            super(activity);
            initialize();
        }

        public Builder(FragmentActivity activity, int theme) {
            super(activity, theme);
            initialize();
        }

        /**
         * This must run in both constructors before any setMessage call, because setMessage
         * dereferences mMessageView, which is only assigned here.
         */
        private void initialize() {
            setContentView(R.layout.dialog_wait);
            setGravity(Gravity.CENTER);
            setAnimStyle(android.R.style.Animation_Toast);
            setCancelable(false);
            mMessageView = (TextView) findViewById(R.id.tv_dialog_wait_message);
            mProgressView = (ProgressView) findViewById(R.id.pv_dialog_wait_progress);
        }

        public Builder setMessage(@StringRes int stringId) {
            return setMessage(getContext().getText(stringId));
        }

        /**
         * A null text hides the message row; an empty text stays visible here, but show hides it
         * later.
         */
        public Builder setMessage(CharSequence text) {
            mMessageView.setText(text);
            mMessageView.setVisibility(text == null ? View.GONE : View.VISIBLE);
            return this;
        }

        @Override
        public BaseDialog show() {
            // This check runs at show time, so a dialog built with no message, or an empty one,
            // shows just the progress view.
            if ("".equals(mMessageView.getText().toString()))
                mMessageView.setVisibility(View.GONE);
            return super.show();
        }

    }
}
