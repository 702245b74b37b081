package cc.lormerel.lib.http.model;

import lombok.Data;

@Data
public class LoginEntity {
    private UserEntity user;
    private String token;

    @Data
    public static class UserDataBean {
        private Integer id;
        private String username; //用户名
        private String password;//密码
        private String areaCode;//国家码
        private String avatar; //头像
        private String userUuid; //用户uuid
        private Integer userType; //用户类型
        private String email; //邮箱
        private String phone; //手机
        private Integer status; //状态
        private String nick;  //昵称
        private String createTime; //创建时间
        private String userKey;  //用户Key
        private String userSecret; //用户Secret
        private String merchantUuid;  //所属商户
        private String birthday; //生日
        private Integer gender; //性别
        private String belongMerchant; //所属商户
        private Integer develop; //开发者标识
        private String token;

    }

}
