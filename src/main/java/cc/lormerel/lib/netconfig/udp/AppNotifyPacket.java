/*
 * Write-only bean for the app_notify reply: a message type, a message id and a result code, all
 * Strings. It has no getters, so only serialization reads them.
 */
package cc.lormerel.lib.netconfig.udp;

/**
 * <b>File description:</b>
 * app_notify应答报文
 */
public class AppNotifyPacket {

    private String msg_type;
    private String msg_id;
    private String result_code;

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public void setResult_code(String result_code) {
        this.result_code = result_code;
    }
}
