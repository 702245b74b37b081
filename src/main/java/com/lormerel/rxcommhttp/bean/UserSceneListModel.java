/*
 * Holds a list of scenes, each with its conditions and actions, as plain mutable beans that can be
 * filled by a mapper or by setters and passed around via Java serialization. UserSceneListModel
 * wraps the list of ContentBean entries, and each ContentBean owns two child lists, one of
 * ConditionListBean and one of ActionListBean. No method validates or derives anything: every
 * getter returns the stored reference and every setter replaces it, so callers share the same
 * lists and maps. Loosely typed parts are held as Object or raw Map, leaving their structure to
 * whoever reads them.
 */
package com.lormerel.rxcommhttp.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Serializable without a declared serialVersionUID, so the JVM derives one from the class shape;
 * adding or removing fields changes it, and serialized copies written earlier then fail to load
 * with InvalidClassException.
 */
public class UserSceneListModel implements Serializable {

    /**
     * Null until setContent is called or a mapper fills it; getContent hands back this same list,
     * so edits made through it change this model.
     */
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * One scene entry, declared static so it can be built and serialized without an outer
     * UserSceneListModel instance.
     */
    public static class ContentBean implements Serializable {

        /**
         * Boxed Integer fields start as null rather than 0, so unboxing one into an int before it
         * is set throws NullPointerException.
         */
        private Integer id;
        private Integer sceneType;
        private String sceneName;
        /**
         * Object-typed fields keep whatever runtime type was stored, so readers must check it
         * before casting, and Java serialization needs that value to be Serializable or
         * writeObject throws NotSerializableException.
         */
        private Object sceneDesc;
        private Object autoSwitch;
        private String sceneIcon;
        private Integer sort;
        private Object triggerAll;
        private Object triggerList;
        private Object conditionAll;
        private Integer sceneSwitch;
        /**
         * Both child lists are stored as given, with no copy, null check or ordering; the sort
         * field on each child is not applied anywhere in this class.
         */
        private List<ConditionListBean> conditionList;
        private List<ActionListBean> actionList;

        public Integer getSceneSwitch() {
            return sceneSwitch;
        }

