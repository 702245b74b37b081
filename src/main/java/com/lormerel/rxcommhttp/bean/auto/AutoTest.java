/*
 * Holds one automation scene as plain data: switches, id, name, icon, description and sort order,
 * plus lists of actions, conditions and triggers, each a nested Lombok bean. The action bean and
 * both device-attribute beans parse a JSON string field with Gson into an AttributeValue. They
 * store the result in the one static attributeValue field and build display text from it. The text
 * is just the name unless dataType is 2 and the parsed roller is 1, when the target value and unit
 * are appended.
 */
package com.lormerel.rxcommhttp.bean.auto;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over the instance fields; the
 * static attributeValue field is left out of them.
 */
@Data
public class AutoTest implements Serializable {

    private static final long serialVersionUID = 1L;


    private Integer autoSwitch;
    private Integer sceneSwitch;
    //自动化id
    private Integer id;
    private Integer sceneType;
    //自动化名称
    private String sceneName;
    //自动化图片
    private String sceneIcon;
    //描述
    private Object sceneDesc;
    //排序
    private Integer sort;
    /**
     * The three lists stay null when the input has no such key, so callers iterate them only after
     * a null check.
     */
    private List<ActionListBean> actionList;
    private List<ConditionListBean> conditionList;
    private List<TriggerListBean> triggerList;

    // last parsed attribute value, shared by all beans
    public static AttributeValue attributeValue;

    /**
     * One action of the scene; it carries its attribute settings as a JSON string in actionJson
     * rather than as an object.
     */
    @Data
    public static class ActionListBean implements Serializable {

        /**
         * For a boolean named isDelete, Lombok names the getter isDelete() and the setter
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
        //动作类型
        private Integer actionType;
        private Integer sceneAttributeId;
        private String attributeKey;
        private String attributeName;
        //数据类型
        private Integer dataType;
        //期望值
        private String expectValue;
        private String content;
        private String actionJson;

        /**
         * 动作名
         */
        public String actionContext() {
            // The JSON is parsed before dataType is checked, so malformed actionJson throws a Gson
            // JsonSyntaxException even when the result would not be used. A null actionJson makes
            // Gson return null, which then gives just the name.
            attributeValue = new Gson().fromJson(actionJson, AttributeValue.class);
            // dataType is checked for null first, because unboxing a null Integer for the
            // comparison would throw NullPointerException.
            if (getDataType() != null && getDataType() == 2) {
                // attributeValue is null when actionJson was null; roller is a primitive that
                // stays 0 when the key is absent, so only an explicit 1 shows the value.
                if (attributeValue != null && attributeValue.getRoller() == 1) {
                    // With autoName "Brightness", expectValue "50" and unit "%", this gives
                    // "Brightness 50%"; a null expectValue or unit is concatenated as the text
                    // null.
                    return getAutoName()+" "+getExpectValue()+attributeValue.getUnit();
                }else {
                    return getAutoName();
                }

            }else {
                return getAutoName();
            }
        }

        /**
         * 选择列表显示名
         */
        public String displayName(){
            // Repeats the parse in actionContext, so malformed actionJson throws here too and the
            // static field is overwritten again.
            attributeValue = new Gson().fromJson(actionJson, AttributeValue.class);
            if (getDataType() != null && getDataType() == 2) {
                if (attributeValue != null && attributeValue.getRoller() == 1) {
                    // Same text as actionContext with the device name and an underscore in front,
                    // e.g. deviceName "Lamp" gives "Lamp_Brightness 50%".
                    return getDeviceName()+"_"+ getAutoName()+" "+getExpectValue()+attributeValue.getUnit();
                }else {
                    return getDeviceName()+"_"+ getAutoName();
                }

            }else {
                // A null deviceName is concatenated as the text null, giving "null_" plus the
                // name.
                return getDeviceName()+"_"+ getAutoName();
            }
        }
    }

    /**
     * Holds a device-attribute condition and a time-range condition side by side; nothing here
     * checks that only one of them is set.
     */
    @Data
    public static class ConditionListBean implements Serializable {

        private boolean isDelete;
        //节点类型
        private Integer nodeType;
        //条件类型
        private Integer conditionType;
        private Integer sort;
        private DeviceAttributeConditionBean deviceAttributeCondition;
        private TimeRangeConditionBean timeRangeCondition;

