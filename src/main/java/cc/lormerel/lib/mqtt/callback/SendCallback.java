/*
 * Reports a send's outcome: delivery, a received reply, or failure with code and message.
 */
package cc.lormerel.lib.mqtt.callback;

public interface SendCallback {
    /**
     * 消息成功到达pubsub
     */
    void onSendSucceed();

    /**
     * 收到回复
     */
    void onAckReceived();

    /**
     * 发送失败
     */
    void onSendFailed(int code, String msg);
}
