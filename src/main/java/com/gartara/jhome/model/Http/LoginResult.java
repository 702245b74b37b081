/*
 * Pairs a logged-in UserEntity with its token; Lombok supplies accessors.
 */
package com.gartara.jhome.model.Http;

import cc.lormerel.lib.http.model.UserEntity;

import lombok.Data;

@Data
public class LoginResult {

    private UserEntity user;
    private String token;
}
