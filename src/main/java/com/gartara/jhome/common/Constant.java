/*
 * Holds app-wide static settings: a develop flag, web addresses, device-type and mode tags,
 * account suffixes, command codes and a public key string. It also keeps a lazily created shared
 * instance. All top-level fields are public, static and non-final, so any code can read or
 * reassign them.
 */
package com.gartara.jhome.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 常量
 */

public class Constant {
    public static Boolean is_develop =false;

    public static String more_serve = "https://app.example/thirdService.html";

    public static String mall_url = "https://www.amazon.com/s?me=SELLER_ID&marketplaceID=ATVPDKIKX0DER";

    public static String H5_test_url = "https://files.example/file/user/open/get/7NnEzY03RoLjEuNw?id=372";

    public static String xj_device = "xj";

    public static String tm_device = "tm";

    public static String add = "add";

    // The app's mark on account names and its appKey: what XJApiManager.company ("[]" + BuildConfig.COMPANY) is now
    public static String mail_suffix = "[]XJ";

    public static String code_suffix = "[]XJ";

    public static String edit = "edit";


    public interface SP {
        String OTA_FILE_EXIST= "ota_file_exist";
    }


    /**
     * With SOURCE retention these annotation types are not kept in class files. They serve only as
     * holders for their constants, which stay usable as compile-time constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Constance {
        String OTA_FILE_PATH = "new_ota.bin";
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Command {
        int BLE_MUSIC_COMMAND = 77//音乐命令
                ,BT_MUSIC_TYPE = 66 //bt 音乐
                , TF_MUSIC_TYPE = 84  //tf 音乐
                , GT_MUSIC_TYPE = 71  //gt 音频
                , BLE_ORDER_COMMAND = 79
                , BLE_CAR_COMMAND = 67//汽车命令
        ;

    }


    public static Constant instance = null;
    public static String apiVersion = "1.0.0";//API版本


    /**
     * Creates the shared instance on the first call and returns that same object afterwards. Every
     * field is static, so the instance itself carries no data.
     */
    public static Constant getInstance() {
        if (null == instance) {
            instance = new Constant();
        }
        return instance;
    }

    public static String publicKey= "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBANL378k3RiZHWx5AfJqdH9xRNBmD9wGD2iRe41HdTNF8RUhNnHit5NpMNtGL0NPTSSpPjjI1kJfVorRvaQerUgkCAwEAAQ==";
}
