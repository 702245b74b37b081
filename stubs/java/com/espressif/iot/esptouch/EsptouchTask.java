// Stand-in for Espressif's EspTouch library (JitPack only, no registry serves it). Sends the Wi-Fi credentials
// to port 7001 (broadcast, or the multicast group 234.1.1.1) about every 100 ms as one plain datagram
// [ssid length, ssid, password length, password, bssid(6)] instead of the real length-coded packets, and takes
// the device answers on port 18266 as the real protocol has them: one byte (ssid + password length + 9), the
// device's BSSID (6 bytes) and its IPv4 address (4 bytes). Ends when the expected number of devices answered,
// on interrupt(), or after 58 s. TARGET_HOST, when set (tests set 127.0.0.1), replaces the broadcast/multicast target.
package com.espressif.iot.esptouch;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

public class EsptouchTask implements IEsptouchTask {
    public static int TARGET_PORT = 7001;
    public static int LISTEN_PORT = 18266;
    public static long TIMEOUT_MILLIS = 58000;
    public static String TARGET_HOST = null;

    private final byte[] apSsid;
    private final byte[] apBssid;
    private final byte[] apPassword;
    private boolean broadcast = true;
    private IEsptouchListener listener;
    private volatile boolean interrupted;

    public EsptouchTask(byte[] apSsid, byte[] apBssid, byte[] apPassword, Context context) {
        this.apSsid = apSsid;
        this.apBssid = apBssid;
        this.apPassword = apPassword;
    }

    @Override
    public void setPackageBroadcast(boolean broadcast) {
        this.broadcast = broadcast;
    }

    @Override
    public void setEsptouchListener(IEsptouchListener listener) {
        this.listener = listener;
    }

    @Override
    public void interrupt() {
        interrupted = true;
    }

    @Override
    public List<IEsptouchResult> executeForResults(int expectTaskResultCount) {
        int expected = expectTaskResultCount <= 0 ? Integer.MAX_VALUE : expectTaskResultCount;
        List<IEsptouchResult> results = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        data.write(apSsid.length);
        data.write(apSsid, 0, apSsid.length);
        data.write(apPassword.length);
        data.write(apPassword, 0, apPassword.length);
        data.write(apBssid, 0, Math.min(apBssid.length, 6));
        byte[] payload = data.toByteArray();
        int expectedFirstByte = (apSsid.length + apPassword.length + 9) & 0xFF;
        long deadline = System.currentTimeMillis() + TIMEOUT_MILLIS;
        try (DatagramSocket sender = new DatagramSocket();
             DatagramSocket receiver = new DatagramSocket(null)) {
            sender.setBroadcast(true);
            receiver.setReuseAddress(true);
            receiver.bind(new InetSocketAddress(LISTEN_PORT));
            receiver.setSoTimeout(100);
            InetAddress target = InetAddress.getByName(TARGET_HOST != null ? TARGET_HOST : broadcast ? "255.255.255.255" : "234.1.1.1");
            byte[] buffer = new byte[64];
            while (!interrupted && results.size() < expected && System.currentTimeMillis() < deadline) {
                sender.send(new DatagramPacket(payload, payload.length, target, TARGET_PORT));
                DatagramPacket answer = new DatagramPacket(buffer, buffer.length);
                try {
                    receiver.receive(answer);
                } catch (SocketTimeoutException e) {
                    continue;
                }
                if (answer.getLength() < 11 || (buffer[0] & 0xFF) != expectedFirstByte) {
                    continue;
                }
                StringBuilder bssid = new StringBuilder();
                for (int i = 1; i < 7; i++) {
                    bssid.append(String.format("%02x", buffer[i] & 0xFF));
                }
                if (seen.contains(bssid.toString())) {
                    continue;
                }
                seen.add(bssid.toString());
                Result result = new Result(true, false);
                results.add(result);
                if (listener != null) {
                    listener.onEsptouchResultAdded(result);
                }
            }
        } catch (Exception e) {
            // a socket that cannot open ends the run like a timeout
        }
        if (results.isEmpty()) {
            results.add(new Result(false, interrupted));
        }
        return results;
    }

    private static class Result implements IEsptouchResult {
        private final boolean suc;
        private final boolean cancelled;

        Result(boolean suc, boolean cancelled) {
            this.suc = suc;
            this.cancelled = cancelled;
        }

        @Override
        public boolean isSuc() {
            return suc;
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }
    }
}
