/*
 * Hosts a device control page stored as local HTML in a device folder, and bridges it to native
 * code through a WebView. The activity reads the device, folder, page and params from its Intent,
 * builds a DeviceWebData snapshot, and creates one XJWebViewClient. That client is registered as
 * the WebViewClient, as the "app" JavaScript bridge and as a lifecycle observer. Page calls go
 * through the bridge to ControlPresenter on the UI thread, and replies come back through
 * callJsFunction into window.xj functions. Shared UserDeviceViewModel LiveData streams push device
 * data and info changes into the page while the activity lives, and are reset when it is
 * destroyed.
 */
package com.gartara.jhome.activity.device.control;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import cc.lormerel.mqtt.config.MQTTManager;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.gartara.jhome.R;
import com.gartara.jhome.activity.device.DeviceSettingActivity;
import com.gartara.jhome.data.UserDeviceViewModel;
import com.gartara.jhome.utils.AppUtils;
import com.gartara.jhome.utils.GsonUtils;
import com.gartara.jhome.utils.JsonUtil;
import com.gartara.jhome.utils.LogUtil;
import com.lormerel.rxcommhttp.bean.Device;
import com.gartara.jhome.utils.view.BarUtils;
import com.lormerel.rxcommhttp.control.Config;
import cc.lormerel.lib.http.control.DeviceWebData;
import cc.lormerel.lib.http.control.JsCallback;
import cc.lormerel.lib.http.control.JsonBuilder;
import cc.lormerel.lib.http.control.LanguageUtils;
import cc.lormerel.lib.http.control.PageSetting;
import com.lormerel.rxcommhttp.control.SizeUtils;
import com.lormerel.rxcommhttp.control.XJCallback;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The page is loaded only after the client, the WebView and the page settings are in place, all
 * inside onCreate.
 */
public class DeviceWebOldActivity extends AppCompatActivity {
    /**
     * One object serves as page-load listener, JavaScript bridge, lifecycle observer and presenter
     * callback, so all of these share the isonshowed and isdirect flags below.
     */
    static class XJWebViewClient extends WebViewClient implements LifecycleObserver, XJCallback<String> {

        public static final String JsOnBleStateChange = "window.xj.bleState=%s;window.xj.page.onBleStateChange(%s)";
        public static final String JsOnBleConnectStateChange = "window.xj.bleConnectState=%s;window.xj.page.onBleConnectStateChange(%s)";
        public static final String JsOnDeviceDataChange = "window.xj.onDeviceDataChange";

        public static final String JsOnDeviceInfoChange = "window.xj.onDeviceInfoChange";
        public static final String JsLangInit = "window.xj.stringsInit";
        public static final String JsOnGetDarkMode = "window.xj.page.onGetDarkMode";
        public static final String JSOnInitDevice = "window.xj.initDevice";
        public static final String JSOnLoad = "window.xj.page.onLoad";
        public static final String JSOnShow = "window.xj.page.onShow";
        public static final String JSOnReady = "window.xj.page.onReady";
        public static final String JSOnHide = "window.xj.page.onHide";
        public static final String JSOnUnload = "window.xj.page.onUnload";
        public static final String JSCallbackInvoke = "window.xj.doCallback";


