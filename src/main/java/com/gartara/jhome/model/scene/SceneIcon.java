/*
 * The boxed icon stays null until set; @Data supplies the accessors and equals.
 */
package com.gartara.jhome.model.scene;

import java.io.Serializable;

import lombok.Data;

/**
 * 场景图标
 */
@Data
public class SceneIcon implements Serializable {
    private Integer icon;
}
