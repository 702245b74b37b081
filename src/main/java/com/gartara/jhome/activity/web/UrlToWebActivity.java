/*
 * Shows a web page in a WebView, using an address and a title string resource taken from the
 * launching intent. startAction builds that intent. onCreate reads the title and address, then
 * calls initView, which either shows a no-content message or sets up and loads the WebView. The
 * nested client sends email-like links to a mail app, loads other links in place, and cancels
 * pages with certificate errors.
 */
package com.gartara.jhome.activity.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gartara.jhome.R;
import com.gartara.jhome.activity.base.BaseActivity;
import com.gartara.jhome.databinding.ActivityUrlToWebBinding;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlToWebActivity extends BaseActivity {
    private ActivityUrlToWebBinding mBinding;
    /**
     * Starts true and is replaced by the "supportZoom" extra when present; it switches the
     * built-in zoom controls and both scrollbars.
     */
    private boolean SupportZoom = true;
    private String url = "";
    private String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding=ActivityUrlToWebBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        Intent intent = getIntent();
        // The "title" extra holds a string resource id, not text.
        setTitle(getResources().getString(intent.getIntExtra("title",0)));
        // Read before initView, which branches on whether this address is empty.
        url = intent.getStringExtra("url");
        enableBackNav(true);
        initView();

    }

    /**
     * Always puts supportZoom as true, so pages opened this way get zoom controls and scrollbars.
     */
    public static void startAction(Context context,int title,String url){
        Intent intent=new Intent(context,UrlToWebActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("supportZoom",true);
        intent.putExtra("url",url);
        context.startActivity(intent);
    }


    private void initView() {

        Bundle extras = getIntent().getExtras();
        if (extras.containsKey("supportZoom")) {
            SupportZoom = extras.getBoolean("supportZoom");
        }
        mBinding.wvShow.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Null or empty address: only the no-content text is shown, and the WebView is hidden and
        // never loaded.
        if (TextUtils.isEmpty(url)) {
            mBinding.tvNoInfo.setText(getString(R.string.no_context));
            mBinding.wvShow.setVisibility(View.GONE);
        } else {
            mBinding.wvShow.setVisibility(View.VISIBLE);
            mBinding.tvNoInfo.setVisibility(View.GONE);
            mBinding.wvShow.requestFocus();
            mBinding.wvShow.getSettings().setJavaScriptEnabled(true);
            mBinding.wvShow.getSettings().setSupportZoom(true);
            mBinding.wvShow.getSettings().setBuiltInZoomControls(SupportZoom);
            mBinding.wvShow.setHorizontalScrollBarEnabled(SupportZoom);
            mBinding.wvShow.setVerticalScrollBarEnabled(SupportZoom);
            // Wide viewport plus overview mode lays the page out at its own width and zooms out to
            // fit the screen.
            mBinding.wvShow.getSettings().setUseWideViewPort(true);
            mBinding.wvShow.getSettings().setLoadWithOverviewMode(true);
            mBinding.wvShow.loadUrl(url);
            mBinding.wvShow.setWebViewClient(new MyWebViewClient());
        }

    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String em = url.replace("mailto:", "");
            Pattern emailRegex = Pattern.compile(
                    "^\\s*\\w+(?:\\.{0,1}[\\w-]+)*@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+\\s*$");
            Matcher m = emailRegex.matcher(em);
            if (m.matches()) {
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse(url));// 邮件发送：mailto:
                startActivity(intent);
            } else {
                view.loadUrl(url);
            }
            // Returning true tells the WebView not to load the link itself, since both branches
            // already handled it.
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view,
                                       SslErrorHandler handler, SslError error) {

            // Cancelling stops the load of any page whose certificate check fails.
            handler.cancel(); // 拒绝证书无效的网站
        }
    }
}
