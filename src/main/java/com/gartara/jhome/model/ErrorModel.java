/*
 * Error holder whose code defaults to -1 and whose message is set at construction; Lombok
 * generates the accessors.
 */
package com.gartara.jhome.model;

import lombok.Data;

@Data
public class ErrorModel {
    private int code = -1;
    private String message;

    public ErrorModel(String message) {
        this.message = message;
    }
}
