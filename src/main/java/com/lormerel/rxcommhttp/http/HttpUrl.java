/*
 * Collects the relative endpoint paths used for requests as string constants, grouped by prefix
 * into auth, users, iot, product, api/scene and upload paths. The paths have no leading slash, and
 * the class holds no logic.
 */
package com.lormerel.rxcommhttp.http;

public class HttpUrl {

    public static final String login= "auth/login";
    public static final String registerByPhone= "auth/registerByPhone";
    public static final String register= "auth/register";
    public static final String update_pass= "auth/updatepass";
    public static final String email_code= "auth/emailcode";
    public static final String send_code= "auth/smscode";
    public static final String refresh_token= "auth/resettoken";


    public static final String info= "users/info";
    public static final String update_info= "users/updateinfo";

    public static final String login_out= "users/logout";
    /**
     * appForceVersion sits under auth/ although it is listed among the users/ entries.
     */
    public static final String appForceVersion= "auth/appForceVersion";
    public static final String account_delete = "users/off";
    public static final String bind_secret= "iot/bindSecret";
    public static final String bind= "iot/bind";

    public static final String device_random= "iot/getDeviceNetSetRandom";

    public static final String device_token= "iot/getDeviceNetSetToken";
    public static final String device_ble_key= "iot/deviceBleBindAuthorize";

    public static final String user_device= "iot/userdevice";

    public static final String unbind= "iot/unbind";

    public static final String edit_device= "iot/editdevice";

    public static final String category= "product/category";
    /**
     * The three category_product constants share the value "product/page", so requests made
     * through any of them reach the same path, and changing one does not change the others.
     */
    public static final String category_product_more= "product/page";
    public static final String category_product= "product/page";
    public static final String category_product_all= "product/page";

    /**
     * add_scene and user_scene share "api/scene", and scene_device and auto_device below share
     * "api/scene/device"; the names differ but the paths match.
     */
    public static final String add_scene= "api/scene";
    public static final String del_scene= "api/scene/del";
    public static final String user_scene= "api/scene";
    public static final String scene_device= "api/scene/device";
    public static final String manual_scene= "api/scene/manual";
    public static final String manual_auto= "api/scene/auto";

    public static final String auto_device= "api/scene/device";

    public static final String device_attr= "api/scene/device/attr";

    public static final String qiniu_upToken= "api/qiniu/upToken";
    public static final String upload_file= "file/api/upload";




}
