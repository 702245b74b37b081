/*
 * Holds one list icon, either a URL string or an Integer drawable id, as AutoIconAdapter reads it.
 */
package com.gartara.jhome.fragment;

import java.io.Serializable;

import lombok.Data;

/**
 * 自动中icon对象
 */
@Data
public class AutoIcon implements Serializable {
    private Object icon; //图标
}
