// Stand-in for MXCHIP's EasyLink library (a vendor jar no registry serves): the Wi-Fi to hand to the device.
package io.fogcloud.sdk.easylink.helper;

public class EasyLinkParams {
    public String ssid;
    public String password;
}
