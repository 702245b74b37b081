package com.lormerel.rxcommhttp.http;

import com.lormerel.rxcommhttp.bean.BaseModel;
import com.lormerel.rxcommhttp.bean.BindReq;
import com.lormerel.rxcommhttp.bean.CategoryResultBean;
import com.lormerel.rxcommhttp.bean.Device;
import com.lormerel.rxcommhttp.bean.EditDeviceReq;
import com.lormerel.rxcommhttp.bean.ForgetPassReq;
import com.lormerel.rxcommhttp.bean.LoginReq;
import com.lormerel.rxcommhttp.bean.LoginResultBean;
import com.lormerel.rxcommhttp.bean.ProductResultBean;
import com.lormerel.rxcommhttp.bean.RegisterReq;
import com.lormerel.rxcommhttp.bean.ResAuthTokenNew;
import com.lormerel.rxcommhttp.bean.ResQiniuToken;
import com.lormerel.rxcommhttp.bean.ResUser;
import com.lormerel.rxcommhttp.bean.ResUserUpdate;
import com.lormerel.rxcommhttp.bean.ResVersion;
import com.lormerel.rxcommhttp.bean.TokenReq;
import com.lormerel.rxcommhttp.bean.UserDeviceListModel;
import com.lormerel.rxcommhttp.bean.auto.AutoDevice;
import com.lormerel.rxcommhttp.bean.auto.AutoListModel;
import com.lormerel.rxcommhttp.bean.auto.AutoTest;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * APP API
 */
public interface XJApis {

    /**
     * 获取验证码
     * @param phone
     * @param areaCode
     * @param type
     * @param appKey
     * @return
     */
    @GET("auth/smscode")
    Observable<BaseModel<Object>> sendCode(@Query("phoneNum") String phone, @Query("areaCode") String areaCode,
            @Query("type") String type, @Query("appKey") String appKey);

    /**
     * 获取邮箱验证码
     * @param email
     * @param type
     * @param appKey
     * @return
     */
    @GET("auth/emailcode")
    Observable<BaseModel<BaseModel>> getEmailCode(@Query("email") String email, @Query("type") String type,
            @Query("appKey") String appKey);

    /**
     * 用户注册
     * @param param
     * @return
     */
    @POST("auth/register")
    Observable<BaseModel<Object>> register(@Body RegisterReq param);

    /**
     * 手机用户注册
     * @param param
     * @return
     */
    @POST("auth/registerByPhone")
    Observable<BaseModel<Object>> registerByPhone(@Body RegisterReq param);

    /**
     * 用户登录
     * @param param
     * @return
     */
    @POST("auth/login")
    Observable<BaseModel<LoginResultBean>> login(@Body LoginReq param);

    /**
     * token 刷新接口
     * @param param
     * @return
     */
    @POST("auth/resettoken")
    Call<BaseModel<ResAuthTokenNew>> refreshToken(@Body TokenReq param);

    /**
     * 修改用户信息接口
     * @param param
     * @return
     */
    @POST("users/updateinfo")
    Observable<BaseModel<Object>> updateUserInfo(@Body ResUserUpdate param);

    /**
     * 查询最新APP版本接口
     * @param platform
     * @param appKey
     * @param language
     * @return
     */
    @GET("auth/appForceVersion")
    Observable<BaseModel<ResVersion>> getAppForceVersion(@Query("platform") String platform,
            @Query("appKey") String appKey, @Query("language") String language);

    /**
     * 查询七牛云配置接口
     * @return
     */
    @GET("api/qiniu/upToken")
    Observable<BaseModel<ResQiniuToken>> qiniuToken();


    /**
     * 上传文件接口
     * @return
     */
    @Multipart
    @POST("file/api/upload")
    Observable<BaseModel<ResQiniuToken>> uploadFile(@Part MultipartBody.Part file);

    /**
     * 解绑定接口
     * @param param
     * @return
     */
    @POST("iot/unbind")
    Observable<BaseModel<Object>> deviceUnbind(@Body List<String> param);

    /**
     * 根据类型返回属性参数
     *  type 1，可控 2 不可控 3可用属性 4可显示属性
     * @param type
     * @param productKey
     * @return
     */
    @GET("api/scene/device/attr")
    Observable<BaseModel<DeviceAttrModel>> getDeviceAttrList(@Query("type") int type,
            @Query("productKey") String productKey);

    /**
     * 删除情景与自动化接口
     * @param ids
     * @return
     */
    @POST("api/scene/del")
    Observable<BaseModel<Object>> delScene(@Body List<Integer> ids);

