// Stand-in for MXCHIP's EasyLink library (a vendor jar no registry serves). Broadcasts the Wi-Fi name and
// password as one UTF-8 datagram "ssid\npassword" to UDP port 50000 every 200 ms until stopped; the first
// datagram a device sends back to port 50001 is reported through onSuccess.
package io.fogcloud.sdk.easylink.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

import io.fogcloud.sdk.easylink.helper.EasyLinkCallBack;
import io.fogcloud.sdk.easylink.helper.EasyLinkParams;

public class EasylinkP2P {
    private static final int SEND_PORT = 50000;
    private static final int LISTEN_PORT = 50001;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean running;

    public EasylinkP2P(Context context) {
    }

    public void startEasyLink(EasyLinkParams params, EasyLinkCallBack callback) {
        running = true;
        new Thread(() -> {
            byte[] data = (params.ssid + "\n" + params.password).getBytes(StandardCharsets.UTF_8);
            try (DatagramSocket sender = new DatagramSocket(); DatagramSocket receiver = new DatagramSocket(null)) {
                sender.setBroadcast(true);
                receiver.setReuseAddress(true);
                receiver.bind(new InetSocketAddress(LISTEN_PORT));
                receiver.setSoTimeout(200);
                InetAddress target = InetAddress.getByName("255.255.255.255");
                byte[] buffer = new byte[512];
                while (running) {
                    sender.send(new DatagramPacket(data, data.length, target, SEND_PORT));
                    DatagramPacket answer = new DatagramPacket(buffer, buffer.length);
                    try {
                        receiver.receive(answer);
                    } catch (SocketTimeoutException e) {
                        continue;
                    }
                    running = false;
                    String message = new String(buffer, 0, answer.getLength(), StandardCharsets.UTF_8);
                    main.post(() -> callback.onSuccess(0, message));
                }
            } catch (Exception e) {
                running = false;
                main.post(() -> callback.onFailure(-1, String.valueOf(e.getMessage())));
            }
        }).start();
    }

    public void stopEasyLink(EasyLinkCallBack callback) {
        running = false;
        callback.onSuccess(0, "Stop EasyLink success");
    }
}
