/*
 * Supplies the four values needed to open an MQTT connection: server URL, client id, user name and
 * password.
 */
package cc.lormerel.lib.mqtt;

interface IMqttConfig {

    String getMqttServerUrl();

    String getMqttClientId();

    String getMqttUsername();

    String getMqttPassword();
}
