package cc.lormerel.lib.http.model;

import lombok.Data;

/**
 * Body of /authserver/users/updateinfo: the user's id and the profile fields being changed.
 */
@Data
public class UpdateInfoBean {
    private int id;
    private String nick;   //昵称
    private String avatar; //头像
}
