package com.gartara.wificonfiglibrary.bean;

/**
 * add_device请求报文（旧版协议：msg_type/msg_id/data），即 cc.lormerel.lib.netconfig 的报文
 */
public class AddDevicePacket0 extends cc.lormerel.lib.netconfig.udp.AddDevicePacket {
}
