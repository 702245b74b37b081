package com.lormerel.xjble.message;

/**
 * @Description: 连接错误类型
 */
public interface ConnectErrType {

    /**
     * 无错误
     */
    int NO_ERROR = 0;

    /**
     * 存在但不是低功耗蓝牙
     */
    int ERR_NOT_BLE = 1;

    /**
     * 存在但不可用
     */
    int ERR_NOT_AVAILABLE = 2;

    /**
     * 无权限
     */
    int ERR_NO_PERMISSION = 3;

    /**
     * 设备未打开
     */
    int ERR_NOT_OPEN = 4;

    /**
     * 设备已连接
     */
    int ERR_CONNECTED = 5;

    /**
     * 不可重复连接
     */
    int ERR_NOT_REPEAT = 6;

    /**
     * 找不到设备
     */
    int ERR_NO_DEVICE = 7;

    /**
     * 设备未认证
     */
    int ERR_NOT_AUTH = 8;

    /**
     * 连接超时
     */
    int ERR_CONNECT_TIMEOUT = 9;

    /**
     * 连接被取消
     */
    int ERR_CONNECT_CANCELED = 10;

    /**
     * 连接失败
     */
    int ERR_CONNECT_FAILED = 11;
}
