/*
 * Integer codes for condition kinds; AutoListAdapter chooses icons by CONDITION_TYPE_ATTR.
 */
package com.gartara.jhome.enums;

public interface  ConditionType {
    int CONDITION_TYPE_POINT=1;//时间点
    int CONDITION_TYPE_RANGE=2;//时间段
    int CONDITION_TYPE_ATTR=3;//属性条件
}
