package com.lormerel.xjble.message;

/**
 * The device's init frame (CmdType.CMD_INIT) decoded by BleMessage.initDecodeData: the model and
 * the version, each written like "1.2.3".
 */
public class InitMessage {

    private final String model;
    private final String version;

    public InitMessage(String model, String version) {
        this.model = model;
        this.version = version;
    }
}
