/*
 * Base class for the app's screens. onCreate requests a light status bar on API 23 and later,
 * inflates the layout that a subclass names through getLayoutId, and then binds its views with
 * ButterKnife. onDestroy releases that binding. Subclasses call the title-bar helpers after
 * onCreate, and these look views up by fixed ids (tv_title, right_icon, right_text, title_bar).
 * The class also keeps one waiting dialog that is built on first use and reused, shows an exit
 * confirmation, and can finish or switch screens after a delay.
 */
package com.gartara.jhome.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gartara.jhome.R;
import com.gartara.jhome.utils.view.NumImageView;
import com.lormerel.dialog.MessageDialog;

public abstract class BaseActivity extends AppCompatActivity  {

    protected final String TAG = this.getClass().getSimpleName();
    private Unbinder mUnbinder;

    private AlertDialog mWaitingDialog;
    private TextView waitingTip;
    private AlertDialog bleStateDialog;

    private AlertDialog.Builder confirmDialogBuilder;
    private AlertDialog locationWarningDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The light-status-bar flag exists from API 23. Assigning it replaces any system UI flags
        // already on the decor view instead of adding to them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            //浅色状态栏（深色图标）

            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
        }
        // The content view must be set before bind, because ButterKnife finds the annotated views
        // inside the inflated layout.
        setContentView(getLayoutId());
        mUnbinder = ButterKnife.bind(this);
    }

    /**
     * 框架在重建的时候会传savedInstanceState而不会步入SplashActivity
     *
     * @return true为正常进入界面
     */
    protected boolean validateNormalStart(@Nullable Bundle savedInstanceState) {
        // A non-null bundle means the system rebuilt this screen without passing through
        // SplashActivity. The splash is then relaunched in a new task that clears the old one, and
        // this screen finishes. On false, the caller should skip the rest of its setup.
        if (savedInstanceState != null) {
            Intent intent = new Intent(this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The guard skips unbind when onCreate never reached the bind call.
        if(mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public abstract int getLayoutId();

    //等待
    public void showWaitingDialog(@StringRes int content) {
        // The dialog and its tip TextView are built only on the first call. Later calls only
        // change the text and show the same instance. With setCancelable(true), the user can close
        // it with back.
        if (mWaitingDialog == null) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            final View view = LayoutInflater.from(this).inflate(R.layout.view_dialog_waiting, null);
            waitingTip = (TextView) view.findViewById(R.id.waiting_tips);
            builder.setView(view);
            builder.setCancelable(true);
            mWaitingDialog = builder.create();
        }

        if (waitingTip != null) {
            waitingTip.setText(content);
        }
        mWaitingDialog.show();
    }

    public void dismissWaitingDialog() {
        // Does nothing if the dialog was never created or is already hidden.
        if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
            mWaitingDialog.dismiss();
        }
    }

    //设置标题
    protected void setTitle(String title) {

        // Writes to the layout's own tv_title view, not the window or toolbar title. It quietly
        // does nothing when the layout has no such view.
        TextView tvTitle = findViewById(R.id.tv_title);

        if(tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    /**
     * Overrides Activity.setTitle(int) without calling super, so only tv_title changes.
     */
    @Override
    public void setTitle(int titleId) {
        TextView tvTitle = findViewById(R.id.tv_title);

        if(tvTitle != null) {
            tvTitle.setText(titleId);
        }
    }

    /**
     * 最右边 图片按钮
     * @param showRightIcon 是否显示
     * @param icon 图片
     * @param redPoint 提示点数提示
     * @param onClickListener 点击事件
     */
    protected void isShowRightIcon(Boolean showRightIcon, int icon, int redPoint , View.OnClickListener onClickListener) {

        // When shown, the icon resource, the click listener and redPoint (passed to setNum) are
        // applied together. When hidden, none of them is touched.
        NumImageView rightIcon = findViewById(R.id.right_icon);

        if(showRightIcon) {
            rightIcon.setVisibility(View.VISIBLE);
            if(rightIcon != null) {
                rightIcon.setImageResource(icon);
                rightIcon.setOnClickListener(onClickListener);
                rightIcon.setNum(redPoint);
            }
        } else {
            rightIcon.setVisibility(View.GONE);
        }


    }

    protected void hideRightIcon () {

        // Assumes the layout contains right_icon.
        NumImageView rightIcon = findViewById(R.id.right_icon);

        rightIcon.setVisibility(View.GONE);
    }

    protected void showRightText(String text) {

        // Makes right_text visible before setting its text. No matching method here hides it
        // again.
        TextView rightText = findViewById(R.id.right_text);

        rightText.setVisibility(View.VISIBLE);

        rightText.setText(text);
    }

    protected void enableBackNav(boolean enable) {

        // Enabling only attaches a finish listener and relies on the layout to supply the
        // navigation icon. Disabling removes the icon.
        Toolbar toolbar = findViewById(R.id.title_bar);

        if(enable) {
            toolbar.setNavigationOnClickListener(view -> finish());
        } else {
            toolbar.setNavigationIcon(null);
        }

    }

    /**
     * Like enableBackNav, except that showExitDialog routes the back tap through a confirmation
     * before finishing.
     */
    protected void enableBackNavConfirm(boolean enable, boolean showExitDialog) {

        Toolbar toolbar = findViewById(R.id.title_bar);

        if(enable) {
            if(showExitDialog) {
                toolbar.setNavigationOnClickListener(view -> showExitDialog());
            } else {
                toolbar.setNavigationOnClickListener(view -> finish());
            }
        } else {
            toolbar.setNavigationIcon(null);
        }

    }

    public void showExitDialog() {

        // Asks before leaving a page with unsaved changes. Only confirm finishes the screen, and
        // the cancel callback is empty.
        new MessageDialog.Builder(this)
                .setMessage(R.string.page_not_save)
                .setMessageSize(14)
                .setInput(null)
                .setConfirm(R.string.ensure)
                .setCancel(R.string.cancel)
                // 设置 dialog 按钮点击监听
                .setListener(new MessageDialog.OnListener() {

                    @Override

                    public void confirm(Dialog dialog) {
                        finish();
                    }

                    @Override
                    public void cancel(Dialog dialog) { }


                })
                .show();
    }

    public void successFinish(long delayMillis) {
        // new Handler() uses the calling thread's Looper, so this must be called on a thread that
        // has one, normally the main thread.
        new Handler().postDelayed(() -> {
            finish();
        },delayMillis);
    }

    /**
     * After the delay, it starts clza and then finishes this screen, so back does not return here.
     */
    public void successtToActivity(long delayMillis, Class clza) {
        new Handler().postDelayed(() -> {
            startActivity(new Intent(BaseActivity.this, clza));
            finish();
        },delayMillis);
    }


}
