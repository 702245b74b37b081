package com.gartara.jhome.utils;

/**
 * The older view models import SignUtil from this package; RSAEncrypt lives in the HTTP
 * library's cc.lormerel.lib.http.utils.SignUtil.
 */
public class SignUtil extends cc.lormerel.lib.http.utils.SignUtil {
}
