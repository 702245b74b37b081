/*
 * Serializable holder of integer range limits, initial value, step, roller and compare type, plus
 * string unit and target; Lombok generates its accessors.
 */
package com.gartara.jhome.model.scene;

import java.io.Serializable;

import lombok.Data;
import lombok.Getter;

@Getter
@Data
public class AttributeValue implements Serializable {

    private int dataRangeMin;
    private int dataRangeMax;
    private int initialValue;
    private int step;
    private String unit;
    private int roller;
    private String target;
    private int compareType;

}
