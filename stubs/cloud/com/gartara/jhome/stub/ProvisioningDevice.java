// Stand-in for a Wi-Fi device waiting to be provisioned, on 127.0.0.1 only, near one access point: it reads the SSID
// and the password (AES-CFB with FyLinkAesKey's key) from FyLink's packet lengths (127.0.0.1:50000+), or takes the
// EspTouch stand-in's datagram (127.0.0.1:7001) and answers it on port 18266; it joins only with the access point's
// name and password, then plays the UDP handshake: app_notify to the app's port 8888 until the app answers on 9999,
// and add_device answered with its device_id.
package com.gartara.jhome.stub;

import cc.lormerel.lib.netconfig.fylink.FyLinkAesKey;
import cc.lormerel.lib.netconfig.udp.PacketUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.HexFormat;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class ProvisioningDevice implements AutoCloseable {
    private static final InetAddress LOOPBACK = InetAddress.getLoopbackAddress();
    private static final int FYLINK_PORTS = 64;

    public final String deviceId;
    /** The access point the device is near: its name and password. */
    private final String apSsid, apPassword;
    /** What the device was handed: by FyLink or by EspTouch; and by add_device. */
    public volatile String ssid, password, productKey;
    private volatile boolean closed, joined;
    private final Selector fyLink;
    private final DatagramSocket espTouch, handshake;

    public ProvisioningDevice(String deviceId, String apSsid, String apPassword) throws IOException {
        this.deviceId = deviceId;
        this.apSsid = apSsid;
        this.apPassword = apPassword;
        fyLink = Selector.open();
        for (int i = 0; i < FYLINK_PORTS; i++) {
            DatagramChannel ch = DatagramChannel.open().bind(new InetSocketAddress(LOOPBACK, 50000 + i));
            ch.configureBlocking(false).register(fyLink, SelectionKey.OP_READ, i);
        }
        espTouch = new DatagramSocket(new InetSocketAddress(LOOPBACK, 7001));
        handshake = new DatagramSocket(new InetSocketAddress(LOOPBACK, 9999));
        espTouch.setSoTimeout(200);
        handshake.setSoTimeout(500);
        thread(this::hearFyLink);
        thread(this::hearEspTouch);
        thread(this::handshake);
    }

    private static void thread(Runnable r) {
        Thread t = new Thread(r, "provisioning-device");
        t.setDaemon(true);
        t.start();
    }

    /**
     * FyLink sends one packet per port, 50000 upwards: 3 sync packets, then data byte i as a length of 128 * (2 + i % 8) + byte,
     * two index packets after every 8th. Data: length, flags, SSID length, password length, the SSID (ASCII - 32), the
     * encrypted password in 6-bit groups (high bits first), a 2-byte sum.
     */
    private void hearFyLink() {
        int[] lengths = new int[FYLINK_PORTS];
        ByteBuffer buf = ByteBuffer.allocate(1500);
        try {
            while (!closed && ssid == null) {
                fyLink.select(200);
                for (SelectionKey key : fyLink.selectedKeys()) {
                    buf.clear();
                    ((DatagramChannel) key.channel()).receive(buf);
                    lengths[(Integer) key.attachment()] = buf.position();
                }
                fyLink.selectedKeys().clear();
                byte[] data = new byte[128];
                int pos = 3, i = 0;
                while (pos < FYLINK_PORTS && lengths[pos] > 0 && (i == 0 || i < data[0])) {
                    data[i] = (byte) (lengths[pos++] - 128 * (2 + i % 8));
                    pos += i++ % 8 == 7 ? 2 : 0;
                }
                if (lengths[0] == 1248 && i > 4 && i == data[0]) {
                    char[] name = new char[data[2]];
                    for (int c = 0; c < name.length; c++) name[c] = (char) (data[4 + c] + 32);
                    password = decrypt(Arrays.copyOfRange(data, 4 + name.length, 4 + name.length + data[3]));
                    ssid = new String(name);
                }
            }
        } catch (IOException | GeneralSecurityException | RuntimeException e) {
            return; // closed, or a key that cannot decipher: the device never joins
        }
        joined = joins();
    }

    /** The 6-bit groups back to bytes, deciphered as AesCipher.encryptCfbWithKey ciphers: AES/CFB, a zero IV. */
    private static String decrypt(byte[] groups) throws GeneralSecurityException {
        byte[] bytes = new byte[groups.length * 6 / 8];
        for (int bit = 0; bit < bytes.length * 8; bit++) {
            bytes[bit / 8] |= ((groups[bit / 6] >> (5 - bit % 6)) & 1) << (7 - bit % 8);
        }
        Cipher cipher = Cipher.getInstance("AES/CFB/NoPadding");
        byte[] key = HexFormat.of().parseHex(FyLinkAesKey.getKey(null)); // one key for every product
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
        return new String(cipher.doFinal(bytes), StandardCharsets.UTF_8);
    }

    /** A device joins the access point only with its name and password. */
    private boolean joins() {
        return apSsid.equals(ssid) && apPassword.equals(password);
    }

    /** The EspTouch stand-in's datagram: [ssid length, ssid, password length, password, bssid(6)]; the answer as EspTouch devices give it. */
    private void hearEspTouch() {
        byte[] buf = new byte[256];
        while (!closed && !joined) {
            DatagramPacket p = new DatagramPacket(buf, buf.length);
            try {
                espTouch.receive(p);
            } catch (IOException e) {
                continue;
            }
            int s = buf[0] & 0xff, w = buf[1 + s] & 0xff;
            ssid = new String(buf, 1, s, StandardCharsets.UTF_8);
            password = new String(buf, 2 + s, w, StandardCharsets.UTF_8);
            if (joins()) {
                byte[] answer = {(byte) (s + w + 9), 0x24, 0x0a, (byte) 0xc4, 0, 0, 1, 127, 0, 0, 1};
                send(espTouch, answer, p.getAddress(), 18266);
                joined = true;
            }
        }
    }

    /** Once on the network: app_notify every 0.5 s until the app speaks, then answers its add_device. */
    private void handshake() {
        byte[] buf = new byte[1024];
        boolean heard = false;
        while (!closed) {
            if (joined && !heard) {
                send(handshake, frame("{\"msg_type\":\"app_notify\",\"msg_id\":\"1\"}"), LOOPBACK, 8888);
            }
            DatagramPacket p = new DatagramPacket(buf, buf.length);
            try {
                handshake.receive(p);
            } catch (SocketTimeoutException e) {
                continue;
            } catch (IOException e) {
                return;
            }
            heard = true;
            JsonObject msg = JsonParser.parseString(PacketUtils.unpackData(Arrays.copyOf(buf, p.getLength()))).getAsJsonObject();
            if ("add_device".equals(msg.get("msg_type").getAsString()) && productKey == null) {
                JsonObject data = msg.getAsJsonObject("data");
                productKey = data.get("product_key").getAsString();
                JsonObject reply = new JsonObject();
                reply.addProperty("msg_type", "add_device");
                reply.add("msg_id", msg.get("msg_id"));
                reply.addProperty("result_code", "0");
                JsonObject id = new JsonObject();
                id.addProperty("device_id", deviceId);
                reply.add("data", id);
                send(handshake, frame(reply.toString()), p.getAddress(), Integer.parseInt(data.get("app_port").getAsString()));
            }
        }
    }

    private static byte[] frame(String json) {
        return PacketUtils.PackData(0, json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(DatagramSocket socket, byte[] data, InetAddress to, int port) {
        try {
            socket.send(new DatagramPacket(data, data.length, to, port));
        } catch (IOException ignored) {
            // the app is not listening yet: the next round tries again
        }
    }

    @Override
    public void close() throws IOException {
        closed = true;
        for (SelectionKey key : fyLink.keys()) key.channel().close();
        fyLink.close();
        espTouch.close();
        handshake.close();
    }
}
