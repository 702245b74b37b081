package com.lormerel.rxcommhttp.control;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * WebView settings shared by the device control pages (local H5 templates) and the mall page.
 */
public final class Config {

    private Config() {}

    /**
     * JavaScript and DOM storage on, and the page may read the template's own files: the
     * downloaded templates are opened from file:// paths and load their scripts and language files.
     */
    public static void setupWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }
}
