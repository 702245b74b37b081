/*
 * Reports whether a connect attempt succeeded or failed, with the cause.
 */
package cc.lormerel.lib.mqtt.callback;

public interface ConnectCallback {
    void onSuccess();

    void onFailure(Throwable exception);
}
