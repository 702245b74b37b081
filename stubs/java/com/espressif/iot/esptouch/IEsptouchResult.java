// Stand-in for Espressif's EspTouch library (JitPack only, no registry serves it): one device's answer.
package com.espressif.iot.esptouch;

public interface IEsptouchResult {
    boolean isSuc();

    boolean isCancelled();
}
