/*
 * Holds a list of device entries; Lombok's @Data generates getters, setters, equals, hashCode and
 * toString for both the wrapper and each ContentBean.
 */
package com.lormerel.rxcommhttp.bean.auto;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class AutoDevice implements Serializable {
    private List<ContentBean> content;

    @Data
    public static class ContentBean implements Serializable {
        private String userUuid;
        private String deviceUuid;
        private String deviceName;
        private Integer productId;
        private String productKey;
        private String productIcon;
        private Integer status;
    }
}
