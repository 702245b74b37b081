package com.lormerel.rxcommhttp.bean;

import lombok.Data;

/**
 * Body of auth/resettoken: the user id, the time and their HMAC-SHA1 under the user secret.
 */
@Data
public class TokenReq {
    private String openId;
    private long timestamp;
    private String code;
}
