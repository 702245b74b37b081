package com.lormerel.rxcommhttp.bean;

import lombok.Data;

/**
 * Body of auth/register and auth/registerByPhone.
 */
@Data
public class RegisterReq {
    private String username;
    private String password;
    private String randomCode;
    private String areaCode;
}
