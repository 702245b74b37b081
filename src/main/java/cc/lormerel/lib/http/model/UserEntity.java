/*
 * Holds one user's account and profile data as a mutable bean. Lombok's @Data generates the
 * getters, setters, equals, hashCode and toString from the fields, so a new field gets its
 * accessors without extra code.
 */
package cc.lormerel.lib.http.model;

import lombok.Data;

@Data
public class UserEntity {

    /**
     * id : 20
     * areaCode : 86
     * userType : 1
     * status : 1
     * userKey :
     * userSecret :
     */

    private Integer id;
    private String username;
    private String password;
    private String areaCode;
    private String avatar;
    private String userUuid;
    private Integer userType;
    private String email;
    private String phone;
    private Integer status;
    private String nick;
    private String createTime;
    private String userKey;
    private String userSecret;
    private String merchantUuid;
    private String birthday;
    private Integer gender;
    private String belongMerchant;
    private Integer develop;
    private String token;
}