        /**
         * Owning activity; the bridge reads and writes its views and fields directly.
         */
        private final DeviceWebOldActivity activity;
        /**
         * Built in the constructor from the activity's DeviceWebData info and Device, with this
         * client as its callback, so deviceInfo and device must already be set.
         */
        public final ControlPresenter presenter;
        /**
         * Becomes true only after the first onShow is sent, so ON_START can re-send onShow only on
         * later returns to the foreground.
         */
        boolean isonshowed = false;
        /**
         * Guards the one-time init sequence in onPageFinished, so later page finishes do not
         * replay it, such as the blank page loaded in onDestroy.
         */
        boolean isdirect = false;
        /**
         * Observers are bound to the activity's lifecycle, so they stop delivering when it is
         * destroyed.
         */
        private XJWebViewClient(DeviceWebOldActivity activity) {
            this.activity = activity;
            this.presenter = ControlPresenter.from(activity, activity.deviceInfo.getInfo(), activity.device,this);

            //如果新的数据返回，并且是蓝牙数据，刷新界面和缓存中的数据
            UserDeviceViewModel.getInstance().bleDataChange.observe(activity, newDeviceData -> {
                if (newDeviceData != null) {
                    callJsFunction(JsOnDeviceDataChange, GsonUtils.toJson(newDeviceData));
                }
            });


            //如果新的数据返回，并且是蓝牙数据，刷新界面和缓存中的数据
            UserDeviceViewModel.getInstance().bleInfoChange.observe(activity, newDeviceInfo -> {
                if (newDeviceInfo != null) {
                    callJsFunction(JsOnDeviceInfoChange, GsonUtils.toJson(newDeviceInfo));
                    // The cached Device also gets the new name, so a settings page opened later
                    // from openSettingsPage sees it.
                    activity.device.setDeviceName(newDeviceInfo.getDeviceName());
                }
            });


            //新的控制数据合并到缓存中的设备数据
            UserDeviceViewModel.getInstance().mDeviceControl.observe(activity, map -> {
                // The observer ignores empty maps, so the empty JSONObject posted in onDestroy
                // clears the stream without touching data.
                if (map != null && map.size() > 0) {
                    // getWebData replaces null device data with an empty HashMap, so putAll here
                    // always has a map to merge into.
                    activity.deviceInfo.getData().putAll(map);
                    UserDeviceViewModel.getInstance().deviceWebData.postValue(activity.deviceInfo);
                }
            });

            //设备指令返回，隐藏等待提示并提示发送成功
            UserDeviceViewModel.getInstance().setReplyLiveData.observe(activity, aBoolean -> {
                // The false posted in onDestroy is ignored here; only true hides the waiting toast
                // and shows the success message with a 2000 duration argument.
                if (aBoolean) {
                    presenter.hideToast();
                    presenter.toast("success", R.string.send_success, 2000);
                }
            });
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            // Order matters: the page gets the device snapshot, then language strings, then onLoad
            // with its params, then onShow. onReady comes last, after the fade-in. The WebView
            // starts at alpha 0 from initWebView, so the page stays hidden until this runs.
            if (!isdirect) {
                isdirect = true;
                LogUtil.d("SPECTRE====" + url);
                activity.runOnUiThread(() -> {
                    LogUtil.d("SPECTRE===" + GsonUtils.toJson(activity.langJson));
                    callJsFunction(JSOnInitDevice, GsonUtils.toJson(activity.deviceInfo));
                    // lang is wrapped in double quotes so it arrives as a JS string literal, for
                    // example en becomes "en"; the language object is passed as raw JSON.
                    callJsFunction(JsLangInit, String.format("\"%s\"", activity.lang), GsonUtils.toJson(activity.langJson));
                    // params is never null here, because onCreate defaults it to ""; an empty
                    // value is sent as "{}" so onLoad always gets an object.
                    if (TextUtils.isEmpty(activity.params)) {
                        callJsFunction(JSOnLoad, new JSONObject().toJSONString());

                    } else {
                        callJsFunction(JSOnLoad, activity.params);
                    }

                    callJsFunction(JSOnShow);//通知页面第一次显示
                    isonshowed = true;
                    LogUtil.d("SPECTRE===" + GsonUtils.toJson(activity.deviceInfo));
                    view.animate().alpha(1f).setDuration(320).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            callJsFunction(JSOnReady);//显示动画结束，通知页面就绪
                        }
                    });
                });
            }
            super.onPageFinished(view, url);
        }

        /**
         * Bridge methods are invoked off the UI thread, so every view change is posted with
         * runOnUiThread.
         */
        @JavascriptInterface
        public void setNavigationBarTitle(String json) {
            activity.runOnUiThread(() -> {
                activity.tvTitle.setText(json);
            });
        }

        /**
         * Expects a JSON array of buttons. Each has either image plus size [widthDp, heightDp], or
         * title, and an optional callbackId. All existing buttons are removed first, so each call
         * fully replaces the bar.
         */
        @JavascriptInterface
        public void setNavigationBarButton(String json) {
            activity.runOnUiThread(() -> {
                try {
                    JSONArray jsonArray = new JSONArray(json);
                    activity.llNavButtons.removeAllViews();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        org.json.JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String image = jsonObject.optString("image");
                        // A tap sends {"callbackId":..., "__hold":"true"} to window.xj.doCallback;
                        // a missing callbackId is sent as an empty string by optString.
                        View.OnClickListener click = view -> {
                            callJsFunction(JSCallbackInvoke, JsonBuilder.forObject().with("callbackId", jsonObject.optString("callbackId")).with("__hold", "true").build());
                        };
                        if (!TextUtils.isEmpty(image)) {
                            JSONArray size = jsonObject.getJSONArray("size");
                            ImageView ivRight = new ImageView(activity);
                            // The image file is only loaded when its canonical path stays inside
                            // devicePath. Otherwise the ImageView is still added, sized and
                            // clickable, but shows nothing.
                            if (activity.isInDevicePath(image)) {
                                ivRight.setImageURI(Uri.fromFile(new File(activity.devicePath + File.separator + image)));
                            }
                            ivRight.setLayoutParams(new LinearLayout.LayoutParams(SizeUtils.dp2px(size.getInt(0)), SizeUtils.dp2px(size.getInt(1))));
                            ivRight.setOnClickListener(click);
                            activity.llNavButtons.addView(ivRight);
                        } else {
                            // getString throws for an entry that has neither image nor title. The
                            // catch then stops the loop, so buttons added before that entry
                            // remain.
                            String title = jsonObject.getString("title");
                            TextView tvRight = new TextView(activity);
                            tvRight.setText(title);
                            tvRight.setOnClickListener(click);
                            activity.llNavButtons.addView(tvRight);
                        }
                    }
                } catch (JSONException e) {
                    Log.e("SPECTRE", "XJWebViewClient:setNavigationBarButton => " + e.getMessage());
                }
            });
        }


        @JavascriptInterface
        public void openSettingsPage(String json) {
            activity.runOnUiThread(() -> {
                DeviceSettingActivity.start(activity, activity.device);
            });
        }


        /**
         * The argument is a JSON array: [relativePath, paramsObject]. It opens a new instance of
         * this activity on that page in the same device folder, with params wrapped as {"params":
         * paramsObject}. Parse errors, missing entries and paths outside the folder are logged and
         * nothing opens.
         */
        @JavascriptInterface
        public void navigationTo(String url) {
            Log.i("SPECTRE", "navigationTo: " + url);
            try {
                com.alibaba.fastjson.JSONArray jsonArray = com.alibaba.fastjson.JSONArray.parseArray(url);
                String path = jsonArray.getString(0);
                if (!activity.isInDevicePath(path)) {
                    Log.e("SPECTRE", "XJWebViewClient:navigationTo => path outside device folder: " + path);
                    return;
                }
                JSONObject paramsJson = jsonArray.getJSONObject(1);
                JSONObject matchData = new JSONObject();
                matchData.put("params", paramsJson);
                activity.runOnUiThread(() -> {
                    DeviceWebOldActivity.start(activity, activity.device, activity.devicePath, path, matchData.toJSONString());
                });
            } catch (Exception e) {
                Log.e("SPECTRE", "XJWebViewClient:navigationTo => " + e.getMessage());
            }

        }


        @JavascriptInterface
        public void revokePrivacyAuthorization() {
            activity.runOnUiThread(() -> presenter.revokePrivacyAuthorization());
        }

        @JavascriptInterface
        public void openPrivacyPageIfNeed(String json) {
            activity.runOnUiThread(() -> presenter.showPrivacyPage(json, JsCallback.from(activity, json, this)));
        }

        @JavascriptInterface
        public void showAlert(String json) {
            activity.runOnUiThread(() -> presenter.showAlert(json, JsCallback.from(activity, json, this)));
        }

        @JavascriptInterface
        public void showPicker(String json) {
            activity.runOnUiThread(() -> presenter.showPicker(json, JsCallback.from(activity, json, this)));
        }

        /**
         * Exceptions from presenter.showToast are caught and printed, so a malformed request does
         * not crash the UI thread.
         */
        @JavascriptInterface
        public void showToast(String json) {
            activity.runOnUiThread(() -> {
                try {
                    presenter.showToast(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }

        @JavascriptInterface
        public void hideToast() {
            activity.runOnUiThread(() -> presenter.hideToast());
        }


        @JavascriptInterface
        public void configGet(String key) {
            activity.runOnUiThread(() -> presenter.get(key, JsCallback.from(activity, key, this)));
        }

        @JavascriptInterface
        public void configSet(String json) {
            activity.runOnUiThread(() -> presenter.set(json, JsCallback.from(activity, json, this)));
        }

        @JavascriptInterface
        public void configMerge(String json) {
            activity.runOnUiThread(() -> presenter.merge(json, JsCallback.from(activity, json, this)));
        }

        @JavascriptInterface
        public void configDelete(String json) {
            activity.runOnUiThread(() -> presenter.delete(json, JsCallback.from(activity, json, this)));
        }

        /**
         * Results of the command reach the page through onSuccess, which forwards them to
         * window.xj.doCallback.
         */
        @JavascriptInterface
        public void deviceDataSet(String json) {   //发命令
            activity.runOnUiThread(() -> {
                presenter.sendDeviceCmd(json, this);
            });
        }


        /**
         * Skipped on the first ON_START, which happens before the page finishes loading;
         * onPageFinished sends that first onShow itself.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public void onStart() {
            if (isonshowed) {
                callJsFunction(JSOnShow);
            }

        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        public void onStop() {
            callJsFunction(JSOnHide);
        }

        /**
         * Runs before the activity's own onDestroy returns. It unhooks the presenter from MQTT
         * data callbacks and resets the shared LiveData values. LiveData replays its last value to
         * new observers, so without the reset the next page would receive this page's stale
         * commands and replies.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy() {
            if (presenter != null) {
                MQTTManager.getInstance().removeDataCallback(presenter);
            } // 清理回调
            UserDeviceViewModel.getInstance().mDeviceControl.postValue(new JSONObject());//清除本次缓存的命令
            UserDeviceViewModel.getInstance().deviceWebData.postValue(new DeviceWebData());//清除本次缓存的命令
            UserDeviceViewModel.getInstance().setReplyLiveData.postValue(false);//清除本次缓存的命令
            // onUnload is sent while the page and bridge still exist. The steps after it blank the
            // page, stop loading, disable JavaScript and clear state, and destroy comes last,
            // because the WebView cannot be used after it.
            callJsFunction(JSOnUnload);
            activity.webView.removeJavascriptInterface("app");
            activity.webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            activity.webView.stopLoading();
            activity.webView.getSettings().setJavaScriptEnabled(false);
            activity.webView.clearHistory();
            activity.webView.clearCache(true);
            activity.webView.removeAllViews();
            activity.webView.destroy();

        }


        /**
         * Builds "javascript:method(arg1,arg2,...)" and evaluates it without waiting for a result.
         * Each argument is inserted raw, so it must already be valid JS such as a JSON object,
         * number or quoted string. Only a JSON null is normalized, to the literal null. For
         * example, callJsFunction("window.xj.doCallback", "{\"a\":1}") runs
         * javascript:window.xj.doCallback({"a":1}), and with no args it runs method().
         */
        public void callJsFunction(String method, String... args) {
            StringBuilder buf = new StringBuilder();
            buf.append("javascript:").append(Objects.requireNonNull(method)).append('(');
            for (int i = 0; args != null && i < args.length; i++) {
                if (i != 0) {
                    buf.append(',');
                }
                try {
                    JsonElement jsonElement = JsonParser.parseString(args[i]);
                    if (jsonElement.isJsonArray() || jsonElement.isJsonObject()) {
                        buf.append(args[i]);
                    } else if (jsonElement.isJsonNull()) {
                        buf.append("null");
                    } else {
                        buf.append(args[i]);
                    }
                } catch (JsonParseException e) {
                    buf.append(args[i]);
                }
            }
            buf.append(')');

            Log.d("SPECTRE", "XJWebViewClient - callJsFunction => " + buf.toString());
            activity.webView.evaluateJavascript(buf.toString(), null);
        }

        @Override
        public void onSuccess(String data) {
            callJsFunction(JSCallbackInvoke, data);
        }

        @Override
        public void onFailure(Exception ex) {
            // Failures are only logged; the page is not notified.
            Log.e(TAG, "onFailure => unexpected exception:", ex);
        }
    }

    public WebView webView;
    public TextView tvTitle;
    private ViewGroup llNavButtons, topBarLayout;
    private DeviceWebData deviceInfo;
    private String pagePath;
    private JSONObject langJson;
    private String lang;
    private PageSetting pageSetting;
    private XJWebViewClient webViewClient;
    /**
     * Also read and updated by the client: its name changes on bleInfoChange, and it is passed on
     * to settings and sub-pages.
     */
    private Device device;//设备信息
    /**
     * Root of the page files. Every relative path the page supplies is checked against it by
     * isInDevicePath.
     */
    private String devicePath;//wgt文件在手机中的地址
    private String actionPath;//地址中的根地址
    /**
     * Initial onLoad payload, a JSON string; navigationTo passes {"params":{...}} here.
     */
    private String params;
    private static final String TAG = DeviceWebOldActivity.class.getSimpleName();

    private static final String PARAM_NAME = "params";
    private static final String ACTION_PATH_NAME = "action_path";
    private static final String DEVICE_PATH_NAME = "device_path";
    private static final String DEVICE_INFO = "device_info";


    /**
     * Opens the entry page index.html with no params; onCreate then turns the null params into "",
     * which onLoad receives as "{}".
     */
    public static void start(Activity activity, Device data, String path) {
        start(activity, data, path, "index.html", null);
    }

    public static void start(Activity activity, Device data, String path, String action_path, String params) {
        Intent intent = new Intent(activity, DeviceWebOldActivity.class);
        // A null device throws NullPointerException here, before any Intent is sent.
        intent.putExtra(DEVICE_INFO, Objects.requireNonNull(data));// 设备信息
        intent.putExtra(DEVICE_PATH_NAME, path);//wgt所在目录
        intent.putExtra(ACTION_PATH_NAME, action_path);//WEB的地址
        intent.putExtra(PARAM_NAME, params);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_device_web_test);

        findViewById(R.id.ll_root).setPadding(0, BarUtils.getStatusBarHeight(), 0, 0);

        // getExtras is assumed non-null; start always puts the device, folder and page extras.
        Bundle bundle = getIntent().getExtras();
        device = (Device) bundle.getSerializable(DEVICE_INFO);
        devicePath = bundle.getString(DEVICE_PATH_NAME, "");
        actionPath = bundle.getString(ACTION_PATH_NAME, "index.html");
        params = bundle.getString(PARAM_NAME, "");
        pagePath = devicePath + File.separator + actionPath;

        // Must run before XJWebViewClient is built, because its constructor reads deviceInfo and
        // device.
        getWebData(device);

        llNavButtons = findViewById(R.id.ll_nav_buttons);
        webView = findViewById(R.id.wv_content);
        tvTitle = findViewById(R.id.tv_title);
        topBarLayout = findViewById(R.id.fl_top_bar);
        findViewById(R.id.iv_back).setOnClickListener(view -> onBackPressed());

        //初始化
        webViewClient = new XJWebViewClient(this);
//接管生命周期
        getLifecycle().addObserver(webViewClient);
//初始化
        initWebView();
//设置
        initPageSetting();
    }

    //构建传给页面的设备数据和设备信息
    private void getWebData(Device mDeviceInfo) {
        DeviceWebData dWebdata = new DeviceWebData();
        HashMap<String, Object> map = new HashMap<>();
        dWebdata.setData(mDeviceInfo.getDeviceData() != null ? mDeviceInfo.getDeviceData() : map);
        DeviceWebData.DeviceData info = new DeviceWebData.DeviceData(mDeviceInfo.getDeviceId(), mDeviceInfo.getProductKey(), mDeviceInfo.getProductName(),
                mDeviceInfo.getDeviceName(), mDeviceInfo.getDisplayName(), mDeviceInfo.getProductIcon(), mDeviceInfo.getMac(), mDeviceInfo.getOnlineStatus(), mDeviceInfo.getNetType());
        dWebdata.setInfo(info);
        deviceInfo = dWebdata;
    }

    /**
     * Compares canonical paths, so ".." and symbolic links are resolved before the prefix test.
     * Example: devicePath /data/w with "../x" resolves to /data/x, which neither equals /data/w
     * nor starts with /data/w/, so the result is false. The trailing separator keeps a sibling
     * such as /data/wx from matching. Any IOException counts as outside.
     */
    private boolean isInDevicePath(String relativePath) {
        try {
            // An empty devicePath falls back to the root directory as base.
            String base = new File(TextUtils.isEmpty(devicePath) ? File.separator : devicePath).getCanonicalPath();
            String target = new File(devicePath + File.separator + relativePath).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.equals(base) || target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    private void initWebView() {
        webView.setBackgroundColor(0); // 先设置透明背景色
        // Remote debugging of page content is enabled only when the app is built debuggable.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setDrawingCacheEnabled(true);
        // Consuming every long click suppresses the WebView's default long-press behaviour.
        webView.setOnLongClickListener(v -> true);

        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(webViewClient);
        // The same client object is exposed to the page as window.app, which is why its bridge
        // methods carry @JavascriptInterface.
        webView.addJavascriptInterface(webViewClient, "app");//新的桥链接对象

        Config.setupWebView(webView);
        // Hidden until onPageFinished fades it in over 320 ms.
        webView.setAlpha(0f);

    }


    /**
     * Reads app.json from the device folder and falls back to the bundled asset app.json when that
     * file fails to parse or has no light section. The rest of the method assumes the fallback
     * always has a light section.
     */
    private void initPageSetting() {
        try {
            pageSetting = JsonUtil.fromJson(JsonUtil.getJSONByJsonFile(devicePath + File.separator + "app.json"), PageSetting.class);
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
        if (pageSetting == null || pageSetting.getLight() == null) {
            pageSetting = JsonUtil.fromJson(AppUtils.getAssetContent(this, "app.json"), PageSetting.class);
        }
        // Background shown before the page appears; white if the colour is missing or unparseable.
        getWindow().getDecorView().setBackgroundColor(PageSetting.parseColor(pageSetting.getLight().getPreLoadBackgroundColor(), Color.WHITE)); // 预加载背景色

        // Keeps the layout's title when app.json gives none; the page can still change it later
        // through setNavigationBarTitle.
        tvTitle.setText(// 标题
                TextUtils.isEmpty(pageSetting.getNavigationBarTitle()) ? tvTitle.getText() : pageSetting.getNavigationBarTitle());
        // The navigation bar tint, the pre-load colour and the bar style all come from the light
        // section.
        int navbarColor = PageSetting.parseColor(pageSetting.getLight().getNavigationBarTint(), BarUtils.getNavBarColor(this));
        topBarLayout.setBackgroundColor(navbarColor);
        BarUtils.setStatusBarColor(this, navbarColor, false);

        // Style 0 switches the system navigation bar to light mode; other values leave it
        // unchanged.
        if (pageSetting.getLight().getNavigationBarStyle() == 0) {
            BarUtils.setNavBarLightMode(this, true);
        }

        lang = LanguageUtils.getLangExpr(Locale.getDefault());
        try {
            // Looks for devicePath/static/language/<lang>.json; any failure leaves an empty
            // object, so stringsInit always receives an object.
            langJson = JSONObject.parseObject(JsonUtil.getJSONByJsonFile(String.format("%s/static/language/%s.json", devicePath, lang)));
        } catch (Exception e) {
            langJson = new JSONObject();
        }
        // Loaded last, so the bridge, client and page settings are all set before onPageFinished
        // can fire.
        webView.loadUrl("file:///" + pagePath);
    }


    /**
     * WebView teardown and cache reset happen in the client's ON_DESTROY observer, not here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
