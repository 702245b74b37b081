/*
 * Models a user record as a wrapper around one nested bean whose fields follow the keys of the
 * sample payload in the comments. Lombok @Data supplies accessors, equals, hashCode and toString
 * for both classes.
 */
package com.gartara.jhome.model.Http.develop;

import java.util.List;

import lombok.Data;

@Data
public class UserEntity {


    /**
     * content : {"id":4,"username":"10000000000","avatar":"http://203.0.113.10:3001/user2.png","userUuid":"1000000000000000001","userType":2,"email":"demo.user@mail.example","phone":"10000000000","status":1,"nick":"demo","createTime":"2021-05-11 14:33:41","userKey":"USER_KEY","userSecret":"USER_SECRET","merchantUuid":"1000000000000000002","birthday":null,"gender":1,"roles":[],"belongMerchant":null,"develop":1,"token":"TOKEN"}

     */

    private ContentBean content;


    /**
     * Static nested class, so it can be built without an outer instance. Every field is a wrapper
     * or reference type, so absent values stay null.
     */
    @Data
    public static class ContentBean {
        /**
         * id : 4
         * username : 10000000000
         * avatar : http://203.0.113.10:3001/user2.png
         * userUuid : 1000000000000000001
         * userType : 2
         * email : demo.user@mail.example
         * phone : 10000000000
         * status : 1
         * nick : demo
         * createTime : 2021-05-11 14:33:41
         * userKey : USER_KEY
         * userSecret : USER_SECRET
         * merchantUuid : 1000000000000000002
         * birthday : null
         * gender : 1
         * roles : []
         * belongMerchant : null
         * develop : 1
         * token : TOKEN
         */

        private Integer id;
        private String username;
        private String avatar;
        private String userUuid;
        private Integer userType;
        private String email;
        private String phone;
        private Integer status;
        private String nick;
        /**
         * The timestamp is kept as plain text, not parsed into a date type.
         */
        private String createTime;
        private String userKey;
        private String userSecret;
        private String merchantUuid;
        /**
         * Object leaves the type open; the sample has null here, as it does for belongMerchant.
         */
        private Object birthday;
        private Integer gender;
        /**
         * Wildcard list with an unspecified element type; the sample shows an empty array.
         */
        private List<?> roles;
        private Object belongMerchant;
        private Integer develop;
        private String token;

    }
}
