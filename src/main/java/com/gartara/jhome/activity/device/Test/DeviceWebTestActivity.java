/*
 * Hosts a device's local H5 package in a WebView and bridges it to native device control. onCreate
 * builds the shared static deviceInfo from the Device extra, wires the inner XJWebViewClient as
 * both page client and the "app" JavaScript interface, then applies app.json settings and loads
 * the page file. When the first page load finishes, the client pushes device info, language
 * strings and load parameters into the page's window.xj functions. It then fades the WebView in.
 * Calls from the page arrive as JSON strings and are handed to DeviceControlPresenter on the UI
 * thread, with results returned through window.xj.doCallback. DeviceViewModel LiveData changes are
 * forwarded to the page until the activity is destroyed.
 */
package com.gartara.jhome.activity.device.Test;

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

import com.alibaba.fastjson.JSONObject;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.gartara.jhome.R;
import com.gartara.jhome.activity.ble.BleSettingActivity;
import com.gartara.jhome.activity.ble.bleControl.DeviceControlPresenter;
import com.gartara.jhome.activity.ble.bleControl.JsCallback;
import com.gartara.jhome.data.DeviceViewModel;
import com.gartara.jhome.utils.AppUtils;
import com.gartara.jhome.utils.JsonUtil;
import com.gartara.jhome.utils.LogUtil;
import com.lormerel.rxcommhttp.bean.Device;
import com.gartara.jhome.utils.view.BarUtils;
import com.lormerel.rxcommhttp.control.Config;
import cc.lormerel.lib.http.control.DeviceWebData;
import cc.lormerel.lib.http.control.JsonBuilder;
import cc.lormerel.lib.http.control.LanguageUtils;
import cc.lormerel.lib.http.control.PageSetting;
import cc.lormerel.mqtt.config.MQTTManager;
import com.lormerel.rxcommhttp.control.SizeUtils;
import com.lormerel.rxcommhttp.control.XJCallback;
import com.lormerel.rxcommhttp.util.GsonUtils;
import com.lormerel.xjble.XJBle;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 设备网页测试页: 加载设备 H5 包, 通过 "app" JS 接口与 DeviceControlPresenter 交互
 */
public class DeviceWebTestActivity extends AppCompatActivity {

    /**
     * Intent extra keys written by start() and read back in onCreate; PARAM_NAME also wraps the
     * parameters that navigationTo passes to the next page.
     */
    private static final String TAG = DeviceWebTestActivity.class.getSimpleName();
    private static final String DEVICE_INFO = "device_info";
    private static final String DEVICE_PATH_NAME = "device_path";
    private static final String ACTION_PATH_NAME = "action_path";
    private static final String PARAM_NAME = "params";

    private Device device;
    private String devicePath;
    private String actionPath;
    private String pagePath;
    private String lang;
    private JSONObject langJson;
    private PageSetting pageSetting;
    private String params;
    private String bleState;

    public WebView webView;
    public TextView tvTitle;
    private ViewGroup topBarLayout;
    private ViewGroup llNavButtons;
    private XJWebViewClient webViewClient;

    /**
     * Opens the package's index.html with no load parameters.
     */
    public static void start(Activity activity, Device device, String path) {
        start(activity, device, path, "index.html", null);
    }

    /**
     * The device is required because onCreate and getWebData dereference it; path is the package
     * folder and action a file inside it. For example, path "/pkg" and action "index.html" give
     * the page path "/pkg/index.html".
     */
    public static void start(Activity activity, Device device, String path, String action, String params) {
        Intent intent = new Intent(activity, DeviceWebTestActivity.class);
        intent.putExtra(DEVICE_INFO, Objects.requireNonNull(device));
        intent.putExtra(DEVICE_PATH_NAME, path);
        intent.putExtra(ACTION_PATH_NAME, action);
        intent.putExtra(PARAM_NAME, params);
        activity.startActivity(intent);
    }