    /**
     * 情景联动列表接口
     * @param sceneType
     * AUTO(“变更属性场景”),
     * DEVICE_CHANGE("设备变更场景"),
     * @return
     */
    @GET("api/scene")
    Observable<BaseModel<AutoListModel>> getUserSceneList(@Query("sceneType") int sceneType);

    /**
     * 可用于情景的设备列表接口
     * @return
     */
    @GET("api/scene/device")
    Observable<BaseModel<AutoDevice>> getSceneDeviceList();

    /**
     * 创建情景联动接口
     * @param param
     * @return
     */
    @POST("api/scene")
   Observable<BaseModel<Object>> addScene(@Body AutoTest param);

    /**
     * 变更属性场景手动触发接口
     * @param sceneId
     * @return
     */
    @GET("api/scene/manual")
   Observable<BaseModel<Object>> manualScene(@Query("sceneId") int sceneId);

    /**
     * 自动化列表接口
     * @param sceneType
     * AUTO(“变更属性场景”),
     * DEVICE_CHANGE("设备变更场景"),
     * @return
     */
    @GET("api/scene")
    Observable<BaseModel<AutoListModel>> getUserAutoList(@Query("sceneType") int sceneType);

    /**
     * 创建自动化接口
     * @param param
     * @return
     */
    @POST("api/scene")
    Observable<BaseModel<Object>> addAuto(@Body AutoTest param);

    /**
     * 可用于自动化的设备列表接口
     * @return
     */
    @GET("api/scene/device")
    Observable<BaseModel<AutoDevice>> getAutoDeviceList();

    /***
     * 开关自动化接口
     * @param sceneId
     * @param open
     * @return
     */
    @GET("api/scene/auto")
    Observable<BaseModel<Object>> manualAuto(@Query("sceneId") int sceneId,
            @Query("open") int open);

    /**
     * 获取设备配网token
     * @return
     */
    @POST("iot/getDeviceNetSetToken")
    Observable<BaseModel<Device>> getDeviceToken();

    /**
     * BLE绑定接口
     * @return
     */
    @POST("iot/deviceBleBindAuthorize")
    Observable<BaseModel<Device>> getBleKey(@Body BleReq param);

    /**
     * BLE - wifi选网成功后通知后台接口
     * @return
     */
    @POST("iot/getDeviceNetSetRandom")
    Observable<BaseModel<Device>> getDeviceRandom(@Body BleReq param);

    /**
     * BLE - 设备恢复出厂设置
     * @return
     */
    @POST("iot/bindSecret")
    Observable<BaseModel<Device>> bindSecret(@Body BleReq param);

    /**
     * 绑定设备接口
     * @param param BindReq
     * @return
     */
    @POST("iot/bind")
    Call<BaseModel<Object>> deviceBind(@Body BindReq param);

    /**
     * 绑定设备接口
     * @param param BleReq
     * @return
     */
    @POST("iot/bind")
    Observable<BaseModel<Device>> bindDevice(@Body BleReq param);

    /**
     * 修改设备名  分组接口
     * @param param
     * @return
     */
    @POST("iot/editdevice")
    Observable<BaseModel<Object>> editDevice(@Body EditDeviceReq param);

    /**
     * 获取用户设备列表接口
     * @return
     */
    @GET("iot/userdevice")
    Observable<BaseModel<UserDeviceListModel>> getUserDeviceList();

    /**
     * 品类列表接口
     * @return
     */
    @GET("product/category")
    Observable<BaseModel<CategoryResultBean>> getCategory();

    /**
     * 根据品类ID查询产品信息接口
     * @param categoryId
     * @return
     */
    @GET("product/page")
    Observable<BaseModel<ProductResultBean>> getProductList(@Query("categoryId") String categoryId);

    /**
     * 查询所有产品信息接口
     * @param productKey
     * @return
     */
    @GET("product/page")
    Observable<BaseModel<ProductResultBean>> getProductListAll(@Query("productKey") String productKey);

    /**
     * 根据PID获取产品信息接口
     * @param ids
     * @return
     */
    @GET("product/page")
    Observable<BaseModel<ProductResultBean>> getProductListMore(@Query("ids") String ids);

    /**
     * 获取用户信息
     * @return
     */
    @GET("users/info")
    Observable<BaseModel<ResUser>> getUserInfo();

    /**
     * 退出登录
     * @return
     */
    @GET("users/logout")
    Observable<BaseModel<Object>> loginOut();

    /**
     * 删除账號
     * @return
     */
    @GET("users/off")
    Observable<BaseModel<Object>> deleteAccount();

    /**
     * 忘记密码
     * @param param
     * @return
     */
    @POST("auth/updatepass")
    Observable<BaseModel<Object>> forgetPass(@Body ForgetPassReq param);


}
