/*
 * Integer codes that separate attribute (if) values from action (then) values.
 */
package com.gartara.jhome.enums;

public interface AttrType {
    int ATTR_TYPE_IF=1; //属性值
    int ATTR_TYPE_THEN=2; //动作值
}
