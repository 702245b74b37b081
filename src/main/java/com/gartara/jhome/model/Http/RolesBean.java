/*
 * Lombok @Data holder; id and level are boxed Integers, so either may be null.
 */
package com.gartara.jhome.model.Http;

import lombok.Data;

@Data
public class RolesBean {

    private Integer id;
    private String name;
    private Integer level;
    private String dataScope;
}
