package com.lormerel.xjble.exception;

/**
 * @Description: 其他异常提示
 */
public class OtherException extends BleException {

    /**
     * Every OtherException carries code 102; only the description differs.
     */
    public OtherException(String description) {
        super(102, description);
    }

}
