/*
 * Collects dialog settings through chained setters and builds a fresh BaseDialog on each show
 * call, applying the content view, the cancelable flag and then the window's gravity and
 * animation.
 */
package com.gartara.jhome.activity.device.control;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

/**
 * Holds the Builder the device page's dialogs (WaitDialog) extend: it inflates the content view
 * first, so a subclass can look up and fill its views before show.
 */
public final class BaseDialogFragment {

    private BaseDialogFragment() {
    }

    /**
     * B is the subclass's own type, so each setter returns it through an unchecked cast and a
     * chain such as setContentView(..).setGravity(..) keeps the subclass's methods in reach.
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<B>> {

        private final FragmentActivity activity;
        private final int theme;
        private View contentView;
        /**
         * Gravity and animation style stay 0 unless set, and show passes them to the window as
         * they are.
         */
        private int gravity;
        private int animStyle;
        private boolean cancelable = true;

        public Builder(FragmentActivity activity) {
            this(activity, 0);
        }

        public Builder(FragmentActivity activity, int theme) {
            this.activity = activity;
            this.theme = theme;
        }

        public B setContentView(int layoutId) {
            // Inflated with no parent, so the layout root's size attributes are not applied; this
            // call must come before findViewById and show, which both read contentView.
            contentView = LayoutInflater.from(activity).inflate(layoutId, null);
            return (B) this;
        }

        public B setGravity(int gravity) {
            this.gravity = gravity;
            return (B) this;
        }

        public B setAnimStyle(int animStyle) {
            this.animStyle = animStyle;
            return (B) this;
        }

        public B setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return (B) this;
        }

        public View findViewById(int id) {
            return contentView.findViewById(id);
        }

        public Context getContext() {
            return activity;
        }

        public BaseDialog show() {
            BaseDialog dialog = new BaseDialog(activity, theme);
            dialog.setContentView(contentView);
            dialog.setCancelable(cancelable);
            Window window = dialog.getWindow();
            window.setGravity(gravity);
            window.setWindowAnimations(animStyle);
            dialog.show();
            return dialog;
        }
    }
}
