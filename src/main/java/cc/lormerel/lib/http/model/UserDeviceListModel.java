package cc.lormerel.lib.http.model;

import java.util.List;

import lombok.Data;

/**
 * Result of /appapi/iot/userdevice: the user's devices.
 */
@Data
public class UserDeviceListModel {
    private List<Device> content;
}
