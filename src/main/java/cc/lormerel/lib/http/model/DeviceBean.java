/*
 * Pairs a device name with a string id, using Lombok-generated accessors.
 */
package cc.lormerel.lib.http.model;

import lombok.Data;

@Data
public class DeviceBean  {


    /**
     * deviceName : 设备名称
     * id : 1
     */

    private String deviceName;
    private String id;

}
