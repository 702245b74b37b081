/*
 * Mutable holder for the three add_device request fields, where params nests a single product_key.
 * Values go in only through setters; there are no getters.
 */
package com.gartara.wificonfiglibrary.bean;

/**
 * add_device请求报文（新版协议：method/id/params）
 */
public class AddDevicePacket {

    private String method;
    private String id;
    private DataBean params;

    public void setMethod(String method) {
        this.method = method;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setParams(DataBean params) {
        this.params = params;
    }

    public static class DataBean {
        private String product_key;

        public void setProduct_key(String product_key) {
            this.product_key = product_key;
        }
    }
}
