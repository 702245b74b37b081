/*
 * Holds a list of automation entries, each with a switch flag, id, scene type, name, icon,
 * description, sort order and lists of actions, conditions and triggers typed by SceneEntity's
 * nested beans. Lombok's @Data and @NoArgsConstructor give every bean an empty constructor,
 * accessors, equals, hashCode and toString. Nested trigger, condition and action beans repeat the
 * same shapes. Each call to the action bean's actionContext parses its actionJson with Gson into a
 * static field shared by all ContentBean instances, so that field holds whatever the most recent
 * call on any action produced.
 */
package cc.lormerel.lib.http.model;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 自动化列表实体类
 */
@NoArgsConstructor
@Data
public class AutoListEntity implements Serializable {
    /**
     * Fixed version id, so serialized instances stay readable while the class shape is unchanged.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Entries in the order they were set; the field stays null until a setter or deserializer
     * fills it.
     */
    private List<ContentBean> content;

    @NoArgsConstructor
    @Data
    public static class ContentBean implements Serializable {

        private Integer autoSwitch;
        private Integer id;
        private Integer sceneType;
        private String sceneName;
        private String sceneIcon;
        private Object sceneDesc;
        private Integer sort;
        /**
         * These three lists take SceneEntity's nested beans, not the same-named beans declared in
         * this class.
         */
        private List<SceneEntity.ActionListBean> actionList;
        private List<SceneEntity.ConditionListBean> conditionList;
        private List<SceneEntity.TriggerListBean> triggerList;
        // Shared holder for the last parsed action attributes
        public static AttributeValue attributeValue;



        /**
         * Trigger node whose condition is either a time point or a device attribute. Its nested
         * fields are typed by SceneEntity's classes.
         */
        @Data
        @NoArgsConstructor
        public static class TriggerListBean implements Serializable{

            private Integer position;
            /**
             * Lombok names the accessors for a boolean field starting with "is" as isDelete() and
             * setDelete(), not getIsDelete().
             */
            private boolean isDelete;
            private Integer nodeType;
            private Integer conditionType;
            private Integer sort;
            private SceneEntity.TriggerListBean.TimePointConditionBean timePointCondition;
            private SceneEntity.TriggerListBean.DeviceAttributeConditionBean deviceAttributeCondition;

            @NoArgsConstructor
            @Data
            public static class TimePointConditionBean implements Serializable{

                /**
                 * Stored as text; no time format is checked here.
                 */
                private String pointTime;
                private int timeType;
                /**
                 * Day numbers are kept as given, with no range check in this class.
                 */
                private List<Integer> dayOfWeek;
            }

            @NoArgsConstructor
            @Data
            public static class DeviceAttributeConditionBean implements Serializable{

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

        /**
         * Condition node that holds either a device attribute check or a time range, with the same
         * field shapes as the trigger bean.
         */
        @NoArgsConstructor
        @Data
        public static class ConditionListBean implements Serializable{

            private boolean isDelete;
            private Integer nodeType;
            private Integer conditionType;
            private Integer sort;
            private SceneEntity.ConditionListBean.DeviceAttributeConditionBean deviceAttributeCondition;
            private SceneEntity.ConditionListBean.TimeRangeConditionBean timeRangeCondition;

            @NoArgsConstructor
            @Data
            public static class DeviceAttributeConditionBean implements Serializable{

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

            @NoArgsConstructor
            @Data
            public static class TimeRangeConditionBean implements Serializable{

                private String startTime;
                private String endTime;
                private Integer timeType;
                /**
                 * Days within the range window; null and empty lists are passed through unchanged.
                 */
                private List<Integer> dayOfWeek;
            }
        }

        /**
         * One step an automation performs on a device attribute, with the raw attribute settings
         * kept as a JSON string in actionJson.
         */
        @NoArgsConstructor
        @Data
        public static class ActionListBean implements Serializable {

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
            private String expectValue;
            private String actionJson;
            private String content;

            // Builds the display text; roller values of data type 2 also show the expected value and unit
            public String actionContext(){
                // Gson returns null for a null actionJson, which sends control to the plain-name
                // branch below. The static field is overwritten on every call, so another action's
                // call replaces it.
                attributeValue = new Gson().fromJson(actionJson, AttributeValue.class);
                // The null check comes first because comparing a null Integer with == 2 would
                // throw on unboxing.
                if (getDataType() != null && getDataType() == 2){
                    if (attributeValue != null && attributeValue.getRoller() == 1){
                        // Example: autoName "Light", expectValue "80", unit "%" gives "Light 80%";
                        // the value and unit are joined with no space.
                        return getAutoName()+" "+getExpectValue()+attributeValue.getUnit();
                    }else {
                        // Data type 2 without roller set to 1, or with no parsed attributes, shows
                        // only the name.
                        return getAutoName();
                    }
                }else {
                    return getAutoName();
                }
            }


        }

        @Data
        public class AttributeValue implements Serializable {

            /**
             * Range bounds, initial value and step are plain ints, so any key absent from the JSON
             * stays 0.
             */
            private int dataRangeMin;
            private int dataRangeMax;
            private int initialValue;
            private int step;
            private String unit;
            /**
             * actionContext treats only the value 1 as a roller and appends the expected value and
             * unit for it.
             */
            private int roller;
            private String target;
            /**
             * Kept as a number; this class gives no meaning to its values.
             */
            private int compareType;

            public int getDataRangeMin() {
                return dataRangeMin;
            }

            public void setDataRangeMin(int dataRangeMin) {
                this.dataRangeMin = dataRangeMin;
            }

            public int getDataRangeMax() {
                return dataRangeMax;
            }

            public void setDataRangeMax(int dataRangeMax) {
                this.dataRangeMax = dataRangeMax;
            }

            public int getInitialValue() {
                return initialValue;
            }

            public void setInitialValue(int initialValue) {
                this.initialValue = initialValue;
            }

            public int getStep() {
                return step;
            }

            public void setStep(int step) {
                this.step = step;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public int getRoller() {
                return roller;
            }

            public void setRoller(int roller) {
                this.roller = roller;
            }

            public String getTarget() {
                return target;
            }

            public void setTarget(String target) {
                this.target = target;
            }

            public int getCompareType() {
                return compareType;
            }

            public void setCompareType(int compareType) {
                this.compareType = compareType;
            }
        }

    }



}
