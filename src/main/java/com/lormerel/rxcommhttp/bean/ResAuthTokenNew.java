package com.lormerel.rxcommhttp.bean;

import lombok.Data;

/**
 * Result of auth/resettoken: the new token.
 */
@Data
public class ResAuthTokenNew {
    private String token;
}
