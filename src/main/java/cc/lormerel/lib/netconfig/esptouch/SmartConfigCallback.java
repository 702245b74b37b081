/*
 * Receives an Esptouch outcome on the UI thread, with the run's full result list.
 */
package cc.lormerel.lib.netconfig.esptouch;

import com.espressif.iot.esptouch.IEsptouchResult;

import java.util.List;

public interface SmartConfigCallback {
    void onSucceed(List<IEsptouchResult> result);
    void onFailed(List<IEsptouchResult> result);
}
