/*
 * Holds the int type code for a data write sent as a single frame.
 */
package com.lormerel.xjble.data;

/**
 * @Description: 蓝牙单帧写数据类型
 */
public class BleWriteState {
    public static final int DATA_WRITE_SINGLE = 0x01;
}
