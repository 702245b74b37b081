package cc.lormerel.lib.http.model;

import android.content.Context;
import android.text.TextUtils;

import cc.lormerel.lib.http.utils.LocaleUtil;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * Result of /scene/api/scene/device: the user's devices that scenes and automations can use.
 */
@Data
public class SceneDeviceBean {
    private List<ContentBean> content;

    @Data
    public static class ContentBean implements Serializable {
        private String productKey;
        private String deviceUuid;
        private String deviceName;
        private String productName;
        private String productLanguage;
        private String productIcon;
        /** 1: online */
        private Integer status;

        public String getLocaleDeviceName(Context context) {
            String productName1 = LocaleUtil.getLocaleName(context, "productName", getProductName(), getProductLanguage());
            return !TextUtils.isEmpty(getDeviceName()) ? getDeviceName() : productName1;
        }
    }
}
