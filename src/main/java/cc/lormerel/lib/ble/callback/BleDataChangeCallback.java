package cc.lormerel.lib.ble.callback;

import java.util.List;

import cc.lormerel.lib.ble.data.AttrModel;

/**
 * Attribute values sent by the device, on the main thread: cmdType 0x03 for a report of changed
 * attributes, (byte) 0x84 for the full snapshot asked for with command 0x84.
 */
public abstract class BleDataChangeCallback {

    public abstract void onDataChanged(byte cmdType, List<AttrModel> attrModels);
}
