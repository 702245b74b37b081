/*
 * Repeats the encoded packet as a stream of datagram lengths until its thread is interrupted. Each
 * round starts with three datagrams of length 1248.
 */
package cc.lormerel.lib.netconfig.fylink;

import com.orhanobut.logger.Logger;

import java.util.Arrays;

public class PacketRunnable implements Runnable {
    private static final String TAG = "PacketRunnable";

    private FyLinkUdp mFyLinkUdp;
    private byte[] mPacket;

    PacketRunnable(FyLinkUdp fyLinkUdp, byte[] packetBuffer) {
        mFyLinkUdp = fyLinkUdp;
        mPacket = packetBuffer;
    }

    @Override
    public void run() {

        Logger.d(TAG + ": %s", Arrays.toString(mPacket));

        try {
            while (!Thread.currentThread().isInterrupted()) {
                mFyLinkUdp.send(65 + 1183);
                mFyLinkUdp.send(65 + 1183);
                mFyLinkUdp.send(65 + 1183);

                int packetRandomBegin = 2;
                int i = 0;
                for (byte aPacketBuffer : mPacket) {
                    // Each byte is sent as 128 × k plus its unsigned value, with k cycling from 2
                    // to 9. This keeps lengths between 256 and 1407, inside the 1500-byte buffer.
                    mFyLinkUdp.send(128 * packetRandomBegin + (aPacketBuffer & 255));
                    // After every eighth byte, the length 992 plus the group number is sent twice;
                    // for example, after byte index 7 the length is 993.
                    if (i % 8 == 7) {
                        int packetIndex = i / 8 + 1;
                        mFyLinkUdp.send(992 + packetIndex);
                        mFyLinkUdp.send(992 + packetIndex);
                    }

                    i++;
                    if (++packetRandomBegin == 10) {
                        packetRandomBegin = 2;
                    }
                }

                mFyLinkUdp.reset();

            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

}
