/*
 * Lombok's @Data generates the getters and setters for the three login fields.
 */
package com.lormerel.rxcommhttp.bean;

import lombok.Data;

/**
 * Body of auth/login.
 */
@Data
public class LoginReq {
    private String username;
    private String password;
    private String areaCode;
}
