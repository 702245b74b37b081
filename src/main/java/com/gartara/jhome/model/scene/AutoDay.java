/*
 * Lombok's @Data supplies getters, setters, equals, hashCode and toString for both fields.
 */
package com.gartara.jhome.model.scene;

import java.io.Serializable;

import lombok.Data;

/**
 * 重复日期中的一天：名称和是否选中
 */
@Data
public class AutoDay implements Serializable {
    private String name;
    public boolean checked;
}
