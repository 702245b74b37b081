/*
 * Integer codes labelled for the time result and the automation-object result.
 */
package com.gartara.jhome.enums;

public interface ResultCodeType {
    int RESULT_CODE_TYPE_TIME=102;//时间
    int RESULT_CODE_TYPE_AUTO=1001;//自动化对象
}
