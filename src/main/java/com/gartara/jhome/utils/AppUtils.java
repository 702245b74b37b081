package com.gartara.jhome.utils;

/**
 * The older screens import AppUtils from this package; the helpers they call (getAssetContent,
 * getResource, go2TopActivity, logout) live in utils.app.AppUtils.
 */
public class AppUtils extends com.gartara.jhome.utils.app.AppUtils {
}
