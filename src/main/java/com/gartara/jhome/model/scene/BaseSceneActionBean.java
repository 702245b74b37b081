/*
 * Wraps one string value whose getter returns an empty string instead of null.
 */
package com.gartara.jhome.model.scene;

import lombok.Setter;

@Setter
public class BaseSceneActionBean {
    private String value;

    public String getValue() {
        return value == null ? "" : value;
    }
}
