/*
 * Drives a complete device setup: it starts WiFi provisioning, then talks to the device over UDP
 * until the device is registered, a timeout hits, or stop is called. start launches a receive loop
 * on port 8888 and kicks off provisioning. Each received packet records its sender's address as
 * the host and is then decoded. An app_notify triggers acknowledgement and add_device packets sent
 * to that host on port 9999; an add_device reply stops everything and reports the device id or a
 * failure. Results are posted to a main-looper Handler, so this class's callbacks run on the main
 * thread.
 */
package cc.lormerel.lib.netconfig;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cc.lormerel.lib.netconfig.fylink.FyLinkAesKey;
import cc.lormerel.lib.netconfig.udp.AddDevicePacket;
import cc.lormerel.lib.netconfig.udp.AppNotifyPacket;
import cc.lormerel.lib.netconfig.udp.PacketUtils;
import cc.lormerel.lib.netconfig.utils.LogUtils;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>File description:</b>
 * WiFi配置管理
 * WARNING:请勿重复调用
 */
public class XJWifiConfig {

    private final static int MSG_DEVICE_CONNECTED = 1,
            MSG_ADD_DEVICE_SUCCEED = 2,
            MSG_ADD_DEVICE_FAILED = 3;

    /**
     * Single shared instance. start replaces the executor, socket list and callback without
     * closing the old ones, so starting again does not tear down a previous run.
     */
    private static final XJWifiConfig ourInstance = new XJWifiConfig();

    private ExecutorService mExecutorService;
    /**
     * Address of the last packet's sender; SendRunnable targets it, so it is set only after
     * something has been received.
     */
    private String mHostIP;
    private String mProductKey;
    private WifiConfig mWifiConfig;
    private List<DatagramSocket> mSockets;
    /**
     * Set by stop so the receive loop can tell a deliberate socket close apart from a timeout or
     * error.
     */
    private boolean isCanceled = false;
    private WifiConfigCallback mWifiConfigCallback;
    private int mTimeout;
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages posted while no callback is set are dropped after a warning.
            if (mWifiConfigCallback == null) {
                LogUtils.w("please set WifiConfigCallback!");
                return;
            }

