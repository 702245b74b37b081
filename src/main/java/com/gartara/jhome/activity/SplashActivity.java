/*
 * Launch screen that gates entry on the user accepting the privacy policy and user agreement. A
 * stored "agreement" flag decides the path: once accepted, MainActivity opens after two seconds.
 * Otherwise a non-cancelable agreement dialog with clickable policy links is shown. Declining
 * leads to a tip dialog that either returns to the agreement or closes the app, while accepting
 * saves the flag before the same delayed launch. All delayed launches go through one handler, so
 * at most one is pending.
 */
package com.gartara.jhome.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import cc.lormerel.lib.http.XJApiManager;
import cc.lormerel.lib.http.utils.SharedPrefUtils;

import com.gartara.jhome.BuildConfig;
import com.gartara.jhome.R;
import com.gartara.jhome.activity.web.UrlToWebActivity;
import com.gartara.jhome.utils.app.LocaleUtil;
import com.lormerel.dialog.MessageDialog;

public class SplashActivity extends AppCompatActivity {

    private AlertDialog settingDialog;
    /**
     * Created on the main thread, so posted launches run on the UI thread.
     */
    private Handler delayHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From API 23 the status bar uses dark icons over the light splash background.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_splash);

        RelativeLayout rlSplash = (RelativeLayout) findViewById(R.id.rlSplash);

        // Companies whose code contains "AM" get the primary color as splash background.
        if(XJApiManager.getCompany().contains("AM"))
            rlSplash.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

        // Only the exact string "true" counts as accepted; it is written by the confirm handler
        // below.
        if (!SharedPrefUtils.getString("agreement").equals("true"))
            showAgreementDialog();
        else {
            // Clearing the queue first keeps a single pending launch, which opens MainActivity and
            // finishes the splash so Back does not return to it.
            delayHandler.removeCallbacksAndMessages(null);
            delayHandler.postDelayed(() -> {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }, 2000);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Colors, underlines and links the range from start to end (end exclusive); tapping it opens
     * the URL in UrlToWebActivity with title as the page-title resource.
     */
    private void setSpan(SpannableString ss, int start, int end,int title, String url) {
        //设置文字颜色
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        //设置文字的单击事件
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                UrlToWebActivity.startAction(SplashActivity.this,title, url);
            }

            //显示文字下划线
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(true);
            }
        }, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    private void showAgreementDialog() {
        int privacy_color, agreement_color;

        String sContent = getResources().getString(R.string.agree_content);

        // Both names are lower-cased before searching so they match the lower-case wording in the
        // content; e.g. content "read the privacy policy" with name "Privacy Policy" gives start 9
        // and end 23.
        String sPrivacy = getResources().getString(R.string.privacy_policy).toLowerCase();
        String sAgreement = getResources().getString(R.string.user_agreement).toLowerCase();

        privacy_color = sContent.indexOf(sPrivacy);
        int privacy_color_end = sContent.indexOf(sPrivacy) + sPrivacy.length();

        agreement_color = sContent.indexOf(sAgreement);
        int agreement_color_end = sContent.indexOf(sAgreement) + sAgreement.length();

        // The spannable is built from the same string resource the indices were computed on, so
        // the ranges line up with the text.
        SpannableString spanStr = new SpannableString(getResources().getString(R.string.agree_content));

        // The device locale picks the Chinese or English document links; the linked text ranges
        // are the same either way.
        if(LocaleUtil.isZh(this)){
            setSpan(spanStr, privacy_color, privacy_color_end, R.string.privacy_policy, BuildConfig.PRIVACY_POLICY_ZH);
            setSpan(spanStr, agreement_color, agreement_color_end, R.string.user_agreement, BuildConfig.USER_AGREEMENT_ZH);
        }else{
            setSpan(spanStr, privacy_color, privacy_color_end, R.string.privacy_policy, BuildConfig.PRIVACY_POLICY_EN);
            setSpan(spanStr, agreement_color, agreement_color_end, R.string.user_agreement, BuildConfig.USER_AGREEMENT_EN);
        }

        new MessageDialog.Builder(this)
                .setTitle(getString(R.string.agree_title))
                .setInput(null)
                .setMessage(spanStr, true)
                .setConfirm(getString(R.string.agree_btn))
                .setCancel(getString(R.string.no_agree_btn))
                .setCancelable(false)
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void confirm(Dialog dialog) {
                        // The saved flag means later launches skip the dialog and go straight to
                        // the delayed start.
                        SharedPrefUtils.putString("agreement", "true");
                        delayHandler.removeCallbacksAndMessages(null);
                        delayHandler.postDelayed(() -> {
                            Intent intent = new Intent(SplashActivity.this, MainActivity.class);

                            startActivity(intent);
                            finish();
                        }, 2000);
                    }

                    @Override
                    public void cancel(Dialog dialog) {
                        // Declining does not exit directly; a second dialog explains that
                        // agreement is needed first.
                        showLoadDialog();
                    }
                })
                .show();
    }

    private void showLoadDialog() {

        new MessageDialog.Builder(this)
                .setTitle(getString(R.string.tip))
                .setInput(null)
                .setMessage(getString(R.string.use_tip))
                .setConfirm(getString(R.string.known))
                .setCancel(getString(R.string.quit))
                .setCancelable(false)
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void confirm(Dialog dialog) {
                        // Opens a fresh agreement dialog, so the user can loop between the two
                        // until accepting or quitting.
                        showAgreementDialog();
                    }

                    @Override
                    public void cancel(Dialog dialog) {
                        // Quitting only finishes this activity; no flag is saved, so the next
                        // launch asks again.
                        finish();
                    }
                })
                .show();
    }

    private void permission(){
    }


    private void onPermissionChecked() {
        delayHandler.removeCallbacksAndMessages(null);
        delayHandler.postDelayed(() -> {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        delayHandler.removeCallbacksAndMessages(null);
        // settingDialog is dismissed only if it has been assigned.
        if (settingDialog != null)
            settingDialog.dismiss();
    }
}