        public void setSceneSwitch(Integer sceneSwitch) {
            this.sceneSwitch = sceneSwitch;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getSceneType() {
            return sceneType;
        }

        public void setSceneType(Integer sceneType) {
            this.sceneType = sceneType;
        }

        public String getSceneName() {
            return sceneName;
        }

        public void setSceneName(String sceneName) {
            this.sceneName = sceneName;
        }

        public Object getSceneDesc() {
            return sceneDesc;
        }

        public void setSceneDesc(Object sceneDesc) {
            this.sceneDesc = sceneDesc;
        }

        public Object getAutoSwitch() {
            return autoSwitch;
        }

        public void setAutoSwitch(Object autoSwitch) {
            this.autoSwitch = autoSwitch;
        }

        public String getSceneIcon() {
            return sceneIcon;
        }

        public void setSceneIcon(String sceneIcon) {
            this.sceneIcon = sceneIcon;
        }

        public Integer getSort() {
            return sort;
        }

        public void setSort(Integer sort) {
            this.sort = sort;
        }

        public Object getTriggerAll() {
            return triggerAll;
        }

        public void setTriggerAll(Object triggerAll) {
            this.triggerAll = triggerAll;
        }

        public Object getTriggerList() {
            return triggerList;
        }

        public void setTriggerList(Object triggerList) {
            this.triggerList = triggerList;
        }

        public Object getConditionAll() {
            return conditionAll;
        }

        public void setConditionAll(Object conditionAll) {
            this.conditionAll = conditionAll;
        }

        public List<ConditionListBean> getConditionList() {
            return conditionList;
        }

        public void setConditionList(List<ConditionListBean> conditionList) {
            this.conditionList = conditionList;
        }

        public List<ActionListBean> getActionList() {
            return actionList;
        }

        public void setActionList(List<ActionListBean> actionList) {
            this.actionList = actionList;
        }

        /**
         * One condition of a scene, holding two raw maps for its condition data plus an isDelete
         * flag.
         */
        public static class ConditionListBean implements Serializable {

            private Integer id;
            private Integer sort;
            private Integer nodeType;
            private Integer conditionType;
            /**
             * Raw Map, so keys and values come back as unchecked Object types; reading them needs
             * casts, and serializing the bean needs every entry to be Serializable.
             */
            private Map timePointCondition;

            private Map deviceAttributeCondition;

            public Map getDeviceAttributeCondition() {
                return deviceAttributeCondition;
            }

            public void setDeviceAttributeCondition(Map deviceAttributeCondition) {
                this.deviceAttributeCondition = deviceAttributeCondition;
            }

            /**
             * Primitive boolean, so it defaults to false rather than null; its accessors are named
             * isDelete and setDelete, so JavaBeans introspection reports a property called delete
             * while field-based mapping sees isDelete.
             */
            private boolean isDelete;

            public boolean isDelete() {
                return isDelete;
            }

            public void setDelete(boolean delete) {
                isDelete = delete;
            }

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public Integer getSort() {
                return sort;
            }

            public void setSort(Integer sort) {
                this.sort = sort;
            }

            public Integer getNodeType() {
                return nodeType;
            }

            public void setNodeType(Integer nodeType) {
                this.nodeType = nodeType;
            }

            public Integer getConditionType() {
                return conditionType;
            }

            public void setConditionType(Integer conditionType) {
                this.conditionType = conditionType;
            }

            public Map getTimePointCondition() {
                return timePointCondition;
            }

            public void setTimePointCondition(Map timePointCondition) {
                this.timePointCondition = timePointCondition;
            }
        }

        /**
         * One action of a scene, mixing boxed and primitive numbers, several String fields, two
         * Object fields and an isDelete flag that works like the one on ConditionListBean.
         */
        public static class ActionListBean implements Serializable {

            private Integer id;
            private Integer sort;
            private Integer actionType;
            /**
             * delaySecond and content are Object-typed, so their runtime type depends on whatever
             * filled them; cast only after checking it.
             */
            private Object delaySecond;
            private Object content;
            private Integer sceneAttributeId;

            private String actionShow;
            private String actionJson;
            private String attributeName;
            private Integer status;
            private String autoName;
            private String productIcon;
            private String deviceName;
            private String attributeKey;


            /**
             * Stored as a String, so callers comparing it as a number or boolean must parse it
             * themselves.
             */
            private String expectValue;
            private String productKey;
            private String deviceUuid;

            /**
             * Unlike the Integer fields, dataType is a primitive int: it reads 0 when never set
             * and cannot hold null, so a missing value and an explicit 0 look the same.
             */
            private int dataType;

            private Object productDataForm;

            /**
             * Same false default and isDelete/setDelete naming as on ConditionListBean, so
             * accessor-based and field-based tools disagree on the property name here too.
             */
            private boolean isDelete;

            public boolean isDelete() {
                return isDelete;
            }

            public void setDelete(boolean delete) {
                isDelete = delete;
            }

            public String getActionShow() {
                return actionShow;
            }

            public void setActionShow(String actionShow) {
                this.actionShow = actionShow;
            }

            public String getActionJson() {
                return actionJson;
            }

            public void setActionJson(String actionJson) {
                this.actionJson = actionJson;
            }

            public String getAttributeName() {
                return attributeName;
            }

            public void setAttributeName(String attributeName) {
                this.attributeName = attributeName;
            }

            public Integer getStatus() {
                return status;
            }

            public void setStatus(Integer status) {
                this.status = status;
            }

            public String getAutoName() {
                return autoName;
            }

            public void setAutoName(String autoName) {
                this.autoName = autoName;
            }

            public String getProductIcon() {
                return productIcon;
            }

            /**
             * Parameter name differs from the field, but the value is assigned straight to
             * productIcon unchanged.
             */
            public void setProductIcon(String vProductIcon) {
                this.productIcon = vProductIcon;
            }

            public String getDeviceName() {
                return deviceName;
            }

            public void setDeviceName(String deviceName) {
                this.deviceName = deviceName;
            }

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public Integer getSort() {
                return sort;
            }

            public void setSort(Integer sort) {
                this.sort = sort;
            }

            public Integer getActionType() {
                return actionType;
            }

            public void setActionType(Integer actionType) {
                this.actionType = actionType;
            }

            public Object getDelaySecond() {
                return delaySecond;
            }

            public void setDelaySecond(Object delaySecond) {
                this.delaySecond = delaySecond;
            }

            public Object getContent() {
                return content;
            }

            public void setContent(Object content) {
                this.content = content;
            }

            public Integer getSceneAttributeId() {
                return sceneAttributeId;
            }

            public void setSceneAttributeId(Integer sceneAttributeId) {
                this.sceneAttributeId = sceneAttributeId;
            }


            public String getAttributeKey() {
                return attributeKey;
            }

            /**
             * Parameter name differs from the field; the value is simply stored as attributeKey.
             */
            public void setAttributeKey(String autoKey) {
                this.attributeKey = autoKey;
            }

            public String getProductKey() {
                return productKey;
            }

            public void setProductKey(String productKey) {
                this.productKey = productKey;
            }

            public String getDeviceUuid() {
                return deviceUuid;
            }

            public void setDeviceUuid(String deviceUuid) {
                this.deviceUuid = deviceUuid;
            }

            public String getExpectValue() {
                return expectValue;
            }

            /**
             * Stores the argument as expectValue unchanged, with no parsing or trimming.
             */
            public void setExpectValue(String autoV) {
                this.expectValue = autoV;
            }

            /**
             * Returns the primitive, so it never throws on unboxing, unlike reading getStatus or
             * getSort into an int while those are null.
             */
            public int getDataType() {
                return dataType;
            }

            public void setDataType(int dataType) {
                this.dataType = dataType;
            }

            public Object getProductDataForm() {
                return productDataForm;
            }

            public void setProductDataForm(Object productDataForm) {
                this.productDataForm = productDataForm;
            }
        }
    }
}
