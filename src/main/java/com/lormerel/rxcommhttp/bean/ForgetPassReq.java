/*
 * Lombok's @Data generates the getters and setters for these four fields.
 */
package com.lormerel.rxcommhttp.bean;

import lombok.Data;

/**
 * Body of auth/updatepass.
 */
@Data
public class ForgetPassReq {
    private String username;
    private String newPass;
    private String code;
    private String areaCode;
}
