package com.lormerel.rxcommhttp.bean;

import lombok.Data;

/**
 * Error body of a failed request; empty when the failure had no body.
 */
@Data
public class ErrorModel {
    private String msg;
}
