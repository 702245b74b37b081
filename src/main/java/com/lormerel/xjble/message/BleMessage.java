/*
 * Handles the frames and payloads of the BLE message protocol. A BleMessage holds one received
 * frame, and static helpers turn lists of frames into results or build outgoing byte arrays.
 * Decoding joins the data of all frames as hex and converts it back to bytes. parseData then walks
 * the attribute entries, asking getLength for each entry's size from its leading type byte.
 * Encoders build a hex string of reqId or cmd, a zero byte, a one-byte body length and the body,
 * then convert it with ByteUtils.hexStr2Bytes. string2x supplies each two-digit hex field.
 */
package com.lormerel.xjble.message;

import cc.lormerel.lib.ble.BleDevice;
import cc.lormerel.lib.ble.utils.BleLog;
import cc.lormerel.lib.ble.utils.ByteUtils;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: BLE消息
 */
public class BleMessage {

    /**
     * reportData writes this as its first byte, so only the low 8 bits reach the wire.
     */
    private int msgId; // 消息ID
    /**
     * A two-digit hex string compared with CmdType values. decodeData and reportData call methods
     * on it, so it must be non-null when they run.
     */
    private String cmd; // 命令
    private byte[] data; // 正文数据
    /**
     * Only the setters fill random and random_cipher. authDecodeData reads random from frame 0 and
     * random_cipher from frame 1, so both must be set before that call.
     */
    private byte[] random; // 随机数
    private byte[] random_cipher; // 随机数密文
    private String frameSeq;//frameSeq
    private String totalFrame;//totalFrame
    /**
     * decodeData sets this for non-report commands to "0" or to the first frame's single byte in
     * signed decimal.
     */
    private String errCode;
    private List<PayLoadBean> payLoadBeanList;


    /**
     * random, random_cipher, errCode and payLoadBeanList start as null and are filled later
     * through setters or decodeData.
     */
    public BleMessage(int msgId, String cmd, String totalFrame, String frameSeq, byte[] data) {
        this.msgId = msgId;
        this.cmd = cmd;
        this.data = data;
        this.totalFrame = totalFrame;
        this.frameSeq = frameSeq;
    }

    public byte[] getRandom() {
        return random;
    }

    public void setRandom(byte[] random) {
        this.random = random;
    }

    public byte[] getRandom_cipher() {
        return random_cipher;
    }

