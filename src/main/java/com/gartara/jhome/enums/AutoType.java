/*
 * Integer codes for the three automation parts: trigger, condition and action.
 */
package com.gartara.jhome.enums;

public interface AutoType {
    int AUTO_TYPE_TRIGGER=1;//触发器
    int AUTO_TYPE_CONDITION=2;//执行条件
    int AUTO_TYPE_ACTION=3;//执行动作
}
