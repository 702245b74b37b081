/*
 * Command codes as two-digit strings, in two groups: "01" to "03" and "81" to "85".
 */
package com.gartara.jhome.model.ble;

public interface CmdType {
    String CMD_AUTH = "01";
    String CMD_INIT = "02";
    String CMD_REPORT = "03";
    String CMD_SET = "81";
    String CMD_GET = "82";
    String CMD_SWITCHBACKGROUND = "83";
    String CMD_GETSNAPSHOT = "84";
    String CMD_APINFO = "85";
}