    /**
     * Static, so it is shared by every open instance. The most recent onCreate overwrites it, and
     * the inner client reads it both while it is being built and on later callbacks.
     */
    public static DeviceWebData deviceInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_web);
        // Pads the root by the status bar height so the content starts below it.
        findViewById(R.id.ll_root).setPadding(0, BarUtils.getStatusBarHeight(), 0, 0);
        // Expects the extras that start() puts; a missing device extra would fail in getWebData.
        Bundle extras = getIntent().getExtras();
        device = (Device) extras.getSerializable(DEVICE_INFO);
        devicePath = extras.getString(DEVICE_PATH_NAME, "");
        actionPath = extras.getString(ACTION_PATH_NAME, "index.html");
        params = extras.getString(PARAM_NAME, "");
        pagePath = devicePath + File.separator + actionPath;
        // Must run before the client is constructed, because the XJWebViewClient constructor reads
        // deviceInfo.getInfo().
        getWebData(device);
        llNavButtons = findViewById(R.id.ll_nav_buttons);
        webView = findViewById(R.id.wv_content);
        tvTitle = findViewById(R.id.tv_title);
        topBarLayout = findViewById(R.id.fl_top_bar);
        findViewById(R.id.iv_back).setOnClickListener(view -> onBackPressed());
        webViewClient = new XJWebViewClient(this);
        // Registers the client for ON_START, ON_STOP and ON_DESTROY so the page receives show,
        // hide and unload calls.
        getLifecycle().addObserver(webViewClient);
        initWebView();
        // Runs last because it ends by loading the page URL, which needs the client and JavaScript
        // interface already attached.
        initPageSetting();
    }


    /**
     * Packs the device's data map, or an empty map when it has none, together with its identity
     * and status fields into the object later sent to the page as initDevice.
     */
    private void getWebData(Device device) {
        DeviceWebData deviceWebData = new DeviceWebData();
        Map<String, Object> deviceData = new HashMap<>();
        deviceWebData.setData(device.getDeviceData() != null ? device.getDeviceData() : deviceData);
        deviceWebData.setInfo(new DeviceWebData.DeviceData(device.getDeviceId(), device.getProductKey(),
                device.getProductName(), device.getDeviceName(), device.getDisplayName(),
                device.getProductIcon(), device.getMac(), device.getOnlineStatus(), device.getNetType()));
        deviceInfo = deviceWebData;
    }


    /**
     * 初始化网页设置
     */
    private void initWebView() {
        // Transparent background, so the window background set in initPageSetting shows while the
        // page loads.
        webView.setBackgroundColor(0);
        // Remote WebView debugging is turned on only when the app is built debuggable.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setDrawingCacheEnabled(true);
        // Consuming every long press stops the WebView's default long-press handling.
        webView.setOnLongClickListener((view) -> true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(webViewClient);
        // Exposes the client's @JavascriptInterface methods to the page as window.app.
        webView.addJavascriptInterface(webViewClient, "app");
        Config.setupWebView(webView);
        // Kept invisible until onPageFinished has initialised the page and starts the fade-in.
        webView.setAlpha(0F);
    }

    /**
     * 根据 app.json 初始化页面设置
     */
    private void initPageSetting() {

        // Reads the package's own app.json; only a JsonParseException is caught here.
        try {
            pageSetting = (PageSetting) JsonUtil.fromJson(JsonUtil.getJSONByJsonFile(devicePath + File.separator
                    + "app.json"), PageSetting.class);

        } catch (JsonParseException e) {
            e.printStackTrace();
        }
        // Falls back to the app's bundled app.json when the package file gives no setting or no
        // light section, so getLight() below is non-null.
        if (pageSetting == null || pageSetting.getLight() == null) {
            pageSetting = (PageSetting) JsonUtil.fromJson(AppUtils.getAssetContent(this, "app.json"), PageSetting.class);
        }
        getWindow().getDecorView().setBackgroundColor(PageSetting
                .parseColor(pageSetting.getLight().getPreLoadBackgroundColor(), Color.WHITE));
        // Keeps the layout's title when the setting has no navigation bar title.
        tvTitle.setText(TextUtils.isEmpty(pageSetting.getNavigationBarTitle())
                ? tvTitle.getText() : pageSetting.getNavigationBarTitle());
        // The navigation bar and status bar take the light theme's tint, falling back to the system
        // nav bar colour.
        int color = PageSetting.parseColor(pageSetting.getLight().getNavigationBarTint(), BarUtils.getNavBarColor(this));
        topBarLayout.setBackgroundColor(color);
        BarUtils.setStatusBarColor(this, color, false);

        // Navigation bar style 0 switches the system navigation bar to light mode; other values
        // leave it unchanged.
        if (pageSetting.getLight().getNavigationBarStyle() == 0) {
            BarUtils.setNavBarLightMode(this, true);
        }
        lang = LanguageUtils.getLangExpr(Locale.getDefault());
        // Loads devicePath/static/language/<lang>.json. Any failure leaves an empty object, so
        // stringsInit still receives a JSON object.
        try {
            langJson = JSONObject.parseObject(JsonUtil.getJSONByJsonFile(String.format("%s/static/language/%s.json", devicePath, lang)));
        } catch (Exception e) {
            langJson = new JSONObject();
        }
        webView.loadUrl("file:///" + pagePath);
    }


    @Override
    protected void onDestroy() {
        // Drops every BLE connection and tears down the shared XJBle instance when the page
        // closes.
        super.onDestroy();
        XJBle.getInstance().disconnectAllDevice();
        XJBle.getInstance().destroy();
    }


    /**
     * Guards paths supplied by the page. Both paths are canonicalised, so ".." and links are
     * resolved, and the result must be the base itself or start with the base plus a separator.
     * For base "/pkg", "img/a.png" resolves to "/pkg/img/a.png" and passes, while "../x.html"
     * resolves to "/x.html" and fails. Appending the separator keeps "/pkg2/a" from matching
     * "/pkg". An IOException counts as outside.
     */
    private static boolean isInsideFolder(String base, String child) {
        try {
            File baseDir = new File(base).getCanonicalFile();
            File target = new File(baseDir, child).getCanonicalFile();
            String basePath = baseDir.getPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return target.getPath().equals(basePath) || target.getPath().startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Reads a JSON object string from the page into a raw HashMap with Jackson. It returns null on
     * any IOException, including malformed JSON, and every bridge method then skips the call.
     */
    public static HashMap getJson(String configString) {
        ObjectMapper mapper = new ObjectMapper(); // 可以设为全局的

        HashMap map = new HashMap();
        try {
            map = mapper.readValue(configString, HashMap.class);
            return map;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 定义蓝牙状态
     */
    public static void initBleStatus() {
        // Posts "4" when Bluetooth is enabled and "3" when it is not, and resets the connection
        // state to "0". The client's observers turn these values into bleState and bleConnectState
        // updates in the page.
        if (XJBle.isBlueEnable()) {
            DeviceViewModel.getInstance().mBleState.postValue("4");
        } else {
            DeviceViewModel.getInstance().mBleState.postValue("3");
        }
        DeviceViewModel.getInstance().mBleConnectState.postValue("0");

        // Repeats the same mapping on every later Bluetooth on/off change reported by XJBle.
        XJBle.setBleStatusCallback(bleOpenState -> {
            if (bleOpenState) {
                DeviceViewModel.getInstance().mBleState.postValue("4");
            } else {
                DeviceViewModel.getInstance().mBleState.postValue("3");
            }
            DeviceViewModel.getInstance().mBleConnectState.postValue("0");
        });
    }

    /**
     * Serves as WebView client, JavaScript bridge object, lifecycle observer and presenter
     * callback at once. The string constants name page-side functions, and callJsFunction invokes
     * them. The two BLE templates, by contrast, are filled with String.format, so a status "4"
     * becomes "window.xj.bleState=4;window.xj.page.onBleStateChange(4)".
     */
    static class XJWebViewClient extends WebViewClient implements LifecycleObserver, XJCallback<String> {
        public final static String JSCallbackInvoke = "window.xj.doCallback";
        public final static String JSOnLoad = "window.xj.page.onLoad";
        public final static String JSOnShow = "window.xj.page.onShow";
        public final static String JSOnReady = "window.xj.page.onReady";
        public final static String JSOnHide = "window.xj.page.onHide";
        public static final String JSOnUnload = "window.xj.page.onUnload";
        public final static String JsOnBleStateChange = "window.xj.bleState=%s;window.xj.page.onBleStateChange(%s)";
        public final static String JsOnBleConnectStateChange = "window.xj.bleConnectState=%s;window.xj.page.onBleConnectStateChange(%s)";
        public final static String JSOnInitDevice = "window.xj.initDevice";
        public final static String JsOnDeviceDataChange = "window.xj.onDeviceDataChange";
        public final static String JsLangInit = "window.xj.stringsInit";
        public final static String JsOnDeviceInfoChange = "window.xj.onDeviceInfoChange";
        public final static String JsOnGetDarkMode = "window.xj.page.onGetDarkMode";
        /**
         * Receives every device and config request coming from the page.
         */
        public final DeviceControlPresenter presenter;
        /**
         * Set once the first onShow has been sent, so that ON_START delivers onShow only after the
         * page has been initialised.
         */
        boolean isOnShowed = false;
        /**
         * Set on the first onPageFinished, so the initialisation sequence runs only once per
         * client. Later page finishes, such as the blank load in onDestroy, only call super.
         */
        boolean isDirect = false;
        private final DeviceWebTestActivity activity;

        private XJWebViewClient(DeviceWebTestActivity activity) {
            this.activity = activity;
            // Passes this client as the presenter's callback, so the presenter's results reach
            // onSuccess.
            presenter = DeviceControlPresenter.from(activity, deviceInfo.getInfo(), this.activity.device, this);
            // All observers are bound to the activity's lifecycle, so they stop delivering once
            // the activity is destroyed.
            DeviceViewModel.getInstance().deviceDataChange.observe(activity, (map) -> {
                if (map != null)
                    callJsFunction(JsOnDeviceDataChange, GsonUtils.toJson(map));
            });

            DeviceViewModel.getInstance().deviceInfoChange.observe(activity, data -> {
                if (data != null) {
                    callJsFunction(JsOnDeviceInfoChange, GsonUtils.toJson(data));
                    // Keeps the Device object's name in step with the info pushed to the page,
                    // which matters because openSettingsPage and navigationTo pass that Device on.
                    this.activity.device.setDeviceName(data.getDeviceName());
                }
            });
            DeviceViewModel.getInstance().mBleState.observe(activity, status -> {
                if (status != null) {
                    String js = String.format(JsOnBleStateChange, status, status);
                    this.activity.webView.evaluateJavascript("javascript:" + js, null);
                }
            });
            DeviceViewModel.getInstance().mBleConnectState.observe(activity, status -> {
                if (status != null) {
                    String js = String.format(JsOnBleConnectStateChange, status, status);
                    this.activity.webView.evaluateJavascript("javascript:" + js, null);
                }
            });
            // Merges incoming control values into the shared data map and then reposts both data
            // and info, which triggers the two observers above. An empty map is ignored, including
            // the empty object that onDestroy posts.
            DeviceViewModel.getInstance().mDeviceControl.observe(activity, (d) -> {
                if (d != null && d.size() > 0) {
                    deviceInfo.getData().putAll(d);
                    DeviceViewModel.getInstance().deviceDataChange.postValue(deviceInfo.getData());
                    DeviceViewModel.getInstance().deviceInfoChange.postValue(deviceInfo.getInfo());

                }
            });

            // 收到设置回复时提示发送成功
            DeviceViewModel.getInstance().setReplyLiveData.observe(activity, b -> {
                // Only a true reply shows the two-second success toast; onDestroy posts false so a
                // later page does not see a stale reply.
                if (b) {
                    presenter.hideToast();
                    presenter.toast("success",R.string.send_success, 2000);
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

            if (isDirect) {
                super.onPageFinished(view, url);
                return;
            }
            isDirect = true;
            // Calls the page functions in a fixed order: initDevice, BLE state when the net type
            // is 2, stringsInit, onLoad and onShow. Then a 320 ms fade-in runs, followed by
            // onReady once the animation ends.
            LogUtil.d("SPECTRE====" + url);
            activity.runOnUiThread(() -> {

                LogUtil.d("SPECTRE===" + GsonUtils.toJson(activity.langJson));
                callJsFunction(JSOnInitDevice, GsonUtils.toJson(deviceInfo));
                if (deviceInfo.getInfo().getNetType() == 2) {
                    initBleStatus();
                }
                // Quotes the language code so the page receives it as a JS string literal,
                // followed by the strings object.
                callJsFunction(JsLangInit, String.format("\"%s\"", activity.lang), GsonUtils.toJson(activity.langJson));
                // The page receives an empty JSON object when no parameters were passed; otherwise
                // it receives the string from the intent, which for navigationTo has the form
                // {"params":{...}}.
                if (TextUtils.isEmpty(activity.params)) {
                    callJsFunction(JSOnLoad, new JSONObject().toJSONString());
                } else {
                    callJsFunction(JSOnLoad, activity.params);
                }
                callJsFunction(JSOnShow);
                isOnShowed = true;
                LogUtil.d("SPECTRE===" + GsonUtils.toJson(deviceInfo));
                view.animate().alpha(1F).setDuration(320).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        callJsFunction(JSOnReady);
                    }
                });
            });
            super.onPageFinished(view, url);
        }

        @JavascriptInterface
        public void deviceBleConnect(String option) {
            HashMap map = DeviceWebTestActivity.getJson(option);
            if (map != null) {
                activity.runOnUiThread(() -> presenter.deviceBleConnect(map, JsCallback.from(activity, map, this)));
            }
        }

        @JavascriptInterface
        public void deviceBleDisConnect(String option) {
            // Works without UI-thread posting: it uses postValue and direct XJBle calls, and the
            // option argument is not read.
            DeviceViewModel.getInstance().mBleConnectState.postValue("0");
            XJBle.getInstance().disconnectAllDevice();
            XJBle.getInstance().destroy();
        }

        @JavascriptInterface
        public void deviceDataGet(String option) {
            HashMap map = DeviceWebTestActivity.getJson(option);
            if (map != null)
                activity.runOnUiThread(() -> presenter.deviceDataGet(map, JsCallback.from(activity, map, this)));
        }

        @JavascriptInterface
        public void deviceDataGetSnapshot(String option) {
            HashMap map = DeviceWebTestActivity.getJson(option);
            if (map != null)
                activity.runOnUiThread(() -> presenter.getSnapshot(map, JsCallback.from(activity, map, this)));
        }

        @JavascriptInterface
        public void deviceDataSet(String option) {
            HashMap map = DeviceWebTestActivity.getJson(option);
            if (map != null)
                activity.runOnUiThread(() -> presenter.deviceDataSet(map, JsCallback.from(activity, map, this)));
        }

        @JavascriptInterface
        public void setNavigationBarTitle(String title) {
            activity.runOnUiThread(() -> activity.tvTitle.setText(title));
        }

        /**
         * Expects a JSON array of button objects, each with either an "image" path relative to the
         * package plus a "size" array of two dp values, or a "title". The existing buttons are
         * cleared first.
         */
        @JavascriptInterface
        public void setNavigationBarButton(String buttons) {
            activity.runOnUiThread(() -> {
                try {
                    JSONArray array = new JSONArray(buttons);
                    activity.llNavButtons.removeAllViews();
                    for (int i = 0; i < array.length(); i++) {
                        org.json.JSONObject object = array.getJSONObject(i);
                        String image = object.optString("image");
                        // A click sends doCallback with the button's callbackId and
                        // "__hold":"true".
                        View.OnClickListener listener = view -> {
                            callJsFunction(JSCallbackInvoke, JsonBuilder.forObject()
                                    .with("callbackId", object.optString("callbackId"))
                                    .with("__hold", "true").build());
                        };
                        if (!TextUtils.isEmpty(image)) {
                            JSONArray size = object.getJSONArray("size");
                            ImageView imageView = new ImageView(activity);
                            // An image path outside the package folder is logged, and the
                            // ImageView is still added at the given size without an image.
                            if (isInsideFolder(activity.devicePath, image)) {
                                imageView.setImageURI(Uri.fromFile(new File(activity.devicePath + File.separator + image)));
                            } else {
                                Log.e("SPECTRE", "XJWebViewClient:setNavigationBarButton => invalid image path");
                            }
                            ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(SizeUtils.dp2px(size.getInt(0)), SizeUtils.dp2px(size.getInt(1)));
                            imageView.setLayoutParams(layoutParams);
                            imageView.setOnClickListener(listener);
                            activity.llNavButtons.addView(imageView);
                        } else {
                            String title = object.getString("title");
                            TextView textView = new TextView(activity);
                            textView.setText(title);
                            textView.setOnClickListener(listener);
                            activity.llNavButtons.addView(textView);
                        }
                    }
                } catch (JSONException e) {
                    Log.e("SPECTRE", "XJWebViewClient:setNavigationBarButton => " + e.getMessage());
                }
            });
        }

        @JavascriptInterface
        public void openSettingsPage(String option) {
            activity.runOnUiThread(() -> {
                BleSettingActivity.start(activity, activity.device, deviceInfo.getInfo());
            });
        }

        /**
         * Expects a JSON array of the form [pagePath, paramObject]. The path must resolve inside
         * the package folder, and the parameters are wrapped under "params" for the new activity's
         * onLoad. A short array or a bad value throws and is only logged, so no page opens.
         */
        @JavascriptInterface
        public void navigationTo(String option) {
            Log.i("SPECTRE", "navigationTo: " + option);
            try {
                com.alibaba.fastjson.JSONArray array = com.alibaba.fastjson.JSONArray.parseArray(option);
                String url = array.getString(0);
                if (url == null || !isInsideFolder(activity.devicePath, url)) {
                    Log.e("SPECTRE", "XJWebViewClient:navigationTo => invalid page path");
                    return;
                }
                JSONObject param = array.getJSONObject(1);
                JSONObject params = new JSONObject();
                params.put(PARAM_NAME, param);
                // Starts a new instance of this activity over the same package; that instance
                // rebuilds the static deviceInfo from the same Device.
                activity.runOnUiThread(() -> start(activity, activity.device, activity.devicePath, url, params.toJSONString()));
            } catch (Exception e) {
                Log.e("SPECTRE", "XJWebViewClient:navigationTo => " + e.getMessage());
            }
        }


        @JavascriptInterface
        public void revokePrivacyAuthorization() {
            activity.runOnUiThread(presenter::revokePrivacyAuthorization);

        }


        @JavascriptInterface
        public void openPrivacyPageIfNeed(String option) {
            HashMap map = DeviceWebTestActivity.getJson(option);
            if (map != null) {
                activity.runOnUiThread(() -> presenter.showPrivacyPage(map, JsCallback.from(activity, map, this)));
            }
        }

        @JavascriptInterface
        public void showAlert(String option) {
            HashMap map = DeviceWebTestActivity.getJson(option);
            if (map != null) {
                activity.runOnUiThread(() -> presenter.showAlert(map, JsCallback.from(activity, map, this)));
            }
        }

        @JavascriptInterface
        public void showPicker(String option) {
            HashMap map = DeviceWebTestActivity.getJson(option);
            if (map != null) {
                activity.runOnUiThread(() -> presenter.showPicker(map, JsCallback.from(activity, map, this)));
            }
        }

        /**
         * Exceptions from the presenter's toast are caught and printed so a bad option cannot
         * crash the UI thread.
         */
        @JavascriptInterface
        public void showToast(String option) {
            HashMap map = DeviceWebTestActivity.getJson(option);
            if (map != null) {
                activity.runOnUiThread(() -> {
                    try {
                        presenter.showToast(map);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }
        }

        @JavascriptInterface
        public void hideToast(String option) {
            activity.runOnUiThread(presenter::hideToast);
        }

        @JavascriptInterface
        public void configGet(String option) {
            HashMap map = DeviceWebTestActivity.getJson(option);
            if (map != null)
                activity.runOnUiThread(() -> presenter.get(map, JsCallback.from(activity, map, this)));
        }

        @JavascriptInterface
        public void configSet(String option) {
            HashMap map = DeviceWebTestActivity.getJson(option);
            if (map != null) {
                activity.runOnUiThread(() -> presenter.set(map, JsCallback.from(activity, map, this)));
            }
        }

        @JavascriptInterface
        public void configMerge(String option) {
            HashMap map = DeviceWebTestActivity.getJson(option);
            if (map != null) {
                activity.runOnUiThread(() -> presenter.merge(map, JsCallback.from(activity, map, this)));
            }
        }

        @JavascriptInterface
        public void configDelete(String option) {
            HashMap map = DeviceWebTestActivity.getJson(option);
            if (map != null) {
                activity.runOnUiThread(() -> presenter.delete(map, JsCallback.from(activity, map, this)));
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public void onStart() {
            if (isOnShowed) {
                callJsFunction(JSOnShow);
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        public void onStop() {
            callJsFunction(JSOnHide);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy() {
            // Detaches the presenter from MQTT data and resets the shared view model values that a
            // following page would otherwise observe.
            MQTTManager.getInstance().removeDataCallback(presenter);
            DeviceViewModel.getInstance().mDeviceControl.postValue(new JSONObject());
            DeviceViewModel.getInstance().deviceWebData.postValue(new DeviceWebData());
            DeviceViewModel.getInstance().setReplyLiveData.postValue(false);
            // onUnload is requested before the bridge is removed and the page is blanked. The
            // blank load reaches onPageFinished, but isDirect is already set so initialisation
            // does not run again.
            callJsFunction(JSOnUnload);
            activity.webView.removeJavascriptInterface("app");
            activity.webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            activity.webView.stopLoading();
            activity.webView.getSettings().setJavaScriptEnabled(false);
            activity.webView.clearHistory();
            activity.webView.clearCache(true);
            activity.webView.removeAllViews();
            activity.webView.destroy();
            XJBle.getInstance().cancelScan();
            XJBle.getInstance().disconnectAllDevice();
            XJBle.getInstance().destroy();
        }

        /**
         * Builds "javascript:name(arg1,arg2,...)" and evaluates it in the WebView. Each parameter
         * is inserted verbatim as JS source, whether Gson reads it as an object, array or
         * primitive or cannot parse it; only input that Gson reads as JSON null becomes the
         * literal null. For example, callJsFunction(JSOnShow) evaluates
         * "javascript:window.xj.page.onShow()". String values that need quoting must therefore
         * already be quoted, as stringsInit's language code is.
         */
        public void callJsFunction(String name, String... params) {
            StringBuilder builder = new StringBuilder("javascript:");
            builder.append(Objects.requireNonNull(name));
            builder.append('(');
            for (int i = 0; params != null && i < params.length; i++) {
                if (i != 0) {
                    builder.append(',');
                }
                try {
                    JsonElement element = JsonParser.parseString(params[i]);
                    if (element.isJsonArray() || element.isJsonObject()) {
                        builder.append(params[i]);
                    } else if (element.isJsonNull()) {
                        builder.append("null");
                    } else {
                        builder.append(params[i]);
                    }
                } catch (JsonParseException e) {
                    builder.append(params[i]);
                }
            }
            builder.append(')');
            Log.d("SPECTRE", "XJWebViewClient - callJsFunction => " + builder.toString());
            activity.webView.evaluateJavascript(builder.toString(), null);
        }

        @Override
        public void onSuccess(String data) {
            callJsFunction(JSCallbackInvoke, data);
        }

        @Override
        public void onFailure(Exception err) {

        }
    }
}