    public void setRandom_cipher(byte[] random_cipher) {
        this.random_cipher = random_cipher;
    }

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }


    public String getFrameSeq() {
        return frameSeq;
    }

    public void setFrameSeq(String frameSeq) {
        this.frameSeq = frameSeq;
    }

    public String getTotalFrame() {
        return totalFrame;
    }

    public void setTotalFrame(String totalFrame) {
        this.totalFrame = totalFrame;
    }

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public List<PayLoadBean> getPayLoadBeanList() {
        return payLoadBeanList;
    }

    public void setPayLoadBeanList(List<PayLoadBean> payLoadBeanList) {
        this.payLoadBeanList = payLoadBeanList;
    }

    /**
     * 数据解析
     *
     * @param bleMessageArrayList
     * @return
     */
    public static List<PayLoadBean> decodeData(List<BleMessage> bleMessageArrayList) {
        List<PayLoadBean> payLoadBeanList = new ArrayList<>();
        // Returns the immutable Collections.emptyList() when there is nothing to decode, but a new
        // ArrayList otherwise. Callers that add to the result must allow for both.
        if (bleMessageArrayList == null || bleMessageArrayList.isEmpty() || bleMessageArrayList.get(0).getData() == null) {
            return Collections.emptyList();
        }
        // Report frames are joined by hex concatenation in list order with no header stripped. For
        // example, frames 02 05 and 01 give 02 05 01, which parses as one UINT8 entry with attrId
        // "5" and value 1.
        if (bleMessageArrayList.get(0).getCmd().equals(CmdType.CMD_REPORT)) {
            if (bleMessageArrayList.size() >= 1) {
                //合包
                String testStr = "";
                String testByte;
                for (BleMessage bleBean : bleMessageArrayList) {
                    testStr = testStr + ByteUtils.bytes2HexStr(bleBean.getData());
                }
                //解析
                testByte = testStr;
                byte[] dataArray = ByteUtils.hexStr2Bytes(testByte);

                // Only logs the merged hex when it contains one of these substrings; the parse is
                // unaffected. The match is on text, so a hit can straddle two bytes.
                if (testByte.contains("0f0a") || testByte.contains("0f0b") || testByte.contains("0f0c")) {
                    BleLog.d("testByte" + testByte);
                }
                payLoadBeanList = parseData(dataArray);
            }

        } else {
            byte[] errData = new byte[0];

            // A first frame longer than one byte counts as success with errCode "0". Otherwise its
            // single byte is the error code. An empty data array leaves errCode unset.
            if (bleMessageArrayList.get(0).getData().length > 1) {
                bleMessageArrayList.get(0).setErrCode("0");
                errData = bleMessageArrayList.get(0).getData();
            } else if (bleMessageArrayList.get(0).getData().length > 0) {
                bleMessageArrayList.get(0).setErrCode(String.valueOf(bleMessageArrayList.get(0).getData()[0]));
            }
            if (bleMessageArrayList.size() >= 1) {
                //合包
                String frameStr = "";
                String frameByte;
                for (BleMessage bleBean : bleMessageArrayList) {
                    frameStr = frameStr + ByteUtils.bytes2HexStr(bleBean.getData());
                }

                //解析
                if (bleMessageArrayList.get(0).getCmd().equals(CmdType.CMD_GETSNAPSHOT)) {
                    frameByte = frameStr.substring(2);
                    errData = ByteUtils.hexStr2Bytes(frameByte);
                } else {
                    frameByte = frameStr;
                    errData = ByteUtils.hexStr2Bytes(frameByte);
                }
            }
            payLoadBeanList = parseData(errData);
        }
        return payLoadBeanList;
    }

    /**
     * 数据解析
     *
     * @param bleMessageArrayList
     * @return
     */
    public static AuthMessage authDecodeData(List<BleMessage> bleMessageArrayList, BleDevice bleBean) {
        // Needs at least two frames, with random set on the first and random_cipher on the second.
        // new String decodes those bytes with the platform default charset.
        byte[] random = bleMessageArrayList.get(0).getRandom();
        byte[] random_cipher = bleMessageArrayList.get(1).getRandom_cipher();
        String productId = bleBean.getpID();
        String mac = bleBean.getMac().replace(":", "");

        return new AuthMessage(
                mac,
                productId,
                new String(random),
                new String(random_cipher));
    }

    /**
     * 中间数据解析方式
     *
     * @param bleMessage
     * @return
     */
    public static InitMessage initDecodeData(BleMessage bleMessage) {
        // Reads bytes 0 to 2 as the model and bytes 3 to 5 as ios, each shown as dotted unsigned
        // decimals by insertString.
        byte[] modelByte = ByteUtils.copyFrom(bleMessage.getData(), 0, 3);
        byte[] iosByte = ByteUtils.copyFrom(bleMessage.getData(), 3, 3);
        String model = insertString(modelByte);
        String ios = insertString(iosByte);
        return new InitMessage(model, ios);
    }

    /**
     * 数据解析
     *
     * @param dataArray
     * @return
     */
    private static List<PayLoadBean> parseData(byte[] dataArray) {
        // Walks entries laid out as a type byte, an attrId byte and then the value. STRING, DATE,
        // STRUCT and ARRAY also have a two-byte length before the value. i advances by each
        // entry's total length from getLength.
        List<PayLoadBean> payLoadBeanList = new ArrayList<>();
        int i = 0;
        int len;
        int attrType;
        BleLog.d("testData" + ByteUtils.toHexStringSplit(dataArray));
        while (i < dataArray.length) {
            //获取长度
            len = getLength(dataArray, i);
            // An unknown type (getLength gives -1) or an entry running past the end of the array
            // stops the walk. The entries parsed so far are returned and no error is raised.
            if (len < 0 || len > dataArray.length - i) {
                break;
            }
            // The type byte is read unsigned through string2x, so 0xff gives 255 rather than -1.
            attrType = Integer.parseInt(string2x(dataArray[i]), 16);
            PayLoadBean payLoadBeanItem = null;
            //string类型，时间类型，结构体类型，数组类型,type+attrId+length+value
            if (attrType == BleDataType.BLE_DATA_TYPE_STRING || attrType == BleDataType.BLE_DATA_TYPE_DATE ||
                    attrType == BleDataType.BLE_DATA_TYPE_STRUCT || attrType == BleDataType.BLE_DATA_TYPE_ARRAY) {
                // The value starts after the type byte, attrId byte and two length bytes. Only
                // STRING yields a bean. DATE, STRUCT and ARRAY leave the item null, and that null
                // is still added to the list.
                int begin = 4;
                if (attrType == BleDataType.BLE_DATA_TYPE_STRING) {
                    String content = new String(ByteUtils.copyFrom(dataArray, i + begin, len - begin));
                    // The attrId is String.valueOf of a signed byte, so 0x05 gives "5" and 0xf5
                    // gives "-11". Every branch below builds it the same way. The string content
                    // is decoded with the platform default charset.
                    payLoadBeanItem = new PayLoadBean<>(attrType, (String.valueOf(dataArray[i + 1])), content);
                }
                //float类型,type+attrId+value
            } else if (attrType == BleDataType.BLE_DATA_TYPE_FLOAT32 || attrType == BleDataType.BLE_DATA_TYPE_FLOAT64) {
                int begin = 2;
                // ByteUtils.toFloat receives len - 2 value bytes, which getLength makes 4 for
                // FLOAT32 and 8 for FLOAT64.
                float valueF = ByteUtils.toFloat(ByteUtils.copyFrom(dataArray, i + begin, len - begin));
                payLoadBeanItem = new PayLoadBean<>(attrType, String.valueOf(dataArray[i + 1]), valueF);
                //以下类型,type+attrId+value
            } else if (attrType == BleDataType.BLE_DATA_TYPE_FLOAT_ONE_UINT16) {
                int begin = 2;
                // FLOAT_ONE_UINT16 is read unsigned from the hex of its two value bytes, so ff 38
                // gives 65336.
                String valueF = ByteUtils.toHexString(ByteUtils.copyFrom(dataArray, i + begin, len - begin));
                if (valueF != null) {
                    payLoadBeanItem = new PayLoadBean<>(attrType, String.valueOf(dataArray[i + 1]), Integer.parseInt(valueF, 16));
                }
            } else if (attrType == BleDataType.BLE_DATA_TYPE_UINT32) {
                int begin = 2;
                // The four value bytes are parsed as an unsigned long and cast to int. Values
                // above 0x7fffffff therefore come out negative, so ff ff ff ff gives -1.
                String valueH = ByteUtils.toHexString(ByteUtils.copyFrom(dataArray, i + begin, len - begin));
                if (valueH != null) {
                    payLoadBeanItem = new PayLoadBean<>(attrType, String.valueOf(dataArray[i + 1]), (int) Long.parseLong(valueH, 16));
                }
                //Bool类型,Int类型,UInt类型,type+attrId+value
            } else if ((attrType >= BleDataType.BLE_DATA_TYPE_BOOL) && (attrType <= BleDataType.BLE_DATA_TYPE_UINT64) ||
                    (attrType >= BleDataType.BLE_DATA_TYPE_FLOAT_ONE_UINT16) && (attrType <= BleDataType.BLE_DATA_TYPE_FLOAT_TWO_INT32)) {
                // Handles the remaining codes 0x00 to 0x08 and 0x10 to 0x16, since 0x06 and 0x0f
                // were taken above. Unsigned types use the hex text, so UINT16 00 ff gives 255.
                // Signed types go through BigInteger's two's complement reading, so INT16 ff fe
                // gives -2.
                int begin = 2;
                String valueH = ByteUtils.toHexString(ByteUtils.copyFrom(dataArray, i + begin, len - begin));
                if (valueH != null) {
                    // INT8 to INT64 (odd codes) and the FLOAT_*_INT types are two's complement
                    // and keep their sign; 64-bit values keep their low 32 bits, as they are sent.
                    boolean signed = attrType >= BleDataType.BLE_DATA_TYPE_FLOAT_ONE_INT16
                            || attrType <= BleDataType.BLE_DATA_TYPE_INT64 && attrType % 2 == 1;
                    payLoadBeanItem = new PayLoadBean<>(attrType, (String.valueOf(dataArray[i + 1])),
                            (signed ? new BigInteger(ByteUtils.copyFrom(dataArray, i + begin, len - begin)) : new BigInteger(valueH, 16)).intValue());
                }
            } else {
                throw new IllegalArgumentException("type is Null!");
            }
            payLoadBeanList.add(payLoadBeanItem);
            // len is at least 3 for every known type, so each pass moves i forward.
            i += len;
        }
        return payLoadBeanList;
    }

    /**
     * 计算长度
     *
     * @param dataArray
     * @param index
     * @return
     */
    private static int getLength(byte[] dataArray, int index) {
        // Returns an entry's total byte count, including the type and attrId bytes. It returns -1
        // when the type is outside 0x00 to 0x16, or when a length-prefixed entry has fewer than
        // four header bytes left. index must already be inside the array.
        int type = Integer.parseInt((string2x(dataArray[index])), 16);
        int lenTemp = 0;
        //算出type对应长度
        if (type == BleDataType.BLE_DATA_TYPE_STRING || type == BleDataType.BLE_DATA_TYPE_DATE ||
                type == BleDataType.BLE_DATA_TYPE_STRUCT || type == BleDataType.BLE_DATA_TYPE_ARRAY) {
            if (index + 3 >= dataArray.length) {
                return -1;
            }
            // The value length of length-prefixed types is a two-byte big-endian field. For
            // example, 00 03 gives lenTemp 3 and a total of 4 + 3 = 7.
            String data = string2x(dataArray[index + 2]) + string2x(dataArray[index + 3]);
            lenTemp = Integer.parseInt(data, 16);
        }
        // Maps each type code 0 to 22 to a total length. Types with 1-byte values map to 3, 2-byte
        // to 4, 4-byte to 6 and 8-byte to 10. The length-prefixed types 11 to 14 map to 4 +
        // lenTemp.
        Map addressArray = new HashMap();
        for (int j = 0; j < 23; j++) {
            if (j == 0 || j == 1 || j == 2) {
                addressArray.put(j, 3);
            } else if (j == 3 || j == 4 || j == 15 || j == 16 || j == 19 || j == 20) {
                addressArray.put(j, 4);
            } else if (j == 5 || j == 6 || j == 9 || j == 17 || j == 18 || j == 21 || j == 22) {
                addressArray.put(j, 6);
            } else if (j == 7 || j == 8 || j == 10) {
                addressArray.put(j, 10);
            } else {
                addressArray.put(j, 4 + lenTemp);
            }
        }
        Object length = addressArray.get(type);
        // Types above 22 have no key and give -1.
        return length == null ? -1 : (int) length;
    }

    /**
     * 上报data
     *
     * @param bleMessage
     * @param frameSeq
     * @return
     */
    public static byte[] reportData(BleMessage bleMessage, int frameSeq) {
        String result;
        int cont = -1;
        // Only commands 01, 02 and 03 get a reply body; cont just records whether one of them
        // matched.
        switch (bleMessage.getCmd()) {
            case "01":
                cont = 0;
                break;
            case "02":
                cont = 1;
                break;
            case "03":
                cont = 2;
                break;
            default:
                cont = -1;
                break;
        }
        switch (cont) {
            case 0:
            case 1:
            case 2:
                // Five bytes: msgId, cmd, 00 01 and frameSeq. For example, msgId 5, cmd "03" and
                // frameSeq 2 give 05 03 00 01 02.
                result = string2x(bleMessage.getMsgId()) + bleMessage.getCmd() + "0001" + string2x(frameSeq);
                break;
            default:
                // Any other command converts an empty hex string.
                result = "";
                break;
        }
        return ByteUtils.hexStr2Bytes(result);
    }

    /**
     * 字符串转16进制字符串
     *
     * @param strPart
     * @return
     */
    public static String str2HexStr(String strPart) {
        // Encodes the string's bytes in the platform default charset as uppercase hex pairs
        // separated by spaces, so "AB" gives "41 42". trim drops the trailing space.
        StringBuilder stringBuilder = new StringBuilder();
        String hexString_32 = "0123456789ABCDEF";
        stringBuilder.append("");
        byte[] bytes = strPart.getBytes();
        for (int i = 0; i < bytes.length; i++) {
            stringBuilder.append(hexString_32.charAt((bytes[i] & 0xf0) >> 4));
            stringBuilder.append(hexString_32.charAt((bytes[i] & 0x0f) >> 0));
            stringBuilder.append(' ');
        }
        return stringBuilder.toString().trim();
    }

    /**
     * int到16进制转码，两位
     *
     * @param arg
     * @return
     */
    private static String string2x(int arg) {
        //转成16进制的字符串
        arg = arg & 0xff;
        // Because of the mask, only the low 8 bits print, always as two lowercase digits. A signed
        // byte -11 gives "f5" and 256 gives "00".
        return String.format("%02x", arg);
    }

    /**
     * string拼接，各字节按十进制以"."连接
     *
     * @param b
     * @return
     */
    private static String insertString(byte[] b) {
        // Joins the bytes as unsigned decimals with a dot after each byte except index 2, so 01 02
        // 0a gives "1.2.10".
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < b.length; i++) {
            if (i == 2) {
                builder.append(Integer.parseInt(string2x(b[i]), 16));
            } else {
                builder.append(Integer.parseInt(string2x(b[i]), 16) + ".");
            }
        }
        return builder.toString();
    }

    /**
     * 将数组按照规定格式封装
     *
     * @param cmdType
     * @param data
     * @return
     */
    public static byte[] encodeData(String cmdType, byte[] data) {
        // The frame is cmdType, a zero byte, the data length in one byte, then the data. For
        // example, "81" with 01 02 gives 81 00 02 01 02. Lengths above 255 wrap because string2x
        // keeps 8 bits.
        String content = ByteUtils.toHexString(data);
        return ByteUtils.hexStr2Bytes(cmdType + "00" + string2x(data.length) + content);
    }

    /**
     * 设置上传到设备属性数据类型type
     *
     * @param reqId
     * @param bean
     * @return
     */
    public static byte[] setData(String reqId, List<PayLoadBean> bean) {
        // Each bean becomes its type byte, its attrId and a value whose layout depends on the
        // type. The content's byte count then goes into the one-byte length field after reqId and
        // 00.
        int size = bean.size();
        String content = "";
        if (size > 0) {
            for (PayLoadBean param : bean) {
                //时间类型，结构体类型
                if (param.getTypeId() == BleDataType.BLE_DATA_TYPE_DATE || param.getTypeId() == BleDataType.BLE_DATA_TYPE_STRUCT) {
                    // DATE and STRUCT append attrId as given plus one value byte from the int
                    // value, so attrId must already be two hex digits here.
                    content = content + string2x(param.getTypeId()) + param.getAttrId() + string2x((int) param.getValue());
                } else if (param.getTypeId() == BleDataType.BLE_DATA_TYPE_STRING) {
                    String strData = ByteUtils.toHexString(param.getValue().toString().getBytes());
                    // STRING writes a two-byte length in uppercase hex followed by the text bytes,
                    // so "ab" gives 0b, the attrId, 0002, 6162. parseData reads this same layout
                    // back.
                    content = content + string2x(param.getTypeId()) + param.getAttrId() + intToHex(strData.length() / 2, 4) + strData;
                } else if (param.getTypeId() == BleDataType.BLE_DATA_TYPE_ARRAY) {
                    String value = param.getValue().toString();
                    // ARRAY appends the value's toString unchanged, so the value must already be a
                    // hex string.
                    content = content + string2x(param.getTypeId()) + param.getAttrId() + value;
                } else if (param.getTypeId() == BleDataType.BLE_DATA_TYPE_FLOAT32 || param.getTypeId() == BleDataType.BLE_DATA_TYPE_FLOAT64) {
                    // The value is written as its raw IEEE 754 bits in big-endian hex: 4 bytes for
                    // FLOAT32 and 8 bytes for FLOAT64.
                    String float2Hex = param.getTypeId() == BleDataType.BLE_DATA_TYPE_FLOAT64
                            ? String.format("%016x", Double.doubleToLongBits((float) param.getValue()))
                            : String.format("%08x", Float.floatToIntBits((float) param.getValue()));
                    content = content + string2x(param.getTypeId()) + param.getAttrId() + float2Hex;
                } else if (param.getTypeId() == BleDataType.BLE_DATA_TYPE_UINT32) {
                    String value = ByteUtils.intToHex((int) (param.getValue()), 8);
                    // From here on attrId is parsed as hex and reprinted as two digits, so "F5"
                    // and "f5" give the same byte. UINT32 goes through ByteUtils.intToHex with
                    // width 8.
                    content = content + string2x(param.getTypeId()) + string2x(Integer.parseInt(param.getAttrId(), 16)) + value.toLowerCase();
                } else if (param.getTypeId() == BleDataType.BLE_DATA_TYPE_UINT16 || param.getTypeId() == BleDataType.BLE_DATA_TYPE_FLOAT_TWO_INT16) {
                    // The 0xffff mask keeps intToHex's input non-negative, so -2 becomes FFFE.
                    String value = intToHex((int) (param.getValue()) & 0xffff, 4);
                    content = content + string2x(param.getTypeId()) + string2x(Integer.parseInt(param.getAttrId(), 16)) + value;
                } else {
                    // The fallback writes the value in big-endian two's complement, using the
                    // value width of its type.
                    int width = Math.max(1, getLength(new byte[]{(byte) param.getTypeId()}, 0) - 2);
                    // For example, INT16 gets a width of 4 - 2 = 2. -2 formats to
                    // fffffffffffffffe, and only the last four digits, fffe, are kept. BOOL and
                    // INT8 keep two digits.
                    String value = String.format("%016x", (long) (int) param.getValue());
                    content = content + string2x(param.getTypeId()) + string2x(Integer.parseInt(param.getAttrId(), 16)) + value.substring(16 - width * 2);
                }
            }
        }
        // The length counts content bytes only and fits in one byte, so content over 255 bytes
        // wraps.
        int len = ByteUtils.hexStr2Bytes(content).length;
        String lenString = string2x(len);
        return ByteUtils.hexStr2Bytes(reqId + "00" + lenString + content);
    }

    /**
     * 上传随机数
     *
     * @param reqId
     * @param random
     * @return
     */
    public static byte[] setRandom(String reqId, String random) {
        // random must be a hex string, and its byte count becomes the length field. For example,
        // 32 hex characters give the length byte 0x10.
        int len = ByteUtils.hexStr2Bytes(random).length;
        String lenString = string2x(len);

        return ByteUtils.hexStr2Bytes(reqId + "00" + lenString + random);

    }

    /**
     * 获取设备属性数据
     *
     * @param reqId
     * @param bean
     * @return
     */
    public static byte[] getData(String reqId, List<PayLoadBean> bean) {

        int size = bean.size();
        String content = "";
        if (size > 0) {
            for (PayLoadBean param : bean) {
                // The body is just the attrIds concatenated, each expected as hex. For example,
                // "05" and "f5" give length 02 and body 05 f5.
                content = content + param.getAttrId();
            }
        }
        int len = ByteUtils.hexStr2Bytes(content).length;
        String lenString = string2x(len);
        return ByteUtils.hexStr2Bytes(reqId + "00" + lenString + content);
    }


    /**
     * 获取设备信息
     *
     * @param reqId
     * @return
     */
    public static byte[] getDeviceInfo(String reqId) {
        // A request with an empty body: reqId, 00 and length 00.
        return ByteUtils.hexStr2Bytes(reqId + "00" + "00");
    }

    private static String[] splitStringByLength(String str, int length) {
        if (str == null || str.equals("")) {
            System.out.println("the string is null");
            return null;
        }
        if (length <= 0) {
            System.out.println("the length < 0");
            return null;
        }
        int size = (str.length() + length - 1) / length;
        String[] ipArray = new String[size];
        for (int i = 0; i < size; i++) {
            if (i < size - 1) {
                ipArray[i] = str.substring(i * length, (i + 1) * length);
            } else {
                ipArray[i] = str.substring(i * length);
            }
        }
        return ipArray;
    }

    /**
     * Builds uppercase hex digits from the low end by repeated division, reverses them and
     * left-pads them with zeros. n = 0 gives all zeros, such as "0000" for width 4. Longer results
     * are not cut. Callers pass non-negative values: a length or a value masked with 0xffff.
     */
    private static String intToHex(int n, int leng) {

        StringBuffer s = new StringBuffer();
        String a;
        char[] b = {'0', '1', '2', '3', '4', '5',
                '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        while (n != 0) {
            s = s.append(b[n % 16]);
            n = n / 16;
        }
        a = s.reverse().toString();
        return add_zore(a, leng);

    }

    /**
     * Prepends one zero per recursive call until the length reaches leng. A string already that
     * long or longer is returned unchanged.
     */
    public static String add_zore(String temp, int leng) {
        String zore = "0";
        if (temp.length() < leng) {
            temp = zore + temp;
            temp = add_zore(temp, leng);
        }
        return temp;
    }

}
