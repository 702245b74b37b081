/*
 * Bundles optional scene actions for several appliance kinds, one BaseSceneActionBean per
 * controllable attribute. Each field is public and also has a getter and a setter. Every setter
 * simply replaces the reference and every getter returns it unchanged, so an action that was never
 * set reads as null rather than as an empty bean.
 */
package com.gartara.jhome.model.scene;

public class Cmd {

    //变速扇
    /**
     * 亮度
     */
    public BaseSceneActionBean LightLevel;
    /**
     * 模式
     */
    public BaseSceneActionBean Mode;
    /**
     * 风速
     */
    public BaseSceneActionBean WindSpeed;

    /**
     * 开关
     */
    public BaseSceneActionBean PowerSwitch;

    //温控器
    /**
     * 控制档位
     */
    public BaseSceneActionBean HeatLevel;

    /**
     * 工作模式
     */
    public BaseSceneActionBean WorkMode;
    /**
     * 设置温度
     */
    public BaseSceneActionBean TargetTemperature;

    //空调

    /**
     * 屏幕开关
     */
    public BaseSceneActionBean ScreenSwitch;
    //挂式风扇
    /**
     * 摇摆开关
     */
    public BaseSceneActionBean SwingingSwitch;
    /**
     * 童锁开关
     */
    public BaseSceneActionBean ChildLockSwitch;
    /**
     * 加湿开关
     */
    public BaseSceneActionBean HumidifierSwitch;
    /**
     * 风类型
     */
    public BaseSceneActionBean TypeofWind;

    /**
     * 指示灯状态
     */
    public BaseSceneActionBean IndicatorLightState;
    /**
     * 摇摆模式
     */
    public BaseSceneActionBean SwingingMode;

    /**
     * Getters do no null check, so callers must test the returned bean before calling getValue;
     * getValue only guards the inner string, not the bean itself.
     */
    public BaseSceneActionBean getLightLevel() {
        return LightLevel;
    }

    public void setLightLevel(BaseSceneActionBean lightLevel) {
        LightLevel = lightLevel;
    }

    public BaseSceneActionBean getMode() {
        return Mode;
    }

    public void setMode(BaseSceneActionBean mode) {
        Mode = mode;
    }

    public BaseSceneActionBean getWindSpeed() {
        return WindSpeed;
    }

    public void setWindSpeed(BaseSceneActionBean windSpeed) {
        WindSpeed = windSpeed;
    }

    /**
     * The accessor name differs from the field: getSwitch and setSwitch read and write
     * PowerSwitch, so JavaBeans introspection reports this property as switch, not powerSwitch.
     */
    public BaseSceneActionBean getSwitch() {
        return PowerSwitch;
    }

    public void setSwitch(BaseSceneActionBean powerSwitch) {
        PowerSwitch = powerSwitch;
    }

    /**
     * getControlGear and setControlGear read and write the HeatLevel field.
     */
    public BaseSceneActionBean getControlGear() {
        return HeatLevel;
    }

    public void setControlGear(BaseSceneActionBean heatLevel) {
        HeatLevel = heatLevel;
    }

    public BaseSceneActionBean getWorkMode() {
        return WorkMode;
    }

    public void setWorkMode(BaseSceneActionBean workMode) {
        WorkMode = workMode;
    }

    /**
     * getSetTemperature and setSetTemperature read and write TargetTemperature, so the JavaBeans
     * property name becomes setTemperature.
     */
    public BaseSceneActionBean getSetTemperature() {
        return TargetTemperature;
    }

    public void setSetTemperature(BaseSceneActionBean targetTemperature) {
        TargetTemperature = targetTemperature;
    }

    public BaseSceneActionBean getScreenSwitch() {
        return ScreenSwitch;
    }

    public void setScreenSwitch(BaseSceneActionBean screenSwitch) {
        ScreenSwitch = screenSwitch;
    }

    /**
     * The swinging-state accessors read and write SwingingSwitch; there is no field named
     * SwingingState.
     */
    public BaseSceneActionBean getSwingingState() {
        return SwingingSwitch;
    }

    public void setSwingingState(BaseSceneActionBean swingingSwitch) {
        SwingingSwitch = swingingSwitch;
    }

    public BaseSceneActionBean getChildLockSwitch() {
        return ChildLockSwitch;
    }

    public void setChildLockSwitch(BaseSceneActionBean childLockSwitch) {
        ChildLockSwitch = childLockSwitch;
    }

    /**
     * The spray accessors read and write HumidifierSwitch.
     */
    public BaseSceneActionBean getSpraySwitch() {
        return HumidifierSwitch;
    }

    public void setSpraySwitch(BaseSceneActionBean humidifierSwitch) {
        HumidifierSwitch = humidifierSwitch;
    }

    public BaseSceneActionBean getTypeofWind() {
        return TypeofWind;
    }

    public void setTypeofWind(BaseSceneActionBean typeofWind) {
        TypeofWind = typeofWind;
    }

    public BaseSceneActionBean getIndicatorLightState() {
        return IndicatorLightState;
    }

    public void setIndicatorLightState(BaseSceneActionBean indicatorLightState) {
        IndicatorLightState = indicatorLightState;
    }

    /**
     * Adding a new attribute follows the same plain pattern: a public field plus a getter and a
     * setter that pass the reference through untouched.
     */
    public BaseSceneActionBean getSwingingMode() {
        return SwingingMode;
    }

    public void setSwingingMode(BaseSceneActionBean swingingMode) {
        SwingingMode = swingingMode;
    }
}
