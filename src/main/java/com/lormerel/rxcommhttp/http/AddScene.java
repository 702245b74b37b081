/*
 * Holds a scene's type, name, switch value, icon, sort order and list of device actions as plain
 * fields with getters and setters. Each SceneAction names a product, device and attribute, with
 * the value to expect, its action and data types, and display details such as device name and
 * product icon. Nothing here checks or converts values, so int fields read 0 and references read
 * null until they are set.
 */
package com.lormerel.rxcommhttp.http;

import java.io.Serializable;
import java.util.List;

public class AddScene {

    private int sceneType;
    private String sceneName;
    private int sceneSwitch;
    private String sceneIcon;
    private int sort;
    /**
     * actionList is public as well as having accessors, so code can replace or change the list
     * without going through setActionList; it is null until assigned.
     */
    public List<SceneAction> actionList;

    public int getSceneType() {
        return sceneType;
    }

    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public int getSceneSwitch() {
        return sceneSwitch;
    }

    public void setSceneSwitch(int sceneSwitch) {
        this.sceneSwitch = sceneSwitch;
    }

    public String getSceneIcon() {
        return sceneIcon;
    }

    public void setSceneIcon(String sceneIcon) {
        this.sceneIcon = sceneIcon;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public List<SceneAction> getActionList() {
        return actionList;
    }

    public void setActionList(List<SceneAction> actionList) {
        this.actionList = actionList;
    }

    /**
     * SceneAction implements Serializable while AddScene does not, so a list of actions can be
     * Java-serialized on its own.
     */
    public static class SceneAction implements Serializable {

        private int id;
        private String productKey;

        private String deviceUuid;

        private String attributeKey;

        /**
         * actionType, sort and dataType are plain ints with no range checks here; an unset value
         * reads as 0.
         */
        private int actionType;
        private int sort;
        private int dataType;




        private String productIcon;
        private String deviceName;
        private int sceneAttributeId;

        public int getSceneAttributeId() {
            return sceneAttributeId;
        }

        public void setSceneAttributeId(int sceneAttributeId) {
            this.sceneAttributeId = sceneAttributeId;
        }

        public String getAutoName() {
            return autoName;
        }

        public void setAutoName(String autoName) {
            this.autoName = autoName;
        }

        /**
         * Declared after its accessors; where a field sits in the class does not change how the
         * getter and setter reach it.
         */
        private String autoName;

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getProductIcon() {
            return productIcon;
        }

        public void setProductIcon(String productIcon) {
            this.productIcon = productIcon;
        }

        public int getDataType() {
            return dataType;
        }

        public void setDataType(int dataType) {
            this.dataType = dataType;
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


        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public int getActionType() {
            return actionType;
        }

        public void setActionType(int actionType) {
            this.actionType = actionType;
        }

        public String getAttributeKey() {
            return attributeKey;
        }

        public void setAttributeKey(String attributeKey) {
            this.attributeKey = attributeKey;
        }


        /**
         * expectValue is a String whatever dataType holds, so any conversion to a number or
         * boolean is left to the code that reads it.
         */
        private String expectValue;

        public String getExpectValue() {
            return expectValue;
        }

        public void setExpectValue(String expectValue) {
            this.expectValue = expectValue;
        }
    }
}
