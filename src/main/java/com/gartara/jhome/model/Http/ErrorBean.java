/*
 * Error holder whose code stays -1 unless a setter changes it.
 */
package com.gartara.jhome.model.Http;

import lombok.Data;

@Data
public class ErrorBean {

    private int code = -1;
    private String message;

    public ErrorBean(String message) {
        this.message = message;
    }
}
