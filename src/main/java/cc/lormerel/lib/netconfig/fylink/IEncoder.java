package cc.lormerel.lib.netconfig.fylink;

/**
 * 数据打包接口
 */
public interface IEncoder {
    /**
     * 数据打包
     */
    byte[] encode(String ssid, String password);

    /**
     * 数据包发送间隔，单位毫秒
     */
    int getSendInterval();
}
