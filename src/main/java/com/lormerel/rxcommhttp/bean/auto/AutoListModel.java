/*
 * Models a list of automation entries, each a ContentBean with scalar fields plus action,
 * condition and trigger lists. Lombok's @Data generates accessors, equals, hashCode and toString
 * at every level, and Serializable lets the beans be passed by Java serialization.
 * ActionListBean.actionContext builds a display string from its own fields and the JSON in
 * actionJson. It stores the parsed AttributeValue in a static field of ContentBean that all
 * instances share, so interleaved calls overwrite each other's result.
 */
package com.lormerel.rxcommhttp.bean.auto;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class AutoListModel implements Serializable {

    /**
     * Fixed so a serialized AutoListModel stays readable while its fields stay compatible; the
     * nested beans declare none and use the computed default.
     */
    private static final long serialVersionUID = 1L;
    private List<ContentBean> content;

    @Data
    public static class ContentBean implements Serializable {

        /**
         * Non-static inner class, filled only from actionJson by actionContext; roller and unit
         * are the only fields read in this document.
         */
        @Data
        public class AttributeValue implements Serializable{
            private int dataRangeMin;

            private int dataRangeMax;

            private int initialValue;

            private int step;

            private String unit;

            /**
             * actionContext appends the unit only when this equals 1.
             */
            private int roller;

            private String target;

            private int compareType;
        }

        // Last attribute value parsed by ActionListBean.actionContext()
        public static AttributeValue attributeValue;

        /**
         * Boxed Integer fields stay null when a value is never set, so callers must null-check
         * before unboxing, as actionContext does with dataType.
         */
        private Integer autoSwitch;

        private Integer id;

        private Integer sceneType;

        private String sceneName;

        private String sceneIcon;

        private Object sceneDesc;

        private Integer sort;

        /**
         * Element types come from AutoTest, not from the ActionListBean, ConditionListBean and
         * TriggerListBean nested in this class; the same holds for the nested condition types
         * below.
         */
        private List<AutoTest.ActionListBean> actionList;

        private List<AutoTest.ConditionListBean> conditionList;

        private List<AutoTest.TriggerListBean> triggerList;

        @Data
        public static class ActionListBean implements Serializable {

            /**
             * Lombok names the accessors of a boolean field starting with "is" as isDelete() and
             * setDelete().
             */
            private boolean isDelete;

            private Integer status;

            private String actionShow;

            private String deviceName;

            private String productIcon;

            private String autoName;

            private String productKey;

            private String deviceUuid;

            private Integer sort;

            private Integer actionType;

            private Integer sceneAttributeId;

            private String attributeKey;

            private String attributeName;

            private Integer dataType;

            /**
             * Used verbatim in the display string, with no space before the unit.
             */
            private String expectValue;

            private String actionJson;

            private String content;


            /**
             * Parses actionJson on every call and overwrites the shared static attributeValue, so
             * it always holds the value of the most recent call on any instance. A null dataType
             * or a null parse result gives autoName alone.
             */
            public String actionContext() {
                // The parse runs before any dataType check, so the shared field is replaced even
                // when the result is not used. Gson returns null for a null actionJson, which the
                // roller check below handles.
                attributeValue = new Gson().fromJson(actionJson, AttributeValue.class);
                // The null check must come first, because comparing a null Integer with 2 would
                // unbox it and throw NullPointerException.
                if (getDataType() != null && getDataType() == 2) {
                    if (attributeValue != null && attributeValue.getRoller() == 1) {
                        // For example, autoName "Heater", expectValue "26" and unit "°C" give
                        // "Heater 26°C".
                        return getAutoName() + " " + getExpectValue() + attributeValue.getUnit();
                    }else {
                        return getAutoName();
                    }
                }
                return getAutoName();
            }
        }

        @Data
        public static class ConditionListBean implements Serializable {

            private boolean isDelete;

            private Integer nodeType;

            private Integer conditionType;

            private Integer sort;

            private AutoTest.ConditionListBean.DeviceAttributeConditionBean deviceAttributeCondition;

            private AutoTest.ConditionListBean.TimeRangeConditionBean timeRangeCondition;

            @Data
            public static class DeviceAttributeConditionBean implements Serializable {

                private Integer status;

                private String deviceName;

                private String productIcon;

                private String productKey;

                private String deviceUuid;

                private Integer compareType;

                private Integer sceneAttributeId;

                private String attributeKey;

                private String attributeName;

                private Integer dataType;

                private String checkValue;

                private String conditionJson;

                private String actionShow;

            }

            @Data
            public static class TimeRangeConditionBean implements Serializable {

                private String startTime;

                private String endTime;

                private Integer timeType;

                private List<Integer> dayOfWeek;

            }
        }

        @Data
        public static class TriggerListBean implements Serializable {

            private Integer position;

            private boolean isDelete;

            private Integer nodeType;

            private Integer conditionType;

            private Integer sort;

            private AutoTest.TriggerListBean.TimePointConditionBean timePointCondition;

            private AutoTest.TriggerListBean.DeviceAttributeConditionBean deviceAttributeCondition;

            @Data
            public static class TimePointConditionBean implements Serializable {

                private String pointTime;

                /**
                 * Primitive int, so it reads 0 when unset, unlike the boxed timeType in
                 * TimeRangeConditionBean, which reads null.
                 */
                private int timeType;

                private List<Integer> dayOfWeek;

            }

            @Data
            public static class DeviceAttributeConditionBean implements Serializable {

                private Integer status;

                private String deviceName;

                private String productIcon;

                private String productKey;

                private String deviceUuid;

                private Integer compareType;

                private Integer sceneAttributeId;

                private String attributeKey;

                private String attributeName;

                private Integer dataType;

                private String checkValue;

                private String actionShow;

                private String conditionJson;

            }
        }

    }
}
