package com.lormerel.xjble.message;

/**
 * @Description: 蓝牙错误类型
 */
public interface ErrorCodeType {
    /**
     * 正常
     */
    int NO_ERROR = 0;

    /**
     * 系统错误
     */
    int ERR_SYSTEM = 1;

    /**
     * 需要认证
     */
    int ERR_NEED_AUTH = 2;

    /**
     * 解析出错
     */
    int ERR_DECODE = 3;

    /**
     * 无效参数
     */
    int ERR_INVALID_PARA = 4;

    /**
     * 认证失败
     */
    int ERR_AUTH_FAILED = 5;

    /**
     * 消息发送过于频繁
     */
    int ERR_MESSAGE_FAST = 6;

    /**
     * 消息发送超时
     */
    int ERR_MESSAGE_TIMEOUT = 7;

    /**
     * 未准备好
     */
    int ERR_NOT_READY = 32;
}
