/*
 * Supplies the broker URL, client id, username and password for a connection.
 */
package cc.lormerel.mqtt.config;

public interface IMqttConfig {
    String getMqttServerUrl();
    String getMqttClientId();
    String getMqttUsername();
    String getMqttPassword();
}
