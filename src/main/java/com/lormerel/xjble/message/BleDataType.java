/*
 * Type codes 0x00 to 0x16 that lead each attribute entry in a payload. BleMessage.getLength maps
 * each code to the entry's total length. parseData chooses the decoding from the code and setData
 * chooses the encoding. A code outside this range makes getLength return -1, which ends parsing.
 * Codes 0x0b to 0x0e carry a two-byte length before their value.
 */
package com.lormerel.xjble.message;

/**
 * @Description: 蓝牙数据类型
 */
public interface BleDataType {

    int BLE_DATA_TYPE_BOOL = 0x00;

    int BLE_DATA_TYPE_INT8 = 0x01;

    int BLE_DATA_TYPE_UINT8 = 0x02;

    int BLE_DATA_TYPE_INT16 = 0x03;

    int BLE_DATA_TYPE_UINT16 = 0x04;

    int BLE_DATA_TYPE_INT32 = 0x05;

    int BLE_DATA_TYPE_UINT32 = 0x06;

    int BLE_DATA_TYPE_INT64 = 0x07;

    int BLE_DATA_TYPE_UINT64 = 0x08;

    int BLE_DATA_TYPE_FLOAT32 = 0x09;

    int BLE_DATA_TYPE_FLOAT64 = 0x0a;

    int BLE_DATA_TYPE_STRING = 0x0b;

    int BLE_DATA_TYPE_DATE = 0x0c;

    int BLE_DATA_TYPE_STRUCT = 0x0d;

    int BLE_DATA_TYPE_ARRAY = 0x0e;

    int BLE_DATA_TYPE_FLOAT_ONE_UINT16 = 0x0f;

    int BLE_DATA_TYPE_FLOAT_TWO_UINT16 = 0x10;

    int BLE_DATA_TYPE_FLOAT_ONE_UINT32 = 0x11;

    int BLE_DATA_TYPE_FLOAT_TWO_UINT32 = 0x12;

    int BLE_DATA_TYPE_FLOAT_ONE_INT16 = 0x13;

    int BLE_DATA_TYPE_FLOAT_TWO_INT16 = 0x14;

    int BLE_DATA_TYPE_FLOAT_ONE_INT32 = 0x15;

    int BLE_DATA_TYPE_FLOAT_TWO_INT32 = 0x16;
}
