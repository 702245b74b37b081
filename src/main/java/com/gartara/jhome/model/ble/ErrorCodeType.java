/*
 * Integer error codes where 0 means no error; codes 1 to 7 run consecutively, and the not-ready
 * code jumps to 32.
 */
package com.gartara.jhome.model.ble;

public interface ErrorCodeType {
    /**
     * 没有错误
     */
    int NO_ERROR = 0;
    /**
     * 系统错误
     */
    int ERR_SYSTEM = 1;
    /**
     * 设备未鉴权
     */
    int ERR_NEED_AUTH = 2;
    /**
     * 报文解析错误
     */
    int ERR_DECODE = 3;
    /**
     * 参数错误
     */
    int ERR_INVALID_PARA = 4;
    /**
     * 鉴权失败
     */
    int ERR_AUTH_FAILED = 5;
    /**
     * 消息发送过快
     */
    int ERR_MESSAGE_FAST = 6;
    /**
     * 消息超时
     */
    int ERR_MESSAGE_TIMEOUT = 7;
    /**
     * 设备未做好使用准备
     */
    int ERR_NOT_READY = 32;
}
