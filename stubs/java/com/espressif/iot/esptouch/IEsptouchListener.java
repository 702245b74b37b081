// Stand-in for Espressif's EspTouch library (JitPack only, no registry serves it): told of each device found.
package com.espressif.iot.esptouch;

public interface IEsptouchListener {
    void onEsptouchResultAdded(IEsptouchResult result);
}
