/*
 * Base for most screens, built on AppCompat. onCreate relaxes the thread StrictMode policy, asks
 * for dark status bar icons on Android M and later, and registers the activity with AppManager.
 * Both showWaitingDialog overloads share one lazily built waiting dialog, which
 * dismissWaitingDialog closes. The other helpers look up fixed ids in the subclass layout
 * (tv_title, right_icon, right_text, title_bar). They set the title, the right-side icon or text,
 * and back navigation, including a confirm-before-leaving dialog and a delayed finish.
 */
package com.gartara.jhome.activity.base;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.gartara.jhome.R;
import com.gartara.jhome.utils.user.AppManager;
import com.gartara.jhome.utils.view.NumImageView;
import com.lormerel.dialog.MessageDialog;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * log用的tag，本类的类名
     */
    protected final String TAG = this.getClass().getSimpleName();

    private AlertDialog mWaitingDialog;
    private TextView waitingTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // permitAll lifts every StrictMode check on this thread, so disk or network calls on the
        // main thread are not flagged. It is set before super.onCreate, so it already applies
        // during framework creation.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        super.onCreate(savedInstanceState);

        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        AppManager.getAppManager().addActivity(this);
    }



    @Override
    protected void onDestroy() {

        super.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void showWaitingDialog(String tips){
        // The dialog is built once and reused, so whichever overload runs first fixes its
        // cancelable flag. Here the flag is false, so back press cannot close it.
        if (mWaitingDialog == null){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View view = LayoutInflater.from(this).inflate(R.layout.view_dialog_waiting, null);
            waitingTip = (TextView) view.findViewById(R.id.waiting_tips);
            builder.setView(view);
            builder.setCancelable(false);
            mWaitingDialog = builder.create();
        }
        if (waitingTip!= null){
            waitingTip.setText(tips);
        }
        mWaitingDialog.show();
    }

    public void showWaitingDialog(int tips){
        if (mWaitingDialog == null){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View view = LayoutInflater.from(this).inflate(R.layout.view_dialog_waiting, null);
            waitingTip = (TextView) view.findViewById(R.id.waiting_tips);
            builder.setView(view);
            // Unlike the String overload, a dialog first built here can be closed with back; tips
            // is a string resource id.
            builder.setCancelable(true);
            mWaitingDialog = builder.create();
        }
        if (waitingTip!= null){
            waitingTip.setText(tips);
        }
        mWaitingDialog.show();
    }

    public void dismissWaitingDialog(){
        // Does nothing when the dialog was never built or is already hidden.
        if (mWaitingDialog != null && mWaitingDialog.isShowing()){
            mWaitingDialog.dismiss();
        }
    }

    protected void setTitle(String titleName){
        // Layouts without tv_title are skipped. This overload takes a String, so setTitle(int)
        // still goes to the Activity method.
        TextView title = findViewById(R.id.tv_title);
        if (title != null){
            title.setText(titleName);
        }
    }

    protected void hideRightIcon(){
        // Expects the layout to contain a right_icon view.
        NumImageView right_icon = findViewById(R.id.right_icon);
        right_icon.setVisibility(View.GONE);
    }

    protected void showRightText(String name){
        TextView right_icon = findViewById(R.id.right_text);
        right_icon.setVisibility(View.VISIBLE);
        right_icon.setText(name);
    }

    protected void rightClick(String name, View.OnClickListener listener){
        TextView right_icon = findViewById(R.id.right_text);
        right_icon.setVisibility(View.VISIBLE);
        right_icon.setText(name);
        right_icon.setOnClickListener(listener);
    }

    protected void isShowRightIcon(int icon, int num, View.OnClickListener listener){
        // Makes right_icon visible and sets its image, click listener and the number passed to
        // NumImageView.setNum.
        NumImageView right_icon = findViewById(R.id.right_icon);
        right_icon.setVisibility(View.VISIBLE);
        right_icon.setImageResource(icon);
        right_icon.setOnClickListener(listener);
        right_icon.setNum(num);
    }

    protected void enableBackNav(boolean enable){
        // Enabling only attaches a finish listener to the existing navigation icon; disabling
        // removes the icon and leaves the listener untouched.
        Toolbar toolbar = (Toolbar)findViewById(R.id.title_bar);
        if (enable){
            toolbar.setNavigationOnClickListener(view -> finish());
        }else {
            toolbar.setNavigationIcon(null);
        }
    }

    protected void enableBackNavConfirm(boolean enable){
        // Both branches keep the navigation icon; only the click action differs: ask first, or
        // finish at once.
        Toolbar toolbar = (Toolbar)findViewById(R.id.title_bar);
        if (enable){
            toolbar.setNavigationOnClickListener(view -> showExitDialog());
        }else {
            toolbar.setNavigationOnClickListener(view -> finish());
        }
    }


    public void showExitDialog() {
        // Confirming finishes the activity; cancelling leaves it open and does nothing else.
        new MessageDialog.Builder(this)
                // 内容必须要填写
                .setMessage(getString(R.string.page_not_save))
                .setMessageSize(14)
                .setInput(null)
                // 确定按钮文本
                .setConfirm(getString(R.string.ensure))
                // 设置 null 表示不显示取消按钮
                .setCancel(getString(R.string.cancel))
                .setListener(new MessageDialog.OnListener() {

                    @Override
                    public void confirm(Dialog dialog) {
                        finish();
                    }

                    @Override
                    public void cancel(Dialog dialog) {
                    }
                })
                .show();
    }


    public void successFinish(long time){
        // Posts finish to the main looper after time milliseconds; for example, 1500 closes the
        // screen 1.5 seconds later.
        new Handler(Looper.getMainLooper()).postDelayed(this::finish, time);
    }

    private void setScreenRoate(Boolean isPortrait) {
        // 设置一个动态改变方向的方法
        if (isPortrait) {
            // 竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            // 横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }
}
