package cc.lormerel.lib.http.model;

import android.content.Context;

import cc.lormerel.lib.http.utils.LocaleUtil;

import java.util.List;

import lombok.Data;

/**
 * Result of /scene/api/scene/device/attr: the attributes of a product usable as a condition or an action.
 */
@Data
public class SceneAttrBean {
    private List<ContentBean> content;

    @Data
    public static class ContentBean {
        private Integer id;
        private String attributeKey;
        private String attributeName;
        private String autoName;
        /** JSON map of autoName per language */
        private String sceneAttrLanguage;
        /** 2: number (attributeValue holds range, step, unit); otherwise an enumeration */
        private Integer dataType;
        /** JSON string */
        private String attributeValue;

        public String getLocaleAutoName(Context context) {
            return LocaleUtil.getLocaleName(context, "autoName", getAutoName(), getSceneAttrLanguage());
        }
    }
}
