/*
 * Hosts a device's local HTML control page inside a WebView and bridges it to native Bluetooth,
 * shared LiveData models and the screen's top bar. start packs the device, page directory,
 * optional sub-page and params into an Intent. onCreate unpacks them and builds the static
 * deviceInfo snapshot, then creates XJWebViewClient and runs initWebView and initPageSetting,
 * which reads app.json, colours the bars and loads the page file. The page reaches XJWebViewClient
 * as "app": its JavascriptInterface methods parse JSON requests and hand them to the presenter on
 * the UI thread. In the other direction it pushes lifecycle events, device data and BLE state into
 * window.xj functions through callJsFunction, with state shared through static fields and the
 * DeviceModel singleton.
 */
package com.gartara.jhome.activity.device;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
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

import cc.lormerel.lib.ble.XJBleManager;
import com.lormerel.rxcommhttp.control.Config;
import cc.lormerel.lib.http.control.DeviceWebData;
import cc.lormerel.lib.http.control.JsonBuilder;
import cc.lormerel.lib.http.control.LanguageUtils;
import cc.lormerel.lib.http.control.PageSetting;
import com.lormerel.rxcommhttp.control.PageSettingTest;
import com.lormerel.rxcommhttp.control.SizeUtils;
import com.lormerel.rxcommhttp.control.XJCallback;
import cc.lormerel.lib.http.model.Device;
import cc.lormerel.lib.mqtt.XJMqttManager;

import com.alibaba.fastjson.JSONObject;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.gartara.jhome.R;
import com.gartara.jhome.activity.ble.BleSettingActivity;
import com.gartara.jhome.activity.ble.bleControl.ControlPresenter;
import com.gartara.jhome.activity.ble.bleControl.JsCallback;
import com.gartara.jhome.data.develop.DeviceModel;
import com.gartara.jhome.utils.DataUtils;
import com.gartara.jhome.utils.GsonUtils;
import com.gartara.jhome.utils.JsonUtil;
import com.gartara.jhome.utils.LogUtil;
import com.gartara.jhome.utils.app.AppUtils;
import com.gartara.jhome.utils.view.BarUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Each instance shows a single page; navigationTo opens a new instance for a sub-page instead of
 * navigating inside the same WebView, so deeper pages stack as separate activities.
 */
public class DeviceWebActivity extends AppCompatActivity {

    private static final String TAG = DeviceWebActivity.class.getSimpleName();
    /**
     * Intent extra keys written by start and read back in onCreate; both sides must use the same
     * constants.
     */
    private static final String DEVICE_INFO = "device_info";
    private static final String DEVICE_PATH_NAME = "device_path";
    private static final String ACTION_PATH_NAME = "action_path";
    private static final String PARAM_NAME = "params";

    /**
     * Rebuilt by getWebData on every onCreate, so when several instances are stacked it holds the
     * snapshot of the most recently created one; XJWebViewClient reads and updates it through this
     * static reference.
     */
    public static DeviceWebData deviceInfo;
    private Device device;
    private String devicePath;
    private String actionPath;
    /**
     * Built in two steps: onCreate sets devicePath plus a separator, then initPageSetting appends
     * either the requested action path or the root page named in app.json.
     */
    private String pagePath;
    /**
     * Raw JSON text handed to window.xj.page.onLoad; when empty, onLoad receives an empty object
     * instead.
     */
    private String params;
    private XJWebViewClient webViewClient;
    public WebView webView;
    public TextView tvTitle;
    private ViewGroup llNavButtons;
    private ViewGroup topBarLayout;
    private PageSettingTest pageSetting;
    /**
     * Only navigationTo writes this, and only to true; while it is true the back button leaves the
     * BLE connection untouched.
     */
    public static boolean isNext = false;
    private String lang;
    private JSONObject langJson;
    /**
     * Raw text of the device's app.json, re-read on each initPageSetting; navigationTo forwards it
     * under the "params" key to the next page.
     */
    public static String json;

    /**
     * Opens the root page declared in app.json, because an empty action path makes initPageSetting
     * use getRootPage.
     */
    public static void start(Activity context, Device device, String path) {
        start(context, device, path, "", null);
    }

