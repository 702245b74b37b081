package com.lormerel.rxcommhttp.bean;

import lombok.Data;

/**
 * The cloud's answer envelope {"status","message","result"}; status 0 is success.
 */
@Data
public class BaseModel<T> {
    private int status;
    private String message;
    private T result;
}
