/*
 * Models a list of scenes as a tree of plain mutable beans. The outer object holds a list of
 * ContentBean entries, and each entry carries its own lists of ConditionListBean and
 * ActionListBean items. No member does more than read or write a field, so there is no validation,
 * defaulting or call order to respect. A field that was never set stays null, or false or 0 for
 * primitives. Every class in the tree implements Serializable, so a whole scene list can be
 * written with Java serialization, provided the loosely typed Object and Map fields also hold
 * serializable values.
 */
package cc.lormerel.lib.http.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Neither this class nor its nested classes declares a serialVersionUID, so the JVM derives one
 * from each class's shape. Adding, removing or retyping a field makes previously serialized
 * instances fail to deserialize.
 */
public class UserSceneListModel implements Serializable {

    /**
     * content : [{"id":2,"sceneType":1,"sceneName":"测试联动","sceneDesc":null,"autoSwitch":null,"sceneIcon":"test","sort":1,
     * "triggerAll":null,"triggerList":null,"conditionAll":null,"conditionList":[{"id":60,"sort":1,"nodeType":2,"conditionType":2,
     * "timePointCondition":{"date":[],"weeks":[],"day":"2018-09-09","time":"00:00"}}],
     * "actionList":[{"id":107,"sort":1,"actionType":1,"delaySecond":null,"content":null,"attributeKey":"WindLevel",
     * "autoName":"窗帘","status":1,"expectValue":"12","attributeName":"风扇开关",
     * "dataType":1,"productDataForm":null}]}]
     */

    private List<ContentBean> content;

    /**
     * Returns the stored list itself, or null when none was set, so callers must null-check before
     * iterating. Any change a caller makes to the returned list changes this model.
     */
    public List<ContentBean> getContent() {
        return content;
    }

    /**
     * Keeps the given reference without copying; passing null clears the scenes.
     */
    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * One scene: its scalar attributes plus the conditions and actions that make it up. Nothing
     * here orders the lists by their sort values, so entries stay in the order they were added.
     */
    public static class ContentBean implements Serializable{
        /**
         * id : 2
         * sceneType : 1
         * sceneName : 测试联动
         * sceneDesc : null
         * autoSwitch : null
         * sceneIcon : test
         * sort : 1
         * triggerAll : null
         * triggerList : null
         * conditionAll : null
         * conditionList : [{"id":60,"sort":1,"nodeType":2,"conditionType":2,"timePointCondition":{"date":[],"weeks":[],"day":"2018-09-09","time":"00:00"}}]
         * actionList : [{"id":107,"sort":1,"actionType":1,"delaySecond":null,"content":null,"attributeKey":"WindLevel",
         * "autoName":"窗帘","status":1,"expectValue":"12","attributeName":"风扇开关",
         * "dataType":1,"productDataForm":null}]
         */

        private Integer id;
        private Integer sceneType;
        private String sceneName;
        /**
         * This field, autoSwitch and the three trigger and condition fields below are typed
         * Object, so they accept any value with no type check. Readers must test with instanceof
         * and cast before use.
         */
        private Object sceneDesc;
        private Object autoSwitch;
        private String sceneIcon;
        private Integer sort;
        private Object triggerAll;
        private Object triggerList;
        private Object conditionAll;
        /**
         * Kept separate from autoSwitch and typed Integer, so unlike the Object fields above it
         * reads back only as a number or null.
         */
        private Integer sceneSwitch;


        /**
         * Both lists start as null, not empty, until a setter is called.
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

        /**
         * Like getContent, this returns the live list, so adding or removing a condition through
         * it edits the scene in place.
         */
        public List<ConditionListBean> getConditionList() {
            return conditionList;
        }