    public static void start(Activity context, Device device, String path, String action, String params) {
        Intent starter = new Intent(context, DeviceWebActivity.class);
        // Fails in the caller rather than later, since onCreate and getWebData dereference the
        // device without checks; the device travels as a Serializable to match getSerializable in
        // onCreate.
        starter.putExtra(DEVICE_INFO, Objects.requireNonNull(device));
        starter.putExtra(DEVICE_PATH_NAME, path);
        starter.putExtra(ACTION_PATH_NAME, action);
        starter.putExtra(PARAM_NAME, params);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Light status-bar mode is only available from API 23, so older versions keep the default
        // icon colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_device_web);
        // Pads the root by the status-bar height so the coloured top bar starts below the system
        // icons.
        findViewById(R.id.ll_root).setPadding(0, BarUtils.getStatusBarHeight(), 0, 0);
        Bundle params = getIntent().getExtras();
        device = (Device) params.getSerializable(DEVICE_INFO);
        // getString with a default also returns "" when start stored a null value, so a null
        // action or params from start arrives here as an empty string.
        devicePath = params.getString(DEVICE_PATH_NAME, "");
        actionPath = params.getString(ACTION_PATH_NAME, "");
        this.params = params.getString(PARAM_NAME, "");
        pagePath = devicePath + File.separator;
        // Must run before XJWebViewClient is constructed, because its constructor builds the
        // presenter from deviceInfo.getInfo().
        getWebData(device);
        llNavButtons = findViewById(R.id.ll_nav_buttons);
        webView = findViewById(R.id.wv_content);
        tvTitle = findViewById(R.id.tv_title);
        topBarLayout = findViewById(R.id.fl_top_bar);
        View ivBack = findViewById(R.id.iv_back);
        // Unless isNext is set, stops scanning, disconnects and destroys the BLE manager before
        // finishing.
        ivBack.setOnClickListener(v -> {
            if (!isNext){
                XJBleManager.getInstance().stopLeScan();
                XJBleManager.getInstance().disconnect();
                XJBleManager.getInstance().destroy();
            }
            onBackPressed();
        });
        webViewClient = new XJWebViewClient(this);
        // Registering the client as a lifecycle observer lets it send onShow/onHide/onUnload to
        // the page and tear the WebView down on destroy.
        getLifecycle().addObserver(webViewClient);
        // initWebView must precede initPageSetting, which calls loadUrl and so needs the client
        // and the "app" interface already installed.
        initWebView();
        initPageSetting();

    }

    /**
     * Wraps the device's identity fields and its data map into a fresh DeviceWebData, substituting
     * an empty HashMap when the device carries no data, and publishes it as the static deviceInfo.
     */
    private void getWebData(Device device) {
        DeviceWebData deviceTest = new DeviceWebData();
        Map<String, Object> map = new HashMap<>();
        if (device.getDeviceData() != null)
            map = device.getDeviceData();
        DeviceWebData.DeviceData deviceData = new DeviceWebData.DeviceData(device.getDeviceId(), device.getProductKey(), device.getProductName(), device.getDeviceName(), device.getDisplayName(), device.getProductIcon(), device.getMac(), device.getOnlineStatus(), device.getNetType());
        deviceTest.setData(map);
        deviceTest.setInfo(deviceData);

        deviceInfo = deviceTest;
    }

