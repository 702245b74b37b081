/*
 * Integer codes naming data types: 0 is bool, 1 to 8 are signed and unsigned integers from 8 to 64
 * bits, 9 and 10 are floats, and 11 to 14 are string, date, struct and array.
 */
package com.gartara.jhome.model.ble;

public interface BleDataType {
    int BLE_DATA_TYPE_BOOL = 0;//bool类型对应布尔变量0、1
    int BLE_DATA_TYPE_INT8 = 1;
    int BLE_DATA_TYPE_UINT8 = 2;
    int BLE_DATA_TYPE_INT16 = 3;
    int BLE_DATA_TYPE_UINT16 = 4;
    int BLE_DATA_TYPE_INT32 = 5;
    int BLE_DATA_TYPE_UINT32 = 6;
    int BLE_DATA_TYPE_INT64 = 7;
    int BLE_DATA_TYPE_UINT64 = 8;
    int BLE_DATA_TYPE_FLOAT32 = 9;
    int BLE_DATA_TYPE_FLOAT64 = 10;
    int BLE_DATA_TYPE_STRING = 11;
    /**
     * 时间
     */
    int BLE_DATA_TYPE_DATE = 12;
    int BLE_DATA_TYPE_STRUCT = 13;
    int BLE_DATA_TYPE_ARRAY = 14;
    /**
     * Codes 15 to 22 pair ONE and TWO variants over unsigned and signed 16- and 32-bit bases, with
     * no gaps.
     */
    int BLE_DATA_TYPE_FLOAT_ONE_UINT16 = 15;
    int BLE_DATA_TYPE_FLOAT_TWO_UINT16 = 16;
    int BLE_DATA_TYPE_FLOAT_ONE_UINT32 = 17;
    int BLE_DATA_TYPE_FLOAT_TWO_UINT32 = 18;
    int BLE_DATA_TYPE_FLOAT_ONE_INT16 = 19;
    int BLE_DATA_TYPE_FLOAT_TWO_INT16 = 20;
    int BLE_DATA_TYPE_FLOAT_ONE_INT32 = 21;
    int BLE_DATA_TYPE_FLOAT_TWO_INT32 = 22;
}
