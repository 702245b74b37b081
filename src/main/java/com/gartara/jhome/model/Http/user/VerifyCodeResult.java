/*
 * Pairs a user with a token string. The user type is the UserEntity from
 * cc.lormerel.lib.http.model, not the develop package's UserEntity.
 */
package com.gartara.jhome.model.Http.user;

import cc.lormerel.lib.http.model.UserEntity;

import lombok.Data;

@Data
public class VerifyCodeResult {

    /**
     * user : {"id":2,"username":"demo","avatar":"http://203.0.113.10:3001/user.png","userUuid":"1000000000000000001","userType":1,"email":"demo.user@mail.example","phone":"10000000000","status":1,"nick":"demo","createTime":"2020-03-23 12:17:46","userKey":"USER_KEY","userSecret":"USER_SECRET","merchantUuid":"1000000000000000002"}
     * token : TOKEN
     */

    private UserEntity user;

    private String token;
}
