/*
 * Mutable holder for the three string fields of the app_notify reply. It is filled only through
 * setters and has no getters.
 */
package com.gartara.wificonfiglibrary.bean;

/**
 * app_notify应答报文（新版协议：method/id/result_code）
 */
public class AppNotifyPacket {

    private String method;
    private String id;
    private String result_code;

    public void setMethod(String method) {
        this.method = method;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setResult_code(String result_code) {
        this.result_code = result_code;
    }
}
