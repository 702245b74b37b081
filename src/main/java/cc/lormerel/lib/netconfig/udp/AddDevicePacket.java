/*
 * Write-only bean for the add_device request. The setters fill the message type, the message id
 * and a nested DataBean. It has no getters, so its fields are read only by whatever serializes the
 * object.
 */
package cc.lormerel.lib.netconfig.udp;

/**
 * <b>File description:</b>
 * add_device请求报文
 */
public class AddDevicePacket {

    private String msg_type;
    private String msg_id;
    private DataBean data;

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Payload of the request: the product key, and the app port held as a String.
     */
    public static class DataBean {
        private String product_key;
        private String app_port;

        public void setProduct_key(String product_key) {
            this.product_key = product_key;
        }

        public void setApp_port(String app_port) {
            this.app_port = app_port;
        }
    }
}