        /**
         * Stores the caller's list reference without copying, so later changes to that list show
         * through this scene.
         */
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
         * One action of a scene. Every field is independent, and nothing keeps related fields
         * consistent with each other, such as attributeKey with attributeName or deviceUuid with
         * deviceName.
         */
        public static class ActionListBean implements Serializable{
            /**
             * id : 107
             * sort : 1
             * actionType : 1
             * delaySecond : null
             * content : null
             * attributeKey : WindLevel
             * autoName : 窗帘
             * status : 1
             * expectValue : 12
             * attributeName : 风扇开关
             * dataType : 1
             * productDataForm : null
             */

            private Integer id;
            private Integer sort;
            private Integer actionType;
            /**
             * delaySecond and content are typed Object, so a delay can arrive as any numeric or
             * string type; convert it explicitly before doing arithmetic with it.
             */
            private Object delaySecond;
            private Object content;
            private String attributeKey;
            private String autoName;
            private Integer status;
            private String deviceUuid;
            private String productKey;
            /**
             * The target value is kept as text whatever the attribute's data type. For example,
             * the sample value 12 is the string "12" and must be parsed before any numeric
             * comparison.
             */
            private String expectValue;
            private String attributeName;
            /**
             * Primitive int, unlike the Integer fields around it. A missing value reads as 0
             * rather than null, so 0 cannot be told apart from unset, and getDataType never
             * returns null.
             */
            private int dataType;
            private Object productDataForm;
            private Integer sceneAttributeId;//修改时需要的ID
            private String actionJson;

            private String actionShow;
            /**
             * Defaults to false. Because the accessors are named isDelete and setDelete, tools
             * that use bean accessors see a property called delete, while tools that read fields
             * directly see isDelete.
             */
            private boolean isDelete;
            private String productIcon;
            private String deviceName;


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

            public void setProductIcon(String productIcon) {
                this.productIcon = productIcon;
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
            public void setAttributeKey(String attributeKey) {
                this.attributeKey = attributeKey;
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

            public void setExpectValue(String expectValue) {
                this.expectValue = expectValue;
            }

            public int getDataType() {
                return dataType;
            }

            public void setDataType(int dataType) {
                this.dataType = dataType;
            }

            /**
             * Returns whatever object was stored, possibly null as in the sample; callers must
             * work out its concrete type.
             */
            public Object getProductDataForm() {
                return productDataForm;
            }

            public void setProductDataForm(Object productDataForm) {
                this.productDataForm = productDataForm;
            }
        }

        /**
         * One condition of a scene. It may carry a time-point map, a device-attribute map, both or
         * neither, since nothing here checks that conditionType matches the map that is filled in.
         */
        public static class ConditionListBean implements Serializable{
            /**
             * id : 60
             * sort : 1
             * nodeType : 2
             * conditionType : 2
             * timePointCondition : {"date":[],"weeks":[],"day":"2018-09-09","time":"00:00"}
             */

            private Integer id;
            private Integer sort;
            private Integer nodeType;
            private Integer conditionType;
            /**
             * Raw Map, so the compiler checks neither key nor value types. With the sample keys
             * date, weeks, day and time, reading day back as a string needs a cast to String.
             */
            private Map timePointCondition;
            /**
             * Handled the same way as timePointCondition; it stays null until set, so check it
             * before calling get on it.
             */
            private Map deviceAttributeCondition;

            /**
             * Same flag and accessor naming as in ActionListBean, so both bean types expose it
             * under the same names to serialization and bean tools.
             */
            private boolean isDelete;

            public Map getDeviceAttributeCondition() {
                return deviceAttributeCondition;
            }

            public void setDeviceAttributeCondition(Map deviceAttributeCondition) {
                this.deviceAttributeCondition = deviceAttributeCondition;
            }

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

            /**
             * Returns the stored map itself, so putting a key into the result changes this
             * condition.
             */
            public Map getTimePointCondition() {
                return timePointCondition;
            }

            /**
             * Keeps the caller's map reference, so later changes made by the caller show through
             * here.
             */
            public void setTimePointCondition(Map timePointCondition) {
                this.timePointCondition = timePointCondition;
            }
        }
    }
}