    private void initWebView() {
        webView.setBackgroundColor(Color.TRANSPARENT);
        // Remote debugging of page content is enabled only when the app is built debuggable.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        webView.setHorizontalScrollBarEnabled(false);//水平不显示小方块
        webView.setVerticalScrollBarEnabled(false); //垂直不显示小方块
        webView.setDrawingCacheEnabled(true);//开启DrawingCache
        // Returning true consumes every long press, so the WebView's default selection and context
        // menu never appear.
        webView.setOnLongClickListener(v -> true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(webViewClient);
        // The page calls the bridge methods as window.app.<method>(...).
        webView.addJavascriptInterface(webViewClient, "app");
        Config.setupWebView(webView);
        // Starts fully transparent; onPageFinished fades it in only after the page has received
        // its device data and strings.
        webView.setAlpha(0f);
    }

    private void initPageSetting() {
        try {
            // A parse failure leaves pageSetting null, which triggers the bundled fallback below.
            pageSetting = JsonUtil.fromJson(JsonUtil.getJSONByJsonFile(devicePath + File.separator + "app.json"), PageSettingTest.class);
        } catch (JsonParseException e) {
            e.printStackTrace();
        }

        // The file is read a second time to keep its raw text for navigationTo.
        json = JsonUtil.getJSONByJsonFile(devicePath + File.separator + "app.json");

        // fall back to the bundled app.json when the device one is unusable
        if (pageSetting == null || pageSetting.getDefaultPageStyle() == null) {
            pageSetting = JsonUtil.fromJson(AppUtils.getAssetContent(this, "app.json"), PageSettingTest.class);
        }
        CharSequence title;
        // With an action path such as "detail.html", pagePath ends in that name and the title
        // comes from the page entry keyed by it; otherwise the root page is used. The key must
        // exist in the page map, since getTitle is called directly on the lookup result.
        if (actionPath != null && !actionPath.equals("")) {
            pagePath += actionPath;
            title = DataUtils.getString(pageSetting.getPage().get(actionPath).getTitle(), null);
        } else {
            pagePath += pageSetting.getRootPage();
            title = DataUtils.getString(pageSetting.getPage().get(pageSetting.getRootPage()).getTitle(), null);
        }

        // Pre-load background from the light style, with white passed as the default colour.
        getWindow().getDecorView().setBackgroundColor(PageSetting.parseColor(pageSetting.getDefaultPageStyle().getLight().getPreLoadBackgroundColor(), Color.WHITE));

        // An empty title from app.json keeps whatever text the layout already shows.
        tvTitle.setText(TextUtils.isEmpty(title) ? tvTitle.getText() : title);
        // The status bar gets the same colour as the top bar so both read as one band; the current
        // navigation-bar colour is the default.
        int topBarColor = PageSetting.parseColor(pageSetting.getDefaultPageStyle().getLight().getNavigationBarTint(), BarUtils.getNavBarColor(this));
        topBarLayout.setBackgroundColor(topBarColor);
        BarUtils.setStatusBarColor(this, topBarColor, false);
        // Style 0 switches the navigation bar to light mode; any other value leaves it unchanged.
        if (pageSetting.getDefaultPageStyle().getLight().getNavigationBarStyle() == 0) {
            BarUtils.setNavBarLightMode(this, true);
        }
        String lang = LanguageUtils.getLangExpr(Locale.getDefault());
        this.lang = lang;
        JSONObject json = null;
        try {
            // Strings live at <devicePath>/static/language/<lang>.json; an exception while reading
            // or parsing gives an empty object, so stringsInit still receives a value.
            json = JSONObject.parseObject(JsonUtil.getJSONByJsonFile(String.format("%s/static/language/%s.json", devicePath, lang)));
        } catch (Exception e) {
            json = new JSONObject();
        }
        this.langJson = json;
        webView.loadUrl("file:///" + pagePath);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        XJBleManager.getInstance().disconnect();
        XJBleManager.getInstance().destroy();
    }

    /**
     * Parses a request string into a HashMap with Jackson; malformed JSON is logged and yields
     * null, and each bridge method then drops the request without any callback.
     */
    public static HashMap getJson(String data) {
        HashMap json = null;
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            json = objectMapper.readValue(data, HashMap.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Posts "4" to mBleState when Bluetooth is enabled and "3" otherwise, resets mBleConnectState
     * to "0", then registers a callback that repeats the same posts whenever the adapter is
     * toggled.
     */
    public static void initBleStatus() {
        if (XJBleManager.getInstance().isBleEnable())
            DeviceModel.getInstance().mBleState.postValue("4");
        else
            DeviceModel.getInstance().mBleState.postValue("3");
        DeviceModel.getInstance().mBleConnectState.postValue("0");
        XJBleManager.setBleStatusCallback(isEnable -> {
            if (isEnable) DeviceModel.getInstance().mBleState.postValue("4");
            else DeviceModel.getInstance().mBleState.postValue("3");
            DeviceModel.getInstance().mBleConnectState.postValue("0");
        });
    }


    /**
     * One instance per activity, acting as WebViewClient, lifecycle observer, JavaScript interface
     * and XJCallback; onSuccess routes presenter results back to window.xj.doCallback.
     */
    static class XJWebViewClient extends WebViewClient implements LifecycleObserver, XJCallback<String> {

        private final DeviceWebActivity activity;


        public final ControlPresenter presenter;
        /**
         * Page entry points passed to callJsFunction; the two BLE constants are format templates
         * that assign the state and then call the handler, so the state is inserted twice.
         */
        public static final String JSCallbackInvoke = "window.xj.doCallback";
        public static final String JSOnLoad = "window.xj.page.onLoad";
        public static final String JSOnShow = "window.xj.page.onShow";
        public static final String JSOnHide = "window.xj.page.onHide";
        public static final String JSOnReady = "window.xj.page.onReady";
        public static final String JSOnUnload = "window.xj.page.onUnload";
        public static final String JSOnInitDevice = "window.xj.initDevice";
        public static final String JsLangInit = "window.xj.stringsInit";
        public static final String JsOnBleStateChange = "window.xj.bleState=%s;window.xj.page.onBleStateChange(%s)";
        public static final String JsOnBleConnectStateChange = "window.xj.bleConnectState=%s;window.xj.page.onBleConnectStateChange(%s)";
        public static final String JsOnGetDarkMode = "window.xj.page.onGetDarkMode";
        public static final String JsOnDeviceDataChange = "window.xj.onDeviceDataChange";
        public static final String JsOnDeviceInfoChange = "window.xj.onDeviceInfoChange";

        /**
         * Keeps onStart from sending onShow before the first onShow in onPageFinished, since the
         * first ON_START arrives before the page has loaded.
         */
        boolean isOnShowed = false;
        /**
         * Makes the init sequence run only on the first onPageFinished; later finished loads skip
         * it.
         */
        boolean isDirect = false;

        private XJWebViewClient(DeviceWebActivity activity) {
            this.activity = activity;

            // Relies on getWebData having already filled deviceInfo.
            this.presenter = ControlPresenter.from(activity, deviceInfo.getInfo(), activity.device, this);

            // Every observer is bound to the activity's lifecycle, so LiveData drops it when the
            // activity is destroyed.
            DeviceModel.getInstance().deviceDataChange.observe(activity, data -> {
                if (data != null) {
                    String json = GsonUtils.toJson(data);
                    callJsFunction(JsOnDeviceDataChange, json);
                }
            });
            DeviceModel.getInstance().deviceInfoChange.observe(activity, data -> {
                if (data != null) {
                    String json = GsonUtils.toJson(data);
                    callJsFunction(JsOnDeviceInfoChange, json);
                    // Keeps the activity's Device name in step, so later start and
                    // openSettingsPage calls pass the updated name.
                    activity.device.setDeviceName(data.getDeviceName());
                }
            });

            DeviceModel.getInstance().mBleState.observe(activity, state -> {
                if (state != null) {
                    // For state "4" this evaluates
                    // "window.xj.bleState=4;window.xj.page.onBleStateChange(4)"; it bypasses
                    // callJsFunction because the template holds two statements.
                    String jsonData = String.format(JsOnBleStateChange, state, state);
                    activity.webView.evaluateJavascript("javascript:" + jsonData, null);
                }
            });
            DeviceModel.getInstance().mBleConnectState.observe(activity, state -> {
                if (state != null) {
                    String jsonData = String.format(JsOnBleConnectStateChange, state, state);
                    activity.webView.evaluateJavascript("javascript:" + jsonData, null);
                }
            });
            // Merges incoming values into deviceInfo's data and reposts both data and info, which
            // fires the two observers above to notify the page; an empty map, such as the one
            // posted in onDestroy, is ignored.
            DeviceModel.getInstance().mDeviceControl.observe(activity, value -> {
                if (value != null && value.size() > 0) {
                    deviceInfo.getData().putAll(value);
                    DeviceModel.getInstance().deviceDataChange.postValue(deviceInfo.getData());
                    DeviceModel.getInstance().deviceInfoChange.postValue(deviceInfo.getInfo());
                }
            });
            DeviceModel.getInstance().setReplyLiveData.observe(activity, value -> {
                // A true reply replaces any open toast with a success toast shown for 2000 ms;
                // onDestroy resets the value to false so a new observer sees nothing to show.
                if (value) {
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

        /**
         * On the first load the page receives, in order: initDevice, BLE status only when
         * getNetType() is 2, stringsInit(lang, strings), onLoad(params or {}) and onShow. The
         * WebView then fades in over 320 ms and calls onReady when the animation ends, so device
         * data and strings are present before onLoad runs.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            if (!isDirect) {
                isDirect = true;
                LogUtil.d("SPECTRE====" + url);
                activity.runOnUiThread(() -> {
                    LogUtil.d("SPECTRE===" + GsonUtils.toJson(activity.langJson));
                    callJsFunction(JSOnInitDevice, GsonUtils.toJson(deviceInfo));
                    if (deviceInfo.getInfo().getNetType() == 2) {
                        initBleStatus();
                    }
                    // The language code is wrapped in quotes so callJsFunction parses it as a JSON
                    // string literal whatever characters it contains.
                    callJsFunction(JsLangInit, String.format("\"%s\"", activity.lang), GsonUtils.toJson(activity.langJson));
                    if (TextUtils.isEmpty(activity.params))
                        callJsFunction(JSOnLoad, new JSONObject().toJSONString());
                    else
                        callJsFunction(JSOnLoad, activity.params);
                    callJsFunction(JSOnShow);
                    isOnShowed = true;
                    LogUtil.d("SPECTRE===" + GsonUtils.toJson(deviceInfo));
                    view.animate().alpha(1.0f).setDuration(320).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            callJsFunction(JSOnReady);
                        }
                    });
                });
            }
            super.onPageFinished(view, url);
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void deviceBleConnect(String data) {
            // Bridge methods run on a WebView thread rather than the UI thread, so every presenter
            // call is posted with runOnUiThread; JsCallback ties the reply to this request's map
            // and to this client.
            HashMap jsonMap = getJson(data);
            if (jsonMap != null)
                activity.runOnUiThread(() -> presenter.deviceBleConnect(jsonMap, JsCallback.from(activity, jsonMap, this)));
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void deviceBleDisConnect(String data) {
            // The argument is ignored; the connect state is reset to "0" before the BLE manager is
            // torn down.
            DeviceModel.getInstance().mBleConnectState.postValue("0");
            XJBleManager.getInstance().disconnect();
            XJBleManager.getInstance().destroy();
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void deviceDataGet(String data) {
            HashMap jsonMap = getJson(data);
            if (jsonMap != null) {
                activity.runOnUiThread(() -> {
                    presenter.deviceDataGet(jsonMap, JsCallback.from(activity, jsonMap, this));
                });
            }
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void deviceDataGetSnapshot(String data) {
            HashMap jsonMap = getJson(data);
            if (jsonMap != null) {
                activity.runOnUiThread(() -> {
                    presenter.getSnapshot(jsonMap, JsCallback.from(activity, jsonMap, this));
                });
            }
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void deviceDataSet(String data) {
            HashMap jsonMap = getJson(data);
            if (jsonMap != null) {
                activity.runOnUiThread(() -> {
                    presenter.deviceDataSet(jsonMap, JsCallback.from(activity, jsonMap, this));
                });
            }
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void setNavigationBarTitle(String title) {
            // Posted to the UI thread because views can only be changed there.
            activity.runOnUiThread(() -> activity.tvTitle.setText(title));
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void setNavigationBarButton(String message) {
            activity.runOnUiThread(() -> {
                try {
                    final JSONArray jsonArray = new JSONArray(message);
                    activity.llNavButtons.removeAllViews();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        org.json.JSONObject object = jsonArray.getJSONObject(i);
                        String image = object.optString("image");
                        View.OnClickListener listener = view -> {
                            callJsFunction(JSCallbackInvoke, JsonBuilder.forObject()
                                    .with("callbackId", object.optString("callbackId"))
                                    .with("__hold", "true")
                                    .build());
                        };
                        if (!TextUtils.isEmpty(image)) {
                            JSONArray imageSize = object.getJSONArray("size");
                            ImageView imageView = new ImageView(activity);//设置图片
                            imageView.setImageURI(Uri.fromFile(new File(activity.devicePath + File.separator + image)));
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(SizeUtils.dp2px(imageSize.getInt(0)), SizeUtils.dp2px(imageSize.getInt(1)));
                            imageView.setLayoutParams(layoutParams);
                            imageView.setOnClickListener(listener);
                            activity.llNavButtons.addView(imageView);
                        } else {
                            String title = object.getString("title");
                            TextView textView = new TextView(activity);//设置文字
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

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void openSettingsPage(String data) {
            activity.runOnUiThread(() -> {
                // The argument is ignored; settings open for the current device and its info
                // snapshot.
                BleSettingActivity.start(activity, activity.device, deviceInfo.getInfo());
            });
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void navigationTo(String actionPath) {
            Log.i("SPECTRE", "navigationTo: " + actionPath);
            try {
                DeviceWebActivity.isNext = true;
                JSONObject params = new JSONObject();
                params.put("params", json);
                activity.runOnUiThread(() -> {
                    DeviceWebActivity.start(activity, activity.device, activity.devicePath, actionPath, params.toJSONString());
                });
            } catch (Exception e) {
                Log.e("SPECTRE", "XJWebViewClient:navigationTo => " + e.getMessage());
            }
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void revokePrivacyAuthorization() {
            // Takes no arguments and returns nothing to the page.
            activity.runOnUiThread(presenter::revokePrivacyAuthorization);
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void openPrivacyPageIfNeed(String data) {
            HashMap jsonMap = getJson(data);
            if (jsonMap != null) {
                activity.runOnUiThread(() -> {
                    presenter.showPrivacyPage(jsonMap, JsCallback.from(activity, jsonMap, this));
                });
            }
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void showAlert(String data) {
            HashMap jsonMap = getJson(data);
            if (jsonMap != null) {
                activity.runOnUiThread(() -> {
                    presenter.showAlert(jsonMap, JsCallback.from(activity, jsonMap, this));
                });
            }
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void showPicker(String data) {
            HashMap jsonMap = getJson(data);
            if (jsonMap != null) {
                activity.runOnUiThread(() -> presenter.showPicker(jsonMap, JsCallback.from(activity, jsonMap, this)));
            }
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void showToast(String data) {
            // Unlike the other handlers it registers no callback, and exceptions thrown by the
            // presenter are printed instead of propagating.
            HashMap jsonMap = getJson(data);
            if (jsonMap != null) {
                activity.runOnUiThread(() -> {
                    try {
                        presenter.showToast(jsonMap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void hideToast(String data) {
            // The argument is ignored.
            activity.runOnUiThread(presenter::hideToast);
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void configGet(String data) {
            // The config handlers get, set, merge and delete all forward the parsed map to the
            // matching presenter method with a callback.
            HashMap jsonMap = getJson(data);
            if (jsonMap != null) {
                activity.runOnUiThread(() -> {
                    presenter.get(jsonMap, JsCallback.from(activity, jsonMap, this));
                });
            }
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void configSet(String data) {
            HashMap jsonMap = getJson(data);
            if (jsonMap != null) {
                activity.runOnUiThread(() -> {
                    presenter.set(jsonMap, JsCallback.from(activity, jsonMap, this));
                });
            }
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void configMerge(String data) {
            HashMap jsonMap = getJson(data);
            if (jsonMap != null) {
                activity.runOnUiThread(() -> {
                    presenter.merge(jsonMap, JsCallback.from(activity, jsonMap, this));
                });
            }
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void configDelete(String data) {
            HashMap jsonMap = getJson(data);
            if (jsonMap != null) {
                activity.runOnUiThread(() -> {
                    presenter.delete(jsonMap, JsCallback.from(activity, jsonMap, this));
                });
            }
        }


        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public void onStart() {
            // Resends onShow when the activity returns to the foreground, but only after the
            // initial onShow.
            if (isOnShowed) callJsFunction(JSOnShow);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        public void onStop() {
            // Sent on every stop, including any stop before the first onShow.
            callJsFunction(JSOnHide);
        }

        /**
         * Unregisters the presenter from MQTT messages and resets the shared LiveData to values
         * their observers ignore, because LiveData hands its latest value to new observers.
         * onUnload is queued before JavaScript is disabled; the WebView is then blanked, cleared
         * and destroyed.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy() {
            XJMqttManager.getInstance().removeMsgArrivedCallback(presenter);
            DeviceModel.getInstance().mDeviceControl.postValue(new JSONObject());
            DeviceModel.getInstance().setReplyLiveData.postValue(false);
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
         * Builds "javascript:name(a,b)" and evaluates it. Each argument is parsed with Gson: valid
         * JSON is inserted as JSON, and text that fails to parse is inserted as an escaped string.
         * For example, "{\"a\":1}" and "hello world" produce name({"a":1},"hello world"), and with
         * no arguments it produces name().
         */
        public void callJsFunction(String functionName, String... args) {
            StringBuilder function = new StringBuilder("javascript:");
            function.append(Objects.requireNonNull(functionName));
            function.append('(');
            for (int i = 0; args != null && i < args.length; i++) {
                if (i != 0) function.append(',');
                try {
                    JsonElement json = JsonParser.parseString(args[i]);
                    if (json.isJsonArray() || json.isJsonObject())
                        function.append(json.toString());
                    else if (json.isJsonNull()) function.append("null");
                    else function.append(json.toString());
                } catch (JsonParseException e) {
                    function.append(new com.google.gson.JsonPrimitive(args[i]).toString());
                }
            }
            function.append(')');
            Log.d("SPECTRE", "XJWebViewClient - callJsFunction => " + function.toString());
            activity.webView.evaluateJavascript(function.toString(), null);

        }

        @Override
        public void onSuccess(String json) {
            // The presenter's JSON result becomes the single argument to window.xj.doCallback.
            callJsFunction(JSCallbackInvoke, json);
        }

        @Override
        public void onFailure(Exception e) {

        }
    }
}