            switch (msg.what) {
                case MSG_DEVICE_CONNECTED: {
                    mWifiConfigCallback.connectSucceed();
                    break;
                }
                case MSG_ADD_DEVICE_SUCCEED: {
                    String deviceId = (String) msg.obj;
                    mWifiConfigCallback.onSucceed(deviceId);
                    break;
                }
                case MSG_ADD_DEVICE_FAILED: {
                    // The failure stage is always reported as 0; the message's obj, a result code
                    // or timeout text, is not passed on.
                    mWifiConfigCallback.onFailed(0);
                    break;
                }
            }
        }
    };

    private XJWifiConfig() {
    }

    public static XJWifiConfig getInstance() {
        return ourInstance;
    }

    public void start(Context context, WifiConfigInfo wifiConfigInfo, int timeout, WifiConfigCallback callback) {
        LogUtils.d(wifiConfigInfo.toString());

        mExecutorService = Executors.newCachedThreadPool();
        mSockets = new CopyOnWriteArrayList<>();
        mWifiConfig = new WifiConfig();
        mProductKey = wifiConfigInfo.getProductKey();
        // setSoTimeout takes milliseconds. A zero or negative timeout becomes Integer.MAX_VALUE,
        // 2147483647 ms or about 24.8 days, instead of 0, which would wait forever.
        if (timeout <= 0) {
            mTimeout = Integer.MAX_VALUE;
        } else {
            mTimeout = timeout;
        }

        isCanceled = false;
        mWifiConfigCallback = callback;
        mExecutorService.execute(new ReceiveRunnable());
        // The AES key for FyLink is derived from the product key; the esptouch path ignores it.
        mWifiConfig.startWifiConfig(context, wifiConfigInfo, FyLinkAesKey.getKey(wifiConfigInfo.getProductKey()));
    }

    public void stop() {
        // Flagged first, so that closing the receive socket below, which makes receive throw, is
        // not reported as a failure.
        isCanceled = true;
        if (mWifiConfig != null) {
            mWifiConfig.stopWifiConfig();
        }

        if (mSockets != null && mSockets.size() > 0) {
            for (DatagramSocket socket : mSockets) {
                socket.close();
                LogUtils.d("close socket:" + socket);
            }
        }

        if (mExecutorService != null) {
            // shutdownNow interrupts send loops sleeping between repeats, which ends them early
            // through InterruptedException.
            mExecutorService.shutdownNow();
        }

        LogUtils.d("stop wifi setup");
    }

    private void sendMessage(int msgType, Object obj) {
        Message msg = new Message();
        msg.what = msgType;
        msg.obj = obj;
        mHandler.sendMessage(msg);
    }


    private void decodePacket(byte[] data) {
        String body = PacketUtils.unpackData(data);
        LogUtils.i("receive body: " + body);
        // Data that unpackData rejects comes back as null and is ignored.
        if (body == null) return;
        try {
            JSONObject jsonObj = new JSONObject(body);
            if (jsonObj.has("msg_type")) {
                String type = jsonObj.getString("msg_type");
                // getString throws JSONException when msg_id is missing, so such packets are only
                // printed by the catch below.
                String msgId = jsonObj.getString("msg_id");

                switch (type) {
                    case "app_notify": {
                        LogUtils.d("app_notify received");
                        //通知主线程回调
                        sendMessage(MSG_DEVICE_CONNECTED, "设备连网成功");

                        // The acknowledgement is sent once and the add_device request ten times,
                        // one second apart, each on its own socket. Both reuse the device's
                        // msg_id.
                        mExecutorService.execute(new SendRunnable(getAppNotifyPacket(msgId), 1));
                        mExecutorService.execute(new SendRunnable(getAddDevicePacket(msgId), 10));
                        break;
                    }
                    case "add_device": {
                        LogUtils.d("add_device received");
                        // Stops before reporting. This closes the socket that this same receive
                        // thread reads, so its loop ends with an IOException once decodePacket
                        // returns; isCanceled is already true by then, so no timeout failure
                        // follows.
                        stop();
                        String code = jsonObj.getString("result_code");
                        // A result_code of "0" means success and carries data.device_id; any other
                        // code is reported as a failure.
                        if ("0".equals(code)) {
                            JSONObject data1 = jsonObj.getJSONObject("data");
                            String deviceId = data1.getString("device_id");
                            sendMessage(MSG_ADD_DEVICE_SUCCEED, deviceId);
                        } else {
                            sendMessage(MSG_ADD_DEVICE_FAILED, code);
                        }

                        break;
                    }
                }
            } else {
                LogUtils.e("received error data type");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private byte[] getAddDevicePacket(String msgId) {
        AddDevicePacket packet = new AddDevicePacket();
        packet.setMsg_type("add_device");
        packet.setMsg_id(msgId);//要和收到的app_notify消息的msgId相同
        AddDevicePacket.DataBean dataBean = new AddDevicePacket.DataBean();
        dataBean.setProduct_key(mProductKey);
        // Tells the device which port the app listens on, matching the 8888 that the receive
        // socket binds.
        dataBean.setApp_port("8888");
        packet.setData(dataBean);
        return PacketUtils.PackData(0, new Gson().toJson(packet).getBytes());
    }

    private byte[] getAppNotifyPacket(String msgId) {
        AppNotifyPacket packet = new AppNotifyPacket();
        packet.setMsg_type("app_notify");
        packet.setMsg_id(msgId);
        packet.setResult_code("0");
        return PacketUtils.PackData(0, new Gson().toJson(packet).getBytes());
    }

    /**
     * 发包
     */
    private class SendRunnable implements Runnable {

        private byte[] bytes;
        private int time;

        public SendRunnable(byte[] bytes, int time) {
            this.bytes = bytes;
            this.time = time;
        }

        @Override
        public void run() {
            try {
                // Socket on an ephemeral port, registered so that stop can close it mid-loop.
                DatagramSocket socket = new DatagramSocket();
                mSockets.add(socket);
                InetAddress addr = InetAddress.getByName(mHostIP);
                // Every packet goes to port 9999 at the last sender's address.
                DatagramPacket packet = new DatagramPacket(bytes, bytes.length, addr, 9999);

                for (int i = 0; i < time; i++) {
                    socket.send(packet);
                    LogUtils.i("send packet:" + PacketUtils.unpackData(packet.getData()));
                    Thread.sleep(1000);
                }

            } catch (IOException | InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 收包
     */
    private class ReceiveRunnable implements Runnable {

        @Override
        public void run() {
            try {
                DatagramSocket socket = new DatagramSocket(8888);
                mSockets.add(socket);
                // A receive that waits longer than mTimeout throws SocketTimeoutException, an
                // IOException, which ends the loop below.
                socket.setSoTimeout(mTimeout);
                LogUtils.i("timeout： " + mTimeout);

                byte[] bytes = new byte[1024];
                DatagramPacket packet = new DatagramPacket(bytes, bytes.length);
                while (true) {
                    LogUtils.i("listen packet");
                    socket.receive(packet);
                    // Copies only packet.getLength() bytes, so leftover bytes from an earlier,
                    // longer packet in the shared 1024-byte buffer are not decoded.
                    byte[] data = Arrays.copyOf(packet.getData(), packet.getLength());
                    mHostIP = packet.getAddress().getHostAddress();
                    LogUtils.d("host ip:" + mHostIP);
                    decodePacket(data);
                }
            } catch (IOException e) {
                e.printStackTrace();

                // Timeouts and socket errors report a failure; a close caused by stop does not.
                if (!isCanceled) {
                    sendMessage(MSG_ADD_DEVICE_FAILED, "wificonfig timeout");
                }

                // Always tears everything down, even when stop has already run.
                stop();
            }
        }
    }
}
