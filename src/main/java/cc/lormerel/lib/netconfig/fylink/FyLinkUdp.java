/*
 * Sends UDP datagrams whose payload is a buffer that is never filled, so only each datagram's
 * length carries information. Each send goes to the next port counting up from 50000 and then
 * waits 20 ms. reset sets the port back to 50000 so that every round starts its port sequence
 * again.
 */
package cc.lormerel.lib.netconfig.fylink;

import com.orhanobut.logger.Logger;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

class FyLinkUdp {
    private static final String TAG = "FyLinkUdp";

    private static final int INTERVAL_SEND = 20; // 发送间隔 ms
    private static final int PORT_FIRST = 50000;

    private InetAddress mInetAddress;
    private int mPort = PORT_FIRST;
    private DatagramSocket mDatagramSocket;
    private byte[] mBytes = new byte[1500];

    FyLinkUdp() {
        initSocket();
    }

    private void initSocket() {
        InetAddress inetAddress;
        try {
            inetAddress = InetAddress.getByName("");
            mInetAddress = inetAddress;
            DatagramSocket datagramSocket = new DatagramSocket();
            mDatagramSocket = datagramSocket;
            datagramSocket.setBroadcast(true);
            datagramSocket.setReuseAddress(true);
        } catch (SocketException | UnknownHostException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送数据包
     *
     * @param packLen 数据包大小
     */
    void send(int packLen) throws InterruptedException {
        try {
            DatagramPacket datagramPacket =
                    new DatagramPacket(mBytes, packLen, mInetAddress, mPort++);
            if (mDatagramSocket == null) {
                initSocket();
                Thread.sleep(500);
            }
            mDatagramSocket.send(datagramPacket);
            Logger.d("UDP_SEND(),send data length：" + packLen + " ,port: " + mPort);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.w("UDP_SEND(),send data fail");
        }
        // This wait runs even when the send failed. If the thread is interrupted here, the
        // exception goes to the caller.
        Thread.sleep(INTERVAL_SEND);
    }

    void reset() {
        mPort = PORT_FIRST;
    }
}
