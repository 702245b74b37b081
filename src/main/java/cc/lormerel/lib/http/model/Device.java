package cc.lormerel.lib.http.model;

import android.content.Context;
import android.text.TextUtils;

import cc.lormerel.lib.http.utils.LocaleUtil;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import lombok.Data;

@Data
public class Device implements Serializable {

    /**主键*/
    private int id;
    /**设备编号*/
    private String deviceId;
    /**用户id*/
    private String userUuid;
    /**产品id*/
    private int productId;
    /**产品标识*/
    private String productKey;
    /**产品名称*/
    private String productName;
    /**语言*/
    private String productLanguage;
    /**产品显示icon*/
    private String productIcon;
    /**设备名称*/
    private String deviceName;
    /**加入时间*/
    private String createTime;
    /**绑定时间*/
    private String bindTime;
    /**0:未授权 1:已授权*/
    private int controlStatus;
    /**ProductKey+DeviceKey为用户登录后获取的秘钥,加密通讯时需要此密钥*/
    private String deviceSecret;
    /**jsonArray:固件版本,未获取版本为""*/
    private String deviceVersion;
    /**故障码 分为以下几种: E1111:系统故障;I1111:网络故障;*/
    private int deviceCode;
    /**设备序列号 1块芯片1个序列号,多芯片并存存储多个用，隔开*/
    private String deviceSn;
    private List<DeviceAttribute> deviceAttribute;
    private Map deviceData;
    /**1:在线 0:离线*/
    private int status;
    private int onlineStatus;
    /**0: 未知; 1: mesh网关; 2: mesh子设备; 3: mcu设备*/
    private int deviceType;
    /**设备固件存储的api版本号*/
    private String fileApiVersion;
    /**设备固件版本号*/
    private int fileVersion;
    /**设备固件升级状态0：未升级 1：升级 2：已升级*/
    private int fileStatus;
    /**文件地址*/
    private String fileUrl;
    /**文件大小，单位：byte*/
    private int fileSize;
    /**16进制的hash数值*/
    private String fileHash;
    /**升级详情*/
    private String description;
    /**MQTT下行Topic*/
    private String downTopic;
    /**是否开关机动画*/
    private Boolean isSwitch;
    /**是否可检测*/
    private Boolean check;
    /**显示的名字*/
    private String displayName;
    /**随机字符*/
    private String random;
    /**RC4的key*/
    private String BleKey;
    /**mac地址*/
    private String mac;
    /**网络类型*/
    private int netType;
    /**平台 0或null:APP;2:TUYA;3:KAIPAYU*/
    private String platform;
    /**安全,匹配FAE镜像用*/
    private Boolean security;
    /**token*/
    private String token;

    /**
     * 用于获取对应语言的模型名称,设备名称非空时优先使用设备名称
     */
    public String getLocaleDeviceName(Context context) {
        String name = LocaleUtil.getLocaleName(context, "productName", getProductName(), getProductLanguage());
        if (!TextUtils.isEmpty(getDeviceName())) {
            name = getDeviceName();
        }
        return name;
    }

    @Data
    public class DeviceAttribute implements Serializable {

        /**描述*/
        private String attributeDesc;
        /**属性键*/
        private String attributeKey;
        /**属性名*/
        private String attributeName;
        /**属性类型*/
        private int attributeType;
        /**0:未授权 1:已授权*/
        private int controllerStatus;
        private int dataRwx;
        /**属性值数据类型字符1/整型3/布尔5/浮点7*/
        private int dataType;
        /**属性值*/
        private String dataValue;
        /**0开关 1滑块*/
        private int flag;
        /**商家标识*/
        private String merchantUuid;
        /**序列属性id*/
        private int serialAttrid;
    }
}
