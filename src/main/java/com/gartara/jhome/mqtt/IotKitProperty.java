package com.gartara.jhome.mqtt;

public @interface IotKitProperty {
    //电源开关
    String SWITCH = "PowerSwitch";
    // 目标温度
    String TARGET_TEMPERATURE = "TargetTemperature";
    //运转时间
    String TIME_ON = "TimeOn";
    // 工作模式
    String WORK_MODE = "WorkMode";

    /**
     * 恢复出厂设置
     */

    String RESTORE_FACTORY_SETTINGS = "RestoreFactorySettings";

    /**
     *  设置定时关机
     */

    String TIMING_SHUTDOWN = "TimingShutdown";

    // 下线 Offline
    String OFFLINE = "offline";
    // 上线 Online
    String ONLINE = "online";
    // 设置 实时上报状态 开关
    String REAL_REPORTING_SWITCH = "RealReportingSwitch";

}
