package com.gartara.jhome.model;

/**
 * Entry of the product column list that AddDeviceActivity and AddDeviceTestActivity keep; they
 * only hold the list, so the entry carries no fields.
 */
public class Column {
}
