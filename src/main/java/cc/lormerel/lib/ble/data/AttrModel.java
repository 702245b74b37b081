package cc.lormerel.lib.ble.data;

/**
 * One attribute value from a device frame: the attribute id (0-255) and its value as text.
 */
public class AttrModel {

    private final int attrId;
    private final String value;

    public AttrModel(int attrId, String value) {
        this.attrId = attrId;
        this.value = value;
    }

    public int getAttrId() {
        return attrId;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return attrId + "=" + value;
    }
}
