/*
 * Runs the local UDP handshake that adds a device once Wi-Fi provisioning has started, and also
 * offers a soft-AP entry point and SSID and band helpers. startWifiSetup stores the session
 * settings, starts WifiConfig and runs ReceiveRunnable on a pool thread, which binds a UDP socket
 * and passes each datagram to decodePacket or decodePacket0 depending on the protocol version. The
 * first app_notify from a new IP records mHostIP, posts a connect event and makes sendDeviceTask
 * resend an add_device packet on a Timer. An add_device reply, a receive timeout or a closed
 * socket ends the session through stopWifiSetup. mHostIP, socket, timer and isCanceled are shared
 * by the caller, receiver and timer threads, and results reach WifiSetupCallback on the main
 * thread through mHandler.
 */
package com.gartara.wificonfiglibrary.utlis;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.gartara.wificonfiglibrary.bean.AddDevicePacket;
import com.gartara.wificonfiglibrary.bean.AddDevicePacket0;
import com.gartara.wificonfiglibrary.bean.AppNotifyPacket;
import com.gartara.wificonfiglibrary.bean.AppNotifyPacket0;
import cc.lormerel.lib.netconfig.udp.PacketUtils;
import com.gartara.wificonfiglibrary.softAp.netconfig.INetConfigBusiness;
import com.gartara.wificonfiglibrary.softAp.netconfig.NetConfigBusiness;
import com.gartara.wificonfiglibrary.softAp.netconfig.NetConfigCallback;
import com.gartara.wificonfiglibrary.softAp.util.Data;
import com.gartara.wificonfiglibrary.wifi.WifiConfig;
import com.gartara.wificonfiglibrary.wifi.WifiSetupCallback;
import com.gartara.wificonfiglibrary.wifi.WifiSetupInfo;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class WiFiManager {
    /**
     * Message codes handled by mHandler; MSG_ADD_DEVICE_FAILED carries either the device's result
     * code or the timeout text.
     */
    private static final int MSG_DEVICE_CONNECTED = 1;
    private static final int MSG_ADD_DEVICE_SUCCEED = 2;
    private static final int MSG_ADD_DEVICE_FAILED = 3;
    //传递过来的wifi配置信息
    WifiSetupInfo wifiSetupInfo;
    //连接设备返回的ip地址
    private String mHostIP = "";
    //UDP通信超时设置（ms）
    private int mTimeout;
    //UDP收发广播时的Socket列表
    private List<DatagramSocket> mSockets;
    //wifi配网的回调接口，返回配网信息
    private WifiSetupCallback mWifiSetupCallback;
    //根据手机系统版本来选取配网方式的类
    private WifiConfig mWifiConfig;
    //单例模式
    private static final WiFiManager ourInstance = new WiFiManager();
    //产品ID
    private String mProductKey;
    //Executors线程池管理
    private ExecutorService mExecutorService;
    //是否取消连接
    private boolean isCanceled = false;

    /**
     * Set by ReceiveRunnable; sendDeviceTask sends through this same socket, so the device sees
     * the listening port as the sender's port.
     */
    DatagramSocket socket = null;
    public static WiFiManager getInstance() {
        return ourInstance;
    }

    private WiFiManager() {

    }

    Context context;

    public static INetConfigBusiness netConfig(){
        return NetConfigBusiness.getInstance();
    }

    /**
     * 获取当前连接的wifi名称
     */
    public String getSsid(Context context){
        String ssid = null;
        // On API 27 the SSID comes from the active network's extra info, on every other level from
        // WifiInfo; it stays null on 27 when no connected network or no extra info exists, and
        // quotes are stripped from API 19 on.
        if (Build.VERSION.SDK_INT <= 26 || Build.VERSION.SDK_INT >= 28) {
            final WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (Build.VERSION.SDK_INT < 19) {
                ssid = wifiInfo.getSSID();
            } else {
                ssid = wifiInfo.getSSID().replace("\"", "");
            }
        } else if (Build.VERSION.SDK_INT == 27) {
            ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context
                    .CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                if (networkInfo.getExtraInfo() != null) {
                    ssid = networkInfo.getExtraInfo().replace("\"", "");
                }
            }
        }
        return ssid;
    }

    /**
     * Wifi是否为2.4G
     */
    public boolean is24GWifi(Context context) {
        boolean is5GWifi = false;
        final WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (Build.VERSION.SDK_INT >= 21) {
                // getFrequency is in MHz, so 5180 counts as 5 GHz and returns false, while 2437
                // returns true; below API 21 or without a WifiManager the result is always true.
                is5GWifi=wifiInfo.getFrequency() > 4900 && wifiInfo.getFrequency() < 5900;
            }
        }
        return !is5GWifi;
    }

    public LiveData<Data<String>> startSoftAp(Context context,WifiSetupInfo info,int modelType){
        INetConfigBusiness configBusiness = NetConfigBusiness.getInstance();
        // The LiveData is returned at once and filled later by the callback, which may run off the
        // main thread, hence postValue.
        MutableLiveData<Data<String>> liveData = new MutableLiveData<>();
        configBusiness.startConfigNet(info, new NetConfigCallback() {
            @Override
            public void onNetConfigSuccess(String s) {
                liveData.postValue(Data.ofNullable(s));
            }

            @Override
            public void onError(Exception e) {
                liveData.postValue(Data.error(e));
            }
        });
        return liveData;
    }


    /**
     * 开启配网流程
     * @param context
     * @param wifiSetupInfo  输入的wifi配置信息
     * @param timeout  配网超时时间（ms），小于等于0时不超时
     * @param wifiSetupCallback  配网的回调
     */
    public void startWifiSetup(Context context, WifiSetupInfo wifiSetupInfo, int timeout,
                               WifiSetupCallback wifiSetupCallback) {
        this.context=context;
        this.wifiSetupInfo=wifiSetupInfo;
        //新建一个无界线程池，用于管理线程
        mExecutorService = Executors.newCachedThreadPool();
        //创建一个空的Socket列表
        mSockets = new CopyOnWriteArrayList<>();
        //新WiFiConfig对象
        mWifiConfig = new WifiConfig();

        mProductKey = wifiSetupInfo.getProductKey();
        //配网超时时间
        if (timeout <= 0) {
            mTimeout = Integer.MAX_VALUE;
        } else {
            mTimeout = timeout;
        }
        // Reset so that a later receive timeout in this session is reported as a failure again.
        isCanceled = false;
        //配网的回调接口，返回配网信息
        mWifiSetupCallback = wifiSetupCallback;
        //运行线程池管理线程
        mExecutorService.execute(new ReceiveRunnable());
        //根据配网方式开始配网
        mWifiConfig.startWifiConfig(context, wifiSetupInfo.getConfigType(), wifiSetupInfo.getSsid(),
                wifiSetupInfo.getPassword(), null);
    }

    /**
     * May be called by the app or from the receiver thread; setting isCanceled first keeps the
     * IOException caused by closing the socket from being reported as a timeout, and clearing
     * mHostIP makes the next app_notify count as new.
     */
    public void stopWifiSetup() {

        isCanceled = true;
        mHostIP = "";
        // The field is read into a local and nulled before cancelling, so the other paths that do
        // the same find null; sendDeviceTask creates a fresh Timer when it needs one.
        Timer currentTimer = timer;
        timer = null;
        if (currentTimer  != null){
            currentTimer.cancel();
        }
        if (mWifiConfig != null) {
            mWifiConfig.stopWifiConfig();
        }
        if (mSockets != null && mSockets.size() > 0) {
            for (DatagramSocket socket : mSockets) {
                // Closing makes a blocked receive throw, which ends ReceiveRunnable's loop.
                socket.close();
            }
        }
        if (mExecutorService != null) {
            // shutdownNow interrupts the pool threads.
            mExecutorService.shutdownNow();
        }
    }
    //定时器
    Timer timer = new Timer();
    /**
     * Bound to the main looper, so callbacks run on the UI thread whichever thread posted them;
     * messages are dropped while no callback is set.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (mWifiSetupCallback == null) {
                return;
            }
            switch (msg.what) {
                case MSG_DEVICE_CONNECTED:
                    mWifiSetupCallback.connectSucceed();
                    break;
                case MSG_ADD_DEVICE_SUCCEED:
                    String deviceName = (String) msg.obj;
                    mWifiSetupCallback.joinSucceed(deviceName);
                    break;
                case MSG_ADD_DEVICE_FAILED:
                    String errCode = (String) msg.obj;
                    mWifiSetupCallback.joinFailed(errCode);
                    break;
            }
        }
    };

    private void sendMessage(int what, Object obj) {
        Message message = new Message();
        message.what = what;
        message.obj = obj;
        mHandler.sendMessage(message);
    }
    /**
     * 发送添加设备的信息
     */
    private void sendDeviceTask(String id) {
        byte[] data;
        // Version above 1 uses AddDevicePacket to port 18888; otherwise AddDevicePacket0 to port
        // 9999.
        if (wifiSetupInfo.getVersion()>1) {
            data = getAddDevicePacket(id);
        }else{
            data = getAddDevicePacket0(id);
        }
        try {
            // mHostIP holds the IP text taken from the datagram sender's address.
            InetAddress address = InetAddress.getByName(mHostIP);
            //UDP构建数据报，用于发送数据
            final DatagramPacket packet;
            if (wifiSetupInfo.getVersion()>1) {
                packet = new DatagramPacket(data, data.length, address, 18888);
            }else{
                packet = new DatagramPacket(data, data.length, address, 9999);
            }
            // The packet is sent after 1000 ms and then every 2000 ms (1 s, 3 s, 5 s…) until the
            // timer is cancelled; a failed send is printed and the repetition continues.
            final DatagramSocket finalSocket = socket;
            Timer t = timer;
            // If another thread cancelled this timer just before schedule, schedule throws
            // IllegalStateException, which the catch below prints.
            if (t == null) {
                t = new Timer();
                timer = t;
            }

            t.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        finalSocket.send(packet);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            },1000,2000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 收到监听消息后，解析设备发来的广播包报文，并做出相应的回复
     *
     * @param recvStr
     */
    private void decodePacket(String recvStr, String ip) {
        // Datagrams without "method" are ignored; invalid JSON or a missing id, code or params is
        // printed and that datagram skipped.
        try {
            JSONObject object = new JSONObject(recvStr);
            if (object.has("method")) {
                String method = object.getString("method");
                String id = object.getString("id");
                switch (method) {
                    case "app_notify":
                        //每个设备ip对应多条广播消息，只处理接收到的设备的第一条广播消息
                        if (mHostIP.isEmpty() || !mHostIP.equals(ip)) {
                            mHostIP = ip;
                            //判断出已经成功连接上设备
                            sendMessage(MSG_DEVICE_CONNECTED, "设备连网成功");
                            //给设备发送入网指令
                            sendDeviceTask(id);
                        }
                        break;
                    case "add_device":
                        Timer currentTimer = timer;
                        timer = null;
                        if(currentTimer  != null){
                            currentTimer.cancel();
                        }
                        // Stopping closes the socket, so the receiver thread exits; isCanceled is
                        // already true, so no timeout message follows.
                        stopWifiSetup();
                        String code = object.getString("code");
                        // Code "0" reports params.device_id as success; any other code is passed
                        // on as the failure text.
                        if ("0".equals(code)) {
                            JSONObject data = object.getJSONObject("params");
                            sendMessage(MSG_ADD_DEVICE_SUCCEED, data.getString("device_id"));
                        } else {
                            sendMessage(MSG_ADD_DEVICE_FAILED, code);
                        }
                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private byte[] getAddDevicePacket(String id) {
        AddDevicePacket addDevicePacket = new AddDevicePacket();
        addDevicePacket.setMethod("add_device");
        addDevicePacket.setId(id);
        AddDevicePacket.DataBean dataBean = new AddDevicePacket.DataBean();
        dataBean.setProduct_key(mProductKey);
        addDevicePacket.setParams(dataBean);
        String jsonStr = new Gson().toJson(addDevicePacket);
        // Gson output is encoded with the platform default charset and framed by
        // PacketUtils.PackData.
        byte[] sendData = PacketUtils.PackData(0, jsonStr.getBytes());
        return sendData;
    }

    /**
     * 获取app端通知家居版的回应报文
     *
     * @param id
     * @return
     */
    private byte[] getAppNotifyPacket(String id) {
        AppNotifyPacket appNotifyPacket = new AppNotifyPacket();
        appNotifyPacket.setMethod("app_notify");
        appNotifyPacket.setId(id);
        appNotifyPacket.setResult_code("0");
        String jsonStr = new Gson().toJson(appNotifyPacket);
        byte[] sendData = PacketUtils.PackData(0, jsonStr.getBytes());
        return sendData;
    }

    /**
     * 解析旧版本的报文
     * @param recvStr
     * @param ip
     */
    private void decodePacket0(String recvStr, String ip) {
        // Older format: msg_type, msg_id, result_code and data replace method, id, code and
        // params; the handling matches decodePacket.
        try {
            JSONObject object = new JSONObject(recvStr);
            if (object.has("msg_type")) {
                String msgType = object.getString("msg_type");
                String msgId = object.getString("msg_id");
                switch (msgType) {
                    case "app_notify":
                        if (mHostIP.isEmpty() || !mHostIP.equals(ip)) {
                            mHostIP = ip;
                            sendMessage(MSG_DEVICE_CONNECTED, "设备连网成功");
                            sendDeviceTask(msgId);
                        }
                        break;
                    case "add_device":
                        stopWifiSetup();
                        String resultCode = object.getString("result_code");
                        if ("0".equals(resultCode)) {
                            JSONObject data = object.getJSONObject("data");
                            sendMessage(MSG_ADD_DEVICE_SUCCEED, data.getString("device_id"));
                        } else {
                            sendMessage(MSG_ADD_DEVICE_FAILED, resultCode);
                        }
                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private byte[] getAddDevicePacket0(String id) {
        AddDevicePacket0 addDevicePacket0 = new AddDevicePacket0();
        addDevicePacket0.setMsg_type("add_device");
        addDevicePacket0.setMsg_id(id);
        AddDevicePacket0.DataBean dataBean = new AddDevicePacket0.DataBean();
        dataBean.setProduct_key(mProductKey);
        // Matches the port ReceiveRunnable binds for version 1 and below.
        dataBean.setApp_port("8888");
        addDevicePacket0.setData(dataBean);
        String jsonStr = new Gson().toJson(addDevicePacket0);
        byte[] sendData = PacketUtils.PackData(0, jsonStr.getBytes());
        return sendData;
    }

    private byte[] getAppNotifyPacket0(String id) {
        AppNotifyPacket0 appNotifyPacket0 = new AppNotifyPacket0();
        appNotifyPacket0.setMsg_type("app_notify");
        appNotifyPacket0.setMsg_id(id);
        appNotifyPacket0.setResult_code("0");
        String jsonStr = new Gson().toJson(appNotifyPacket0);
        byte[] sendData = PacketUtils.PackData(0, jsonStr.getBytes());
        return sendData;
    }

    /**
     * 用于监听是否有智能设备的UDP广播数据
     */
    private class ReceiveRunnable implements Runnable {

        @Override
        public void run() {
            try {

                /**
                 * 创建一个Socket对象，用于接受UDP协议的数据，并设置相关参数
                 */
                socket = new DatagramSocket(null);
                mSockets.add(socket);
                if (wifiSetupInfo.getVersion()>1) {
                    socket.bind(new InetSocketAddress(18091));
                }else{
                    //开启UDP协议监听8888端口
                    socket.bind(new InetSocketAddress(8888));
                }
                socket.setSoTimeout(mTimeout);
                // Datagrams over 1024 bytes are cut to 1024; the copy by getLength keeps only the
                // bytes actually received.
                byte[] inBuff = new byte[1024];
                DatagramPacket inPacket = new DatagramPacket(inBuff, inBuff.length);
                // Leaves only through an IOException: a receive timeout, a socket closed by
                // stopWifiSetup, or a failed bind.
                while (true) {
                    socket.receive(inPacket);
                    byte[] recvBuff = Arrays.copyOf(inPacket.getData(), inPacket.getLength());
                    String recvIP = inPacket.getAddress().getHostAddress();
                    String recvMsg = PacketUtils.unpackData(recvBuff);
                    if (wifiSetupInfo.getVersion()>1) {
                        decodePacket(recvMsg, recvIP);
                    }else{
                        decodePacket0(recvMsg, recvIP);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                //如果超时时间内wifi没有配置成功，就发出配置超时提示
                if (!isCanceled) {
                    sendMessage(MSG_ADD_DEVICE_FAILED, "设备接入超时");
                }
                // 取消定时器
                Timer currentTimer = timer;
                timer = null;
                if (currentTimer  != null){
                    currentTimer.cancel();
                }
                stopWifiSetup();
            }
        }
    }
}
