package com.lormerel.rxcommhttp.bean;

import lombok.Data;

/**
 * Result of api/qiniu/upToken: the upload token.
 */
@Data
public class ResQiniuToken {
    private String obj;
}
