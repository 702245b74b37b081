/*
 * Notifies when a connection completes, possibly as a reconnect, or is lost.
 */
package cc.lormerel.lib.mqtt.callback;

public interface ConnectionCallback {
    void connectComplete(boolean reconnect, String serverUri);

    void connectionLost(Throwable cause);
}
