/*
 * Shows a web page inside the app under a title bar. initView sets the title, configures the
 * WebView, and wires a back action and a refresh icon. The WebViewClient records the URL of each
 * page that starts and shows the progress bar. The WebChromeClient feeds load progress to the bar,
 * hiding it at 100 and showing the back title only when the WebView has history. The refresh icon
 * reloads whatever URL was last recorded.
 */
package com.gartara.jhome.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.gartara.jhome.R;
import com.gartara.jhome.common.Constant;
import com.lormerel.rxcommhttp.control.Config;

public class MallFragment extends BaseFragment {
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.wv_show)
    WebView wv_show;
    /**
     * Set in onPageStarted, so it stays null until the first page begins loading.
     */
    private String freshenUrl;

    @Override
    protected void initView(View view) {
        setTitle(getString(R.string.mall));
        initWebView();
        setLeftTitle(R.string.back, v -> wv_show.goBack());
        isShowRightIcon(true, R.drawable.icon_refresh,  v -> {
            //刷新
            wv_show.loadUrl(freshenUrl);
        });
    }

    @Override
    protected Boolean isShowTitleBar() {
        return true;
    }

    private void initWebView() {
        wv_show.setVisibility(View.VISIBLE);
        wv_show.requestFocus();
        wv_show.getSettings().setJavaScriptEnabled(true);
        wv_show.getSettings().setSupportZoom(true);
        wv_show.getSettings().setBuiltInZoomControls(false);
        wv_show.setHorizontalScrollBarEnabled(false);
        wv_show.setVerticalScrollBarEnabled(false);
        wv_show.getSettings().setUseWideViewPort(true);// 扩大比例的缩放
        wv_show.getSettings().setLoadWithOverviewMode(true);//自适应屏幕
        wv_show.loadUrl(Constant.mall_url);
        Config.setupWebView(wv_show);
        wv_show.setWebViewClient(new MyWebViewClient());
        wv_show.setWebChromeClient(new MyWebChromClient());
    }

    private class MyWebChromClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            try {
                // progressBar is nulled by the binding's unbind, so a progress callback that
                // arrives after unbind throws here and is caught below.
                progressBar.setProgress(newProgress);
                // Only a finished load hides the bar and updates the back title. For example, at
                // 100 on the first page canGoBack is false, so the back title is hidden.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                    if (view.canGoBack()) {
                        setLeftTitleVisible(true);
                    }else {
                        setLeftTitleVisible(false);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            freshenUrl = url;
            // The field is null after unbind, so this check keeps late page events from throwing.
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }

        }

    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mall;
    }

    @Override
    protected void initData() {

    }
}
