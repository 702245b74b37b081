/*
 * Client facade for the HTTP backend. Each method builds a JSON body or a query map, turns a path
 * into a full URL through UrlUtils, and hands both to the shared HttpClient singleton, returning
 * whatever string that call returns. Asynchronous calls report through the given HttpCallback,
 * while the methods ending in Sync return the postJsonSync result directly. init must run first,
 * since it sets up HttpClient and fills the static company suffix that the account methods append
 * to user names.
 */
package cc.lormerel.lib.http;

import android.app.Application;
import android.text.TextUtils;

import cc.lormerel.lib.http.core.HttpCallback;
import cc.lormerel.lib.http.core.HttpClient;
import cc.lormerel.lib.http.core.IHttpInterceptor;
import cc.lormerel.lib.http.model.DeviceBean;
import cc.lormerel.lib.http.model.DeviceBindBean;
import cc.lormerel.lib.http.model.SceneEntity;
import cc.lormerel.lib.http.model.UpdateInfoBean;
import cc.lormerel.lib.http.utils.SharedPrefUtils;
import cc.lormerel.lib.http.utils.SignUtil;
import cc.lormerel.lib.http.utils.UrlUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;

public class XJApiManager {
    /**
     * Default base address, which getServerUrl returns whenever no HTTP_HOST preference is stored.
     */
    public static final String CN_HTTP_URL = "https://app.iot-vendor.example";
    /**
     * Empty until init runs. It is upper-cased and appended to user names and sent as appKey, so
     * calls made before init send bare user names and an empty appKey.
     */
    public static String company = "";
    /**
     * Created eagerly at class load, and the private constructor keeps it the only instance;
     * getInstance and getApiClient both return it.
     */
    private static XJApiManager instance = new XJApiManager();

    public static XJApiManager getInstance() {
        return instance;
    }

    private XJApiManager() {}

    public XJApiManager getApiClient() {
        return instance;
    }

    public void init(Application app, String appId,  IHttpInterceptor iHttpInterceptor) {
        // HttpClient gets the application and interceptor here, and every request method below
        // goes through that same HttpClient instance.
        HttpClient.getInstance().init(app,iHttpInterceptor);
        // Example: appId "abc" gives company "[]abc", which later methods upper-case to "[]ABC",
        // so user "alice" is sent as "alice[]ABC". Calling init again replaces the value.
        company = "[]" + appId ;
    }

    public static String getCompany() {
        return company;
    }

    public static String getServerUrl() {
        // A stored non-empty HTTP_HOST preference overrides the default address; the preference is
        // read a second time to return it.
        if (!SharedPrefUtils.getString("HTTP_HOST").isEmpty()) {
            return SharedPrefUtils.getString("HTTP_HOST");
        }
        return CN_HTTP_URL;
    }

    /**
     * 登录
     */
    public String login(String userName, String pwd, String areaCode, final HttpCallback
            httpCallback) {
        JsonObject jsonObject = new JsonObject();
        // The user name gets the upper-cased company as a suffix, and the register and reset
        // methods build it the same way.
        jsonObject.addProperty("username", userName + company.toUpperCase());
        // The password goes through SignUtil.RSAEncrypt with a fixed key string, and the
        // registration and reset methods pass the identical string.
        jsonObject.addProperty("password", SignUtil.RSAEncrypt(pwd, "MFwwDQBQHiXClnxSFFPAGDBEBfVaDDCSWAH681i2KxJKGr1DgHqwG2aTSCkK6wRW0wMn90NoMBE1QXfCaExf1QcHPbLC4SXBTIpGcnI6dJlDgkThkBucOmkOIzRKUL=="));
        // areaCode is sent only when non-empty, so a null or empty code leaves the field out of
        // the body.
        if (!TextUtils.isEmpty(areaCode)) {
            jsonObject.addProperty("areaCode", areaCode);
        }
        return HttpClient.getInstance().postJson(UrlUtils.assemblePostUrl("/authserver/auth/login"), jsonObject.toString(), httpCallback);
    }

    /**
     * 获取邮箱验证码
     */
    public String getEmailCode(String userName, String type, final HttpCallback httpCallback) {
        HashMap<String, Object> hashMap = new HashMap<>();
        // The email parameter is left out for an empty name, while type and appKey are always
        // sent. appKey is the upper-cased company, so it is empty before init.
        if (!TextUtils.isEmpty(userName)) {
            hashMap.put("email", userName + company.toUpperCase());
        }
        hashMap.put("type", type);
        hashMap.put("appKey", company.toUpperCase());
        return HttpClient.getInstance().getJson(UrlUtils.assembleGetUrl("/authserver/auth/emailcode", hashMap), httpCallback);
    }

