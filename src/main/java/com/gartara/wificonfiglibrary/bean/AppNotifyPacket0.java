package com.gartara.wificonfiglibrary.bean;

/**
 * app_notify应答报文（旧版协议：msg_type/msg_id/result_code），即 cc.lormerel.lib.netconfig 的报文
 */
public class AppNotifyPacket0 extends cc.lormerel.lib.netconfig.udp.AppNotifyPacket {
}
