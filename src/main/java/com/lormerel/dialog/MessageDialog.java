/*
 * Builds the dialog in one pass. Builder only stores settings, and show() inflates dialog_message,
 * pushes each stored setting onto its view, wires both buttons and the keyboard action, then shows
 * the dialog. Zero sizes and colors mean keep the layout's own values. Settings are read only
 * inside show(), so changing the builder afterwards leaves the returned dialog as it was, and each
 * show() call makes a new dialog.
 */
package com.lormerel.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.gartara.jhome.R;

/**
 * Message dialog: an optional title, message and input field over a cancel and a confirm button.
 * A null title, message, input or button text hides that part. The listener hears which button was
 * pressed; the dialog closes after either. The input is read back in confirm through
 * dialog.findViewById(R.id.et_dialog_message_input).
 */
public class MessageDialog extends Dialog {

    /**
     * Private, so every instance comes from Builder.show with its content view already set.
     */
    private MessageDialog(Activity activity) {
        super(activity);
    }

    public interface OnListener {
        void confirm(Dialog dialog);

        void cancel(Dialog dialog);
    }

    /**
     * Holds the settings until show(). Every setter returns the builder so calls chain, and the
     * int-id overloads resolve their text through the activity at call time.
     */
    public static class Builder {
        private final Activity activity;
        private CharSequence title;
        private CharSequence message;
        private boolean messageLinks;
        private String input;
        private String hint;
        private String tip;
        private String confirmType;
        /**
         * Zero or less adds no length filter.
         */
        private int inputLength;
        private CharSequence confirm;
        private CharSequence cancel;
        /**
         * In sp; zero or less keeps the layout's size.
         */
        private int titleSize;
        /**
         * Zero keeps the layout's color, so a fully transparent color, whose int is also zero,
         * cannot be picked here.
         */
        private int titleColor;
        private int messageSize;
        private int confirmColor;
        private int cancelColor;
        /**
         * Starts true; show() applies it to both the back key and taps outside.
         */
        private boolean cancelable = true;
        private OnListener listener;

        public Builder(Activity activity) {
            this.activity = activity;
            // Defaults come from resources at construction, so both buttons show unless their text
            // is set to null or empty.
            confirm = activity.getString(R.string.confirm);
            cancel = activity.getString(R.string.cancel);
        }