    /**
     * 获取手机验证码
     */
    public String getPhoneCode(String userName, String areaCode, String type, final HttpCallback httpCallback) {
        HashMap<String, Object> hashMap = new HashMap<>();
        // Follows the same pattern as the email code: the phone number carries the company suffix
        // and, like areaCode, is added only when non-empty.
        if (!TextUtils.isEmpty(userName)) {
            hashMap.put("phoneNum", userName + company.toUpperCase());
        }
        if (!TextUtils.isEmpty(areaCode)) {
            hashMap.put("areaCode", areaCode);
        }
        hashMap.put("type", type);
        hashMap.put("appKey", company.toUpperCase());
        return HttpClient.getInstance().getJson(UrlUtils.assembleGetUrl("/authserver/auth/smscode", hashMap), httpCallback);
    }

    /**
     * 手机号注册
     */
    public String registerByPhone(String userName, String pwd, String vCode, String areaCode, final HttpCallback httpCallback) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("username", userName + company.toUpperCase());
        jsonObject.addProperty("password", SignUtil.RSAEncrypt(pwd, "MFwwDQBQHiXClnxSFFPAGDBEBfVaDDCSWAH681i2KxJKGr1DgHqwG2aTSCkK6wRW0wMn90NoMBE1QXfCaExf1QcHPbLC4SXBTIpGcnI6dJlDgkThkBucOmkOIzRKUL=="));
        jsonObject.addProperty("randomCode", vCode);
        // Unlike in login, areaCode is always added here, even when it is null or empty.
        jsonObject.addProperty("areaCode", areaCode);
        return HttpClient.getInstance().postJson(UrlUtils.assemblePostUrl("/authserver/auth/registerByPhone"), jsonObject.toString(), httpCallback);
    }

    /**
     * 邮箱注册
     */
    public String registerByEmail(String userName, String pwd, String vCode, final HttpCallback httpCallback) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("username", userName + company.toUpperCase());
        jsonObject.addProperty("password", SignUtil.RSAEncrypt(pwd, "MFwwDQBQHiXClnxSFFPAGDBEBfVaDDCSWAH681i2KxJKGr1DgHqwG2aTSCkK6wRW0wMn90NoMBE1QXfCaExf1QcHPbLC4SXBTIpGcnI6dJlDgkThkBucOmkOIzRKUL=="));
        jsonObject.addProperty("randomCode", vCode);
        // Email registration posts to the plain register path and sends no areaCode.
        return HttpClient.getInstance().postJson(UrlUtils.assemblePostUrl("/authserver/auth/register"), jsonObject.toString(), httpCallback);
    }

    /**
     * 重置登录密码
     */
    public String resetPwd(String userName, String newPwd, String vCode, String areaCode, final HttpCallback httpCallback) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("username", userName + company.toUpperCase());
        jsonObject.addProperty("newPass", SignUtil.RSAEncrypt(newPwd, "MFwwDQBQHiXClnxSFFPAGDBEBfVaDDCSWAH681i2KxJKGr1DgHqwG2aTSCkK6wRW0wMn90NoMBE1QXfCaExf1QcHPbLC4SXBTIpGcnI6dJlDgkThkBucOmkOIzRKUL=="));
        // The verification code goes under the key code here, while both register methods use
        // randomCode.
        jsonObject.addProperty("code", vCode);
        if (!TextUtils.isEmpty(areaCode)) {
            jsonObject.addProperty("areaCode", areaCode);
        }
        return HttpClient.getInstance().postJson(UrlUtils.assemblePostUrl("/authserver/auth/updatepass"), jsonObject.toString(), httpCallback);
    }

    /**
     * 获取设备列表
     */
    public String getDeviceList(final HttpCallback httpCallback) {
        // Uses the same endpoint and null query map as getUserDeviceList, so the two calls build
        // identical requests.
        return HttpClient.getInstance().getJson(UrlUtils.assembleGetUrl("/appapi/iot/userdevice", null), httpCallback);
    }

    /**
     * 设备（蓝牙）绑定
     */
    public String bleBind(DeviceBindBean deviceBind, final HttpCallback httpCallback) {
        String json = new Gson().toJson(deviceBind, DeviceBindBean.class);
        // The constant-first equals means a null platform is not an error and falls through to the
        // plain bind path; only the exact value "xj" selects bindSecret.
        if ("xj".equals(deviceBind.getPlatform())) {
            return HttpClient.getInstance().postJson(UrlUtils.assemblePostUrl("/appapi/iot/bindSecret"), json, httpCallback);
        } else {
            return HttpClient.getInstance().postJson(UrlUtils.assemblePostUrl("/appapi/iot/bind"), json, httpCallback);
        }
    }

    /**
     * 设备（WiFi）绑定
     */
    public String deviceBind(DeviceBindBean deviceBind, final HttpCallback httpCallback) {
        String json = new Gson().toJson(deviceBind, DeviceBindBean.class);
        // Always posts to the plain bind path with no platform check, unlike bleBind.
        return HttpClient.getInstance().postJson(UrlUtils.assemblePostUrl("/appapi/iot/bind"), json, httpCallback);
    }

    /**
     * 获取用户信息
     */
    public String getUserInfo(final HttpCallback httpCallback) {
        return HttpClient.getInstance().getJson(UrlUtils.assembleGetUrl("/authserver/users/info", null), httpCallback);
    }

    /**
     * 修改用户信息
     */
    public String updateInfo(UpdateInfoBean updateInfo, final HttpCallback httpCallback) {
        String json = new Gson().toJson(updateInfo, UpdateInfoBean.class);
        return HttpClient.getInstance().postJson(UrlUtils.assemblePostUrl("/authserver/users/updateinfo"), json, httpCallback);
    }

    /**
     * 注销登录
     */
    public String loginOut(final HttpCallback httpCallback) {
        // Logout and account deletion are both plain GETs with no parameters.
        return HttpClient.getInstance().getJson(UrlUtils.assembleGetUrl("/authserver/users/logout", null), httpCallback);
    }

    /**
     * 注销用户
     */
    public String deleteAccount(final HttpCallback httpCallback) {
        return HttpClient.getInstance().getJson(UrlUtils.assembleGetUrl("/authserver/users/off", null), httpCallback);
    }

    /**
     * 获取用户设备列表
     */
    public String getUserDeviceList(final HttpCallback httpCallback) {
        return HttpClient.getInstance().getJson(UrlUtils.assembleGetUrl("/appapi/iot/userdevice", null), httpCallback);
    }

    /**
     * 修改设备别名
     */
    public String editDeviceName(DeviceBean deviceBean, final HttpCallback httpCallback) {
        String json = new Gson().toJson(deviceBean, DeviceBean.class);
        return HttpClient.getInstance().postJson(UrlUtils.assemblePostUrl("/appapi/iot/editdevice"), json, httpCallback);
    }

    /**
     * 设备解绑
     */
    public String deviceUnBind(List<String> deviceIds, final HttpCallback httpCallback) {
        // The list is serialized as a bare JSON array, so ids "a" and "b" become ["a","b"];
        // deleteScene does the same with integers.
        String json = new Gson().toJson(deviceIds);
        return HttpClient.getInstance().postJson(UrlUtils.assemblePostUrl("/appapi/iot/unbind"), json, httpCallback);
    }

    /**
     * 获取品类列表
     */
    public String getCategoryList(final HttpCallback httpCallback) {
        return HttpClient.getInstance().getJson(UrlUtils.assembleGetUrl("/appapi/product/category", null), httpCallback);
    }

    /**
     * 获取产品列表
     */
    public String getProductList(String categoryId, final HttpCallback httpCallback) {
        HashMap<String, Object> body = new HashMap<>();
        // The category id goes under the query key ids, and getProductInfo reuses this same page
        // endpoint with productKey instead.
        body.put("ids", categoryId);
        return HttpClient.getInstance().getJson(UrlUtils.assembleGetUrl("/appapi/product/page", body), httpCallback);
    }

    /**
     * 获取产品详情
     */
    public String getProductInfo(String productKey, final HttpCallback httpCallback) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("productKey", productKey);
        return HttpClient.getInstance().getJson(UrlUtils.assembleGetUrl("/appapi/product/page", body), httpCallback);
    }

    /**
     * "获取产品品类"
     */
    public String getProductCategory(final HttpCallback httpCallback) {
        // Uses the same path as getCategoryList but builds the URL with assembleGetUrl2 rather
        // than assembleGetUrl.
        return HttpClient.getInstance().getJson(UrlUtils.assembleGetUrl2("/appapi/product/category", null), httpCallback);
    }

    /**
     * 获取自定义场景列表
     */
    public String getSceneList(int sceneType, final HttpCallback httpCallback) {
        HashMap<String, Object> body = new HashMap<>();
        // sceneType is boxed into the map as an Integer and passed to UrlUtils along with the
        // path.
        body.put("sceneType", sceneType);
        return HttpClient.getInstance().getJson(UrlUtils.assembleGetUrl("/scene/api/scene", body), httpCallback);
    }

    /**
     * 获取联动列表/场景设备页面
     */
    public String getSceneDeviceList(final HttpCallback httpCallback) {
        return HttpClient.getInstance().getJson(UrlUtils.assembleGetUrl("/scene/api/scene/device", null), httpCallback);
    }

    /**
     * 设备事件/设备动作/设备状态/设备入参
     */
    public String getDeviceAttrList(int type, String productKey, final HttpCallback httpCallback) {
        HashMap<String, Object> body = new HashMap<>();
        // Both type and productKey always go into the query map.
        body.put("type", type);
        body.put("productKey", productKey);
        return HttpClient.getInstance().getJson(UrlUtils.assembleGetUrl("/scene/api/scene/device/attr", body), httpCallback);
    }

    /**
     * 修改自定义列表
     */
    public String addScene(SceneEntity sceneBean, final HttpCallback httpCallback) {
        // The whole SceneEntity is serialized with Gson and posted to the base scene path.
        String json = new Gson().toJson(sceneBean, SceneEntity.class);
        return HttpClient.getInstance().postJson(UrlUtils.assemblePostUrl("/scene/api/scene"), json, httpCallback);
    }

    /**
     * 删除自定义场景
     */
    public String deleteScene(List<Integer> sceneIds, final HttpCallback httpCallback) {
        String json = new Gson().toJson(sceneIds);
        return HttpClient.getInstance().postJson(UrlUtils.assemblePostUrl("/scene/api/scene/del"), json, httpCallback);
    }

    /**
     * 执行自定义场景
     */
    public String manualScene(int sceneId, final HttpCallback httpCallback) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("sceneId", sceneId);
        // Runs a scene by id with a GET query rather than a JSON body.
        return HttpClient.getInstance().getJson(UrlUtils.assembleGetUrl("/scene/api/scene/manual", body), httpCallback);
    }

    /**
     * 自动场景功能开关
     */
    public String manualAuto(int sceneId, int auto, final HttpCallback httpCallback) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("sceneId", sceneId);
        // The auto flag is sent under the query key open.
        body.put("open", auto);
        return HttpClient.getInstance().getJson(UrlUtils.assembleGetUrl("/scene/api/scene/auto", body), httpCallback);
    }

    /**
     * 获取随机激活码
     */
    public String getRandomSync(String productKey, String deviceName, String blueMac) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("productId", productKey);
        jsonObject.addProperty("deviceId", deviceName);
        jsonObject.addProperty("mac", blueMac);
        // Sync variant with no callback: the result of postJsonSync is returned directly to the
        // caller.
        return HttpClient.getInstance().postJsonSync(UrlUtils.assemblePostUrl("/appapi/iot/getDeviceNetSetRandom"), jsonObject.toString());
    }

    /**
     * 获取蓝牙绑定key
     */
    public String getBleKeySync(String cipher, String deviceId, String productId, String blueMac) {
        JsonObject jsonObject = new JsonObject();
        // cipher is upper-cased before sending, so a null cipher throws NullPointerException here
        // before any request is made.
        jsonObject.addProperty("cipher", cipher.toUpperCase());
        jsonObject.addProperty("deviceId", deviceId);
        jsonObject.addProperty("productId", productId);
        jsonObject.addProperty("mac", blueMac);
        return HttpClient.getInstance().postJsonSync(UrlUtils.assemblePostUrl("/appapi/iot/deviceBleBindAuthorize"), jsonObject.toString());
    }

    /**
     * 获取绑定Token
     */
    public String getTokenSync(String deviceId, String productId, String blueMac, String random) {
        JsonObject jsonObject = new JsonObject();
        // Carries the random value alongside the same productId, deviceId and mac keys used by
        // getRandomSync and getBleKeySync.
        jsonObject.addProperty("productId", productId);
        jsonObject.addProperty("deviceId", deviceId);
        jsonObject.addProperty("mac", blueMac);
        jsonObject.addProperty("random", random);
        return HttpClient.getInstance().postJsonSync(UrlUtils.assemblePostUrl("/appapi/iot/getDeviceNetSetToken"), jsonObject.toString());
    }

    /**
     * 绑定
     */
    public String deviceBind(String productKey, String deviceName, String blueMac, String token, final HttpCallback httpCallback) {
        JsonObject jsonObject = new JsonObject();
        // This overload builds its body from separate fields, sending productKey as productId and
        // deviceName as deviceId. It posts to the same bind path as the DeviceBindBean overloads.
        jsonObject.addProperty("productId", productKey);
        jsonObject.addProperty("deviceId", deviceName);
        jsonObject.addProperty("mac", blueMac);
        jsonObject.addProperty("token", token);
        return HttpClient.getInstance().postJson(UrlUtils.assemblePostUrl("/appapi/iot/bind"), jsonObject.toString(), httpCallback);
    }

    /**
     * 取消请求
     */
    public void cancel(String url) {
        // Cancellation is passed to HttpClient by URL, and cancelAll below does the same for every
        // request.
        HttpClient.getInstance().cancel(url);
    }

    /**
     * 取消所有请求
     */
    public void cancelAll() {
        HttpClient.getInstance().cancelAll();
    }

}
