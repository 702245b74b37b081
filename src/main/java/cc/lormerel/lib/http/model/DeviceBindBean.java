/*
 * Carries device binding data: device and product ids, platform, MAC address, token and network
 * type.
 */
package cc.lormerel.lib.http.model;

import lombok.Data;

@Data
public class DeviceBindBean  {

    private String deviceId;
    private String productId;
    private String platform;
    private String mac;
    private String token;
    private int netType;

}
