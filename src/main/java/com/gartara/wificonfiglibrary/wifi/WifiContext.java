package com.gartara.wificonfiglibrary.wifi;

import android.content.Context;

/**
 * context接口
 */
public interface WifiContext {
    /**
     * application context
     */
    Context getApplicationContext();
}
