/*
 * Takes an SSID, a password and a hex AES key, encodes them into a packet, and keeps broadcasting
 * that packet on a background thread until it is stopped. start builds the packet with
 * FyLink_v2Encoder, wraps it with a new FyLinkUdp in a PacketRunnable, and hands it to a
 * single-thread executor. stop interrupts that thread through shutdownNow, which ends the loop.
 */
package cc.lormerel.lib.netconfig.fylink;

import android.text.TextUtils;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FyLink {
    private static final String TAG = "FyLink";
    private ExecutorService mExecutorService;
    private static final FyLink ourInstance = new FyLink();

    public static FyLink getInstance() {
        return ourInstance;
    }

    private FyLink() {
        Logger.addLogAdapter(new AndroidLogAdapter() {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return false;
            }
        });
    }

    /**
     * 开始smart v2,不停发udp广播包
     */
    public void start(String ssid, String password, String aesKey) {
        if (TextUtils.isEmpty(ssid) || TextUtils.isEmpty(password) || TextUtils.isEmpty(aesKey)) {
            Logger.e("start smartLink_v2 with ssid or password or AESKey empty!");
        }

        // An executor that has been shut down cannot take new tasks, so start after stop creates a
        // new one. A second start without a stop waits in the queue behind the task that is still
        // looping.
        if (mExecutorService == null || mExecutorService.isShutdown()) {
            mExecutorService = Executors.newSingleThreadExecutor();
        }

        FyLink_v2Encoder fyLink_v2Encoder = new FyLink_v2Encoder(aesKey);
        byte[] v2PacketData = fyLink_v2Encoder.encode(ssid, password);

        PacketRunnable packetRunnable = new PacketRunnable(new FyLinkUdp(), v2PacketData);
        mExecutorService.execute(packetRunnable);
        Logger.d("start");
    }

    /**
     * 关闭smart v2
     */
    public void stop() {
        if (mExecutorService != null) {
            mExecutorService.shutdownNow();
        }
        Logger.d("stop");
    }

}
