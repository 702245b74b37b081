/*
 * Holds one scene as plain data: switch flags, name, icon, sort order and lists of actions,
 * conditions and triggers, with Lombok @Data generating the accessors. The action, condition and
 * trigger beans each build a display label from a localized attribute name. Each label call parses
 * that bean's JSON attribute string with Gson into AttributeValue, and when dataType is 2 uses it
 * to decide whether to append a value and unit. Every parse writes the static attributeValue
 * field, which all instances share. Localized names come from LocaleUtil.getLocaleName, keyed by
 * productName or autoName together with a language string.
 */
package cc.lormerel.lib.http.model;

import android.content.Context;
import android.text.TextUtils;

import cc.lormerel.lib.http.utils.LocaleUtil;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 场景实体类
 */

@SuppressWarnings("ALL")
@Data
public class SceneEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private Integer autoSwitch;
    private Integer sceneSwitch;
    private Integer id;
    private Integer sceneType;
    private String sceneName;
    private String sceneIcon;
    private Object sceneDesc;
    private Integer sort;
    private List<ActionListBean> actionList;
    private List<ConditionListBean> conditionList;
    private List<TriggerListBean> triggerList;

    /**
     * One action of the scene; expectValue is the value shown in its label, and actionJson is the
     * Gson source for AttributeValue.
     */
    @Data
    public static class ActionListBean implements Serializable {
        private boolean isDelete;
        private Integer status;
        private String actionShow;
        private String deviceName;
        private String productName;
        private String productLanguage;
        private String productIcon;
        private String autoName;
        private String productKey;
        private String deviceUuid;
        private Integer sort;
        private Integer actionType;
        private Integer sceneAttributeId;
        private String sceneAttrLanguage;
        private String attributeKey;
        private String attributeName;
        private Integer dataType;
        private String expectValue;
        private String content;
        private String actionJson;

        /**
         * Returns the stored deviceName when it is non-empty, otherwise the localized product
         * name. The LocaleUtil lookup runs in both cases, so it is called even when its result is
         * discarded.
         */
        public String getLocaleDeviceName(Context context) {
            String productName1 = LocaleUtil.getLocaleName(context, "productName", getProductName(), getProductLanguage());
            return !TextUtils.isEmpty(getDeviceName()) ? getDeviceName() : productName1;
        }

        public String getLocaleAutoName(Context context) {
            return LocaleUtil.getLocaleName(context, "autoName", getAutoName(), getSceneAttrLanguage());
        }

        /**
         * Parses actionJson into the static attributeValue before branching, on every call. Only
         * dataType 2 with roller 1 appends a space, expectValue and unit: a localized autoName
         * Brightness, expectValue 50 and unit % give Brightness 50%. Every other case returns the
         * localized autoName alone, including a null or empty actionJson, for which Gson yields
         * null.
         */
        public String actionContext(Context context) {
            attributeValue = new Gson().fromJson(actionJson, AttributeValue.class);
            // The null check must come first, because comparing a null Integer with 2 unboxes it
            // and throws NullPointerException.
            if (getDataType() != null && getDataType() == 2) {
                if (attributeValue != null && attributeValue.getRoller() == 1) {
                    return getLocaleAutoName(context) + " " + getExpectValue() + attributeValue.getUnit();
                } else {
                    return getLocaleAutoName(context);
                }

            } else {
                return getLocaleAutoName(context);
            }
        }

        /**
         * Follows the same dataType 2 and roller 1 rule as actionContext, but builds the label
         * from the caller's names joined by an underscore instead of a localized name: Lamp,
         * Brightness, 50 and % give Lamp_Brightness 50%.
         */
        public String getDisplayName(String deviceName, String attrName) {
            attributeValue = new Gson().fromJson(actionJson, AttributeValue.class);
            if (getDataType() != null && getDataType() == 2) {
                if (attributeValue != null && attributeValue.getRoller() == 1) {
                    return deviceName + "_" + attrName + " " + getExpectValue() + attributeValue.getUnit();
                } else {
                    return deviceName + "_" + attrName;
                }

            } else {
                return deviceName + "_" + attrName;
            }
        }
    }

    /**
     * One scene condition, with device-attribute and time-range details held in separate fields
     * next to its type, node type and sort order.
     */
    @Data
    public static class ConditionListBean implements Serializable {
        private boolean isDelete;
        private Integer nodeType;
        private Integer conditionType;
        private Integer sort;
        private DeviceAttributeConditionBean deviceAttributeCondition;
        private TimeRangeConditionBean timeRangeCondition;

        /**
         * The time strings and dayOfWeek integers are stored exactly as received; nothing in this
         * class parses or checks them.
         */
        @Data
        public static class TimeRangeConditionBean implements Serializable {
            private String startTime;
            private String endTime;
            private String realEndTime;
            private String rangeName;
            private Integer timeType;
            private List<Integer> dayOfWeek;
        }

        /**
         * Mirrors the action bean's naming methods, but its label value comes from checkValue and
         * its Gson source is sceneAttributeJson.
         */
        @Data
        public static class DeviceAttributeConditionBean implements Serializable {
            private Integer status;
            private String deviceName;
            private String productName;
            private String productLanguage;
            private String productIcon;
            private String productKey;
            private String deviceUuid;
            private Integer compareType;
            private Integer sceneAttributeId;
            private String attributeKey;
            private String attributeName;
            private String autoName;
            private String sceneAttrLanguage;
            private Integer dataType;
            private String checkValue;
            private String actionShow;
            private String sceneAttributeJson;

            public String getLocaleDeviceName(Context context) {
                String productName1 = LocaleUtil.getLocaleName(context, "productName", getProductName(), getProductLanguage());
                return !TextUtils.isEmpty(getDeviceName()) ? getDeviceName() : productName1;
            }

            public String getLocaleAutoName(Context context) {
                return LocaleUtil.getLocaleName(context, "autoName", getAutoName(), getSceneAttrLanguage());
            }

            /**
             * Parses sceneAttributeJson into the shared static field, then appends a space,
             * checkValue and unit only for dataType 2 with roller 1; otherwise it returns just the
             * localized autoName.
             */
            public String conditionContext(Context context) {
                attributeValue = new Gson().fromJson(sceneAttributeJson, AttributeValue.class);
                if (getDataType() != null && getDataType() == 2) {
                    if (attributeValue != null && attributeValue.getRoller() == 1) {
                        return getLocaleAutoName(context) + " " + getCheckValue() + attributeValue.getUnit();
                    } else {
                        return getLocaleAutoName(context);
                    }
                } else {
                    return getLocaleAutoName(context);
                }
            }
        }
    }

    /**
     * The label methods read only roller and unit from this type; roller equal to 1 enables the
     * value-and-unit suffix, and the other fields are carried unused here.
     */
    @Data
    public class AttributeValue implements Serializable {
        private int dataRangeMin;
        private int dataRangeMax;
        private int initialValue;
        private int step;
        private String unit;
        private int roller;
        private String target;
        private int compareType;
    }

    /**
     * One scene trigger, carrying either time-point or device-attribute details, plus a position
     * next to the fields it shares with conditions.
     */
    @Data
    public static class TriggerListBean implements Serializable {
        private Integer position;
        private boolean isDelete;
        private Integer nodeType;
        private Integer conditionType;
        private Integer sort;
        private TimePointConditionBean timePointCondition;
        private DeviceAttributeConditionBean deviceAttributeCondition;


        /**
         * A field-for-field copy of the condition's DeviceAttributeConditionBean, but a separate
         * type, so a change to one class is not reflected in the other.
         */
        @SuppressWarnings("CanBeFinal")
        @Data
        public static class DeviceAttributeConditionBean implements Serializable {
            private Integer status;
            private String deviceName;
            private String productName;
            private String productLanguage;
            private String productIcon;
            private String productKey;
            private String deviceUuid;
            private Integer compareType;
            private Integer sceneAttributeId;
            private String attributeKey;
            private String attributeName;
            private String autoName;
            private String sceneAttrLanguage;
            private Integer dataType;
            private String checkValue;
            private String actionShow;
            private String sceneAttributeJson;

            public String getLocaleDeviceName(Context context) {
                String productName1 = LocaleUtil.getLocaleName(context, "productName", getProductName(), getProductLanguage());
                return !TextUtils.isEmpty(getDeviceName()) ? getDeviceName() : productName1;
            }

            public String getLocaleAutoName(Context context) {
                return LocaleUtil.getLocaleName(context, "autoName", getAutoName(), getSceneAttrLanguage());
            }

            /**
             * Applies the same rule as conditionContext: a dataType of 2 with roller 1 yields
             * autoName, space, checkValue and unit. Any other case yields the localized autoName
             * alone.
             */
            public String triggerContext(Context context) {
                attributeValue = new Gson().fromJson(sceneAttributeJson, AttributeValue.class);
                if (getDataType() != null && getDataType() == 2) {
                    if (attributeValue != null && attributeValue.getRoller() == 1) {
                        return getLocaleAutoName(context) + " " + getCheckValue() + attributeValue.getUnit();
                    } else {
                        return getLocaleAutoName(context);
                    }
                } else {
                    return getLocaleAutoName(context);
                }
            }
        }

        /**
         * Here timeType is a primitive int, so it reads 0 when never set, unlike the Integer
         * fields elsewhere, which stay null.
         */
        @SuppressWarnings("CanBeFinal")
        @Data
        public static class TimePointConditionBean implements Serializable {
            private String pointTime;
            private String pointName;
            private int timeType;
            private List<Integer> dayOfWeek;
        }
    }

    /**
     * This field is static and overwritten by actionContext, getDisplayName, conditionContext and
     * triggerContext. It therefore holds whichever value the latest of those calls parsed, for any
     * bean.
     */
    public static AttributeValue attributeValue;
}