        public Builder setTitle(int id) {
            return setTitle(activity.getString(id));
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitleSize(int sp) {
            this.titleSize = sp;
            return this;
        }

        public Builder setTitleColor(int color) {
            this.titleColor = color;
            return this;
        }

        public Builder setMessage(int id) {
            return setMessage(activity.getString(id));
        }

        public Builder setMessage(String message) {
            // A plain string leaves links off.
            return setMessage(message, false);
        }

        /** With links true, the message's clickable spans answer taps. */
        public Builder setMessage(CharSequence message, boolean links) {
            this.message = message;
            this.messageLinks = links;
            return this;
        }

        public Builder setMessageSize(int sp) {
            this.messageSize = sp;
            return this;
        }

        /** The input field's starting text; null shows no input field. */
        public Builder setInput(String input) {
            this.input = input;
            return this;
        }

        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public Builder setInputLength(int length) {
            this.inputLength = length;
            return this;
        }

        /** The keyboard's action key: "send", "search", "next", "go" or "done"; pressing it confirms. */
        public Builder setConfirmType(String confirmType) {
            this.confirmType = confirmType;
            return this;
        }

        /** A small note under the input field. */
        public Builder setTip(String tip) {
            this.tip = tip;
            return this;
        }

        public Builder setConfirm(int id) {
            return setConfirm(activity.getString(id));
        }

        public Builder setConfirm(String confirm) {
            this.confirm = confirm;
            return this;
        }

        public Builder setCancel(int id) {
            return setCancel(activity.getString(id));
        }

        public Builder setCancel(String cancel) {
            this.cancel = cancel;
            return this;
        }

        public Builder setConfirmColor(int color) {
            this.confirmColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            this.cancelColor = color;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setListener(OnListener listener) {
            this.listener = listener;
            return this;
        }

        public MessageDialog show() {
            MessageDialog dialog = new MessageDialog(activity);
            dialog.setContentView(R.layout.dialog_message);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);

            TextView titleView = dialog.findViewById(R.id.tv_dialog_message_title);
            // Hidden for an empty string as well as null, since show uses TextUtils.isEmpty.
            show(titleView, title);
            if (titleSize > 0) {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
            }
            if (titleColor != 0) {
                titleView.setTextColor(titleColor);
            }

            TextView messageView = dialog.findViewById(R.id.tv_dialog_message_message);
            show(messageView, message);
            if (messageLinks) {
                // Without a movement method, clickable spans are drawn but ignore taps.
                messageView.setMovementMethod(LinkMovementMethod.getInstance());
            }
            if (messageSize > 0) {
                messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, messageSize);
            }

            EditText inputView = dialog.findViewById(R.id.et_dialog_message_input);
            // Unlike the text views, this tests for null only: an empty starting text still shows
            // an empty field.
            inputView.setVisibility(input == null ? View.GONE : View.VISIBLE);
            if (inputLength > 0) {
                // Replaces any filters the layout gave the field. Example: length 6 stops typing
                // at six characters.
                inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(inputLength)});
            }
            if (input != null) {
                inputView.setText(input);
                // Puts the cursor after the starting text, e.g. at 3 for "abc".
                inputView.setSelection(inputView.getText().length());
            }
            // Set even when null, which clears any hint from the layout.
            inputView.setHint(hint);
            int action = imeAction(confirmType);
            // A null or unknown type yields IME_NULL, leaving the layout's options in place and
            // adding no action handler.
            if (action != EditorInfo.IME_NULL) {
                inputView.setImeOptions(action);
                inputView.setOnEditorActionListener((v, actionId, event) -> {
                    // Any editor action, whatever its id, goes through the confirm button's click,
                    // so the listener and dismiss run exactly as for a tap. Returning true
                    // consumes the event.
                    dialog.findViewById(R.id.tv_dialog_message_confirm).performClick();
                    return true;
                });
            }
            show(dialog.findViewById(R.id.tv_dialog_message_tip), tip);

            // Looked up again here by the same id the editor handler clicks.
            TextView confirmView = dialog.findViewById(R.id.tv_dialog_message_confirm);
            show(confirmView, confirm);
            if (confirmColor != 0) {
                confirmView.setTextColor(confirmColor);
            }
            confirmView.setOnClickListener(v -> {
                if (listener != null) {
                    // Runs before dismiss, so the listener can still read the input view from the
                    // dialog.
                    listener.confirm(dialog);
                }
                dialog.dismiss();
            });
            TextView cancelView = dialog.findViewById(R.id.tv_dialog_message_cancel);
            show(cancelView, cancel);
            if (cancelColor != 0) {
                cancelView.setTextColor(cancelColor);
            }
            // Only this button reaches listener.cancel. The back key or an outside tap closes the
            // dialog without calling the listener.
            cancelView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.cancel(dialog);
                }
                dialog.dismiss();
            });
            // Shown only after every view is set up, so the first frame already has the final
            // texts and visibility.
            dialog.show();
            return dialog;
        }

        private static void show(TextView view, CharSequence text) {
            // The text is set even when the view is hidden.
            view.setText(text);
            view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }

        private static int imeAction(String type) {
            if (type == null) {
                return EditorInfo.IME_NULL;
            }
            // Case-sensitive: "Done" maps to IME_NULL.
            switch (type) {
                case "send":
                    return EditorInfo.IME_ACTION_SEND;
                case "search":
                    return EditorInfo.IME_ACTION_SEARCH;
                case "next":
                    return EditorInfo.IME_ACTION_NEXT;
                case "go":
                    return EditorInfo.IME_ACTION_GO;
                case "done":
                    return EditorInfo.IME_ACTION_DONE;
                default:
                    return EditorInfo.IME_NULL;
            }
        }
    }
}