        /**
         * Has the same fields as the trigger's DeviceAttributeConditionBean but is a separate
         * type, so values are not interchangeable between them.
         */
        @Data
        public static class DeviceAttributeConditionBean implements Serializable {

            private Integer status;
            private String deviceName;
            private String productIcon;
            private String productKey;
            private String deviceUuid;
            //条件比较类型
            private Integer compareType;
            private Integer sceneAttributeId;
            private String attributeKey;
            private String attributeName;
            private String autoName;
            //数据类型
            private Integer dataType;
            //判断值（需要达到的值）
            private String checkValue;
            private String actionShow;
            //属性对象(后端返回的是该对象转换的json字符串)
            private String sceneAttributeJson;


            /**
             * 触发器条件描述
             */
            public String conditionContext() {
                // sceneAttributeJson is parsed even when dataType is not 2. A null string gives a
                // null result, which then gives just the name.
                attributeValue = new Gson().fromJson(sceneAttributeJson, AttributeValue.class);
                // Same rule as the action text, but the appended value comes from checkValue
                // instead of expectValue.
                if (getDataType() != null && getDataType() == 2) {
                    if (attributeValue != null && attributeValue.getRoller() == 1) {
                        // With autoName "Temperature", checkValue "30" and unit "°C", this gives
                        // "Temperature 30°C".
                        return getAutoName()+" "+getCheckValue()+attributeValue.getUnit();
                    }else {
                        return getAutoName();
                    }

                }else {
                    return getAutoName();
                }
            }
        }

        /**
         * Times are kept as strings and are not parsed or compared here.
         */
        @Data
        public static class TimeRangeConditionBean implements Serializable {

            private String startTime;
            private String endTime;
            private String realEndTime;
            private String rangeName;
            private Integer timeType;
            /**
             * Day numbers are stored as given; no range is checked.
             */
            private List<Integer> dayOfWeek;


        }
    }

    /**
     * One trigger of the scene, either a time point or a device-attribute condition.
     */
    @Data
    public static class TriggerListBean implements Serializable {

        private Integer position;
        private boolean isDelete;
        private Integer nodeType;
        //条件类型
        private Integer conditionType;
        private Integer sort;
        private TimePointConditionBean timePointCondition;

        private DeviceAttributeConditionBean deviceAttributeCondition;

        @Data
        public static class TimePointConditionBean implements Serializable {

            private String pointTime;
            private String pointName;
            /**
             * timeType is a primitive int, so a missing key leaves 0, while the boxed Integer
             * fields in the other beans stay null.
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
            //条件比较类型
            private Integer compareType;
            private Integer sceneAttributeId;
            private String attributeKey;
            private String attributeName;
            private String autoName;
            //数据类型
            private Integer dataType;
            //判断值（需要达到的值）
            private String checkValue;
            private String actionShow;
            //属性对象(后端返回的是该对象转换的json字符串)
            private String sceneAttributeJson;


            /**
             * 触发器条件描述
             */
            public String triggerContext() {
                // Parses and overwrites the shared field exactly as conditionContext does, so
                // malformed sceneAttributeJson throws JsonSyntaxException before dataType is
                // checked.
                attributeValue = new Gson().fromJson(sceneAttributeJson, AttributeValue.class);
                if (getDataType() != null && getDataType() == 2) {
                    if (attributeValue != null && attributeValue.getRoller() == 1) {
                        return getAutoName()+" "+getCheckValue()+attributeValue.getUnit();
                    }else {
                        return getAutoName();
                    }

                }else {
                    return getAutoName();
                }
            }
        }
    }

    /**
     * Target shape for actionJson and sceneAttributeJson; every field except unit and target is a
     * primitive, so keys absent from the JSON read as 0.
     */
    @Data
    public class AttributeValue implements Serializable {

        //取值范围min
        private int dataRangeMin;
        //取值范围max
        private int dataRangeMax;
        //初始值
        private int initialValue;
        //步长
        private int step;
        //单位
        private String unit;
        // 1: value and unit are shown in the description
        private int roller;
        private String target;
        private int compareType;
    }

}
