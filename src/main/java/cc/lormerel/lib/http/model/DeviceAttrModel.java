package cc.lormerel.lib.http.model;

import java.util.List;

import lombok.Data;

/**
 * A product's attribute list as the scene pages list it.
 */
@Data
public class DeviceAttrModel {
    private List<ContentBean> content;

    @Data
    public static class ContentBean {
        private Integer id;
        private String attributeKey;
        private String attributeName;
    }
}
