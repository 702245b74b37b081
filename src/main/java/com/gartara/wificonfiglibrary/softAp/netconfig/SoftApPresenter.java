/*
 * Provisions a device through its own access point by walking a fixed chain of states. The
 * constructor wires the chain: it scans for an SSID containing "XJAP-", joins it, and waits on UDP
 * for the device's public key. It then trades random values R1 and R2 under a key derived from
 * that public key and sends Wi-Fi credentials and a device token under a session key made from R1
 * XOR R2. After answering the returned token, it moves to result checking when the network drops.
 * Broadcasts, network callbacks and socket replies all feed sendSignal, and handleData accepts a
 * reply only in the state that expects it. Most states repeat their step through a RETRY
 * self-transition scheduled by checkStillInStateAndEmit, and onStop releases the receiver, network
 * callback and sockets.
 */
package com.gartara.wificonfiglibrary.softAp.netconfig;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;

import com.gartara.wificonfiglibrary.softAp.auth.CryptoUtil;
import com.gartara.wificonfiglibrary.softAp.auth.ECC;
import com.gartara.wificonfiglibrary.softAp.bean.TransData;
import com.gartara.wificonfiglibrary.softAp.tcp.TDTcpClient;
import com.gartara.wificonfiglibrary.softAp.udp.TDUdpClient;
import com.gartara.wificonfiglibrary.softAp.util.ArrayUtils;
import com.gartara.wificonfiglibrary.softAp.util.Data;
import com.gartara.wificonfiglibrary.softAp.util.WifiUtil;
import com.gartara.wificonfiglibrary.softAp.util.function.Consumer;
import com.gartara.wificonfiglibrary.softAp.util.state.LState;
import com.gartara.wificonfiglibrary.softAp.util.state.LStateMachine;
import com.gartara.wificonfiglibrary.wifi.WifiContextIml;
import com.lormerel.rxcommhttp.util.AppPreferencesHelper;

import java.net.SocketException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class SoftApPresenter extends NetConfigPresenter {
    private static final String TAG = SoftApPresenter.class.getSimpleName();

    //app udp server port
    private static final int APP_UDP_PORT = 9999;
    //device udp server port
    private static final int DEVICE_UDP_PORT = 4320;
    private static final int DEVICE_TCP_PORT = 3000;

    private String deviceId;
    private String noticeTopic;

    // ----------------------tcp or udp--------------------
    private byte tcpUdpFlag;

    // -------------------configWifiInfo-------------------
    private String apSSID;

    // ----------------------data section-----------------
    private String apIp;
    /**
     * R1 holds 32 bytes, refilled at random on every R2 request; its upper half (bytes 16-31) and
     * lower half (bytes 0-15) are the two AES inputs used to decrypt the device's R2 reply.
     */
    private byte[] r1 = new byte[32];
    /**
     * Replaced by the decrypted reply and XORed byte by byte with R1 to form sessionKey, so it
     * needs at least 32 bytes by then.
     */
    private byte[] r2 = new byte[32];
    /**
     * The device's public key: the type-1 payload without its last byte.
     */
    private byte[] publicKeyA;
    /**
     * R1 XOR R2, split like R1 (bytes 16-31 and 0-15) to encrypt the credentials and decrypt the
     * token.
     */
    private byte[] sessionKey = new byte[32];
    private String token;

    // -----------------------tools-------------------------
    private final TDUdpClient keyAUdpServer = new TDUdpClient(APP_UDP_PORT);
    private ECC ecc = new ECC();
    private TDUdpClient udpClient;
    /**
     * Opened lazily in REQUEST_R_2 and reused by the later sending states whenever the flag
     * selects TCP.
     */
    private TDTcpClient tcpClient;

    // ap scanning
    private static final String AP_SCANNING = "ap scanning";
    private static final String AP_SELECTED = "ap selected";
    // ap connecting
    private static final String AP_CONNECTING = "ap connecting";
    private static final String AP_CONNECTED = "ap connected";
    // waiting key A
    private static final String WAITING_KEY_A = "waiting key A";
    private static final String KEY_A_GOT = "key A got";
    // request r2
    private static final String REQUEST_R_2 = "request r2";
    private static final String R_2_GOT = "r2 got";
    private static final String DEVICE_SAY_ERROR = "device say err";
    // sending net info
    private static final String SENDING_NET_INFO = "sending net info";
    private static final String TOKEN_GOT = "token got";
    // feedback result
    private static final String FEEDBACK_RESULT = "feed back to dev";
    // net disconnected
    private static final String NET_DISCONNECTED = "net disconnect";
    // checking result
    private static final String CHECKING_RESULT = "checking result";
    private static final String RESULT_CHECKED = "result checked";
    // config success
    private static final String CONFIG_SUCCESS = "config success";
    //retry
    private static final String RETRY = "retry";

    SoftApPresenter(int timeOutSeconds) {
        super(timeOutSeconds);
        LStateMachine stateMachine = getStateMachine();

        // define ap scanning state and its transitions
        stateMachine.createState(AP_SCANNING)
                    .addTransition(AP_SELECTED, AP_CONNECTING)
                    .addTransition(AP_CONNECTED, WAITING_KEY_A)
                    .addTransition(RETRY,AP_SCANNING)
                    .refreshed(state -> {
                         // Turns Wi-Fi on if needed and requests a scan; results come back through
                         // wifiReceiver as AP_SELECTED. AP_CONNECTED is accepted here as well and
                         // skips the connecting state. With no transition within 10 s, RETRY
                         // returns to this state to scan again.
                         WifiManager wifiManager = (WifiManager) WifiContextIml.getInstance().getAppContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                         if (wifiManager != null) {
                             Log.d(TAG, "start scan wifi => ");
                             if (!wifiManager.isWifiEnabled()) {
                                 wifiManager.setWifiEnabled(true);
                             }
                             wifiManager.startScan();
                         } else {
                             Log.w(TAG, "ap_scanning:wifiManager is null");
                         }
                         // 10 seconds to check if transition has happened
                         checkStillInStateAndEmit(AP_SCANNING, RETRY, 10 * 1000);
                    })
                    .exited(retryMsgCleanListener);

        // define ap connecting state and its transitions.
        stateMachine.createState(AP_CONNECTING)
                    .addTransition(AP_CONNECTED, WAITING_KEY_A)
                    .addTransition(RETRY, AP_CONNECTING)
                    .refreshed(state -> {
                        // Asks WifiUtil to join apSSID; networkCallback emits AP_CONNECTED once
                        // the current SSID matches it, otherwise RETRY returns here after 10 s to
                        // try again.
                        WifiUtil.configWifiInfo(WifiContextIml.getInstance().getAppContext(), apSSID, "",0);
                        // 10 seconds to check if transition has happened
                        checkStillInStateAndEmit(AP_CONNECTING, RETRY, 10 * 1000);
                    })
                    .exited(retryMsgCleanListener);

        // define waiting key a state and its transitions
        stateMachine.createState(WAITING_KEY_A)
                    .addTransition(KEY_A_GOT, REQUEST_R_2)
                    .entered(state -> {
                        try {
                            // Listens on the fixed app port for the device's type-1 key message.
                            // If the port cannot be opened, the session reports an error and
                            // stops, since nothing later can run without key A; leaving the state
                            // closes this server.
                            keyAUdpServer.listen();
                            keyAUdpServer.setDataHandler(transDataConsumer);
                        } catch (SocketException e) {
                            getCallback().onError(new IllegalStateException("start UDP server error"));
                            stop();
                        }
                    })
                    .exited(state -> keyAUdpServer.close());

        // define request R2 state and its transition
        stateMachine.createState(REQUEST_R_2)
                    .addTransition(R_2_GOT, SENDING_NET_INFO)
                    .addTransition(DEVICE_SAY_ERROR, REQUEST_R_2)
                    .addTransition(RETRY, REQUEST_R_2)
                    .refreshed(state -> {
                  // Each attempt draws a fresh R1 and encrypts it with the key shared with
                  // publicKeyA (bytes 16 onward and 0-15 as the two AES inputs). It appends this
                  // side's public key and sends the result as type 2. Flag 0 from key A selects
                  // TCP to port 3000, any other value selects UDP to port 4320. Errors are only
                  // logged, and the 2 s RETRY repeats the request.
                  try {
                      // generate R1
                      new SecureRandom().nextBytes(r1);
                      // encrypt data
                      byte[] shareKey    = ecc.generateShareKey(publicKeyA);
                      Log.d(TAG, "R1 generated");
                      byte[] cipher = CryptoUtil.aesEncrypt(r1, ArrayUtils.subArray(shareKey, 16,
                                                                                    shareKey.length), ArrayUtils.subArray(shareKey, 0, 16));
                      byte[] plain  = ArrayUtils.concatBytes(cipher, ecc.getPublicKeyBytes());
                      // send
                      TransData data = new TransData((byte) 2, plain);
                      // send data
                      if (tcpUdpFlag == 0) {
                          // Only a missing or closed client is replaced, so retries reuse one
                          // connection.
                          if (tcpClient == null || tcpClient.isClosed()) {
                              tcpClient = new TDTcpClient(apIp, DEVICE_TCP_PORT);
                              tcpClient.connect();
                          }
                          tcpClient.write(data);
                          tcpClient.readAsync(transDataConsumer);
                      } else {
                          if (udpClient == null || udpClient.isClosed()) {
                              udpClient = new TDUdpClient();
                              udpClient.setDataHandler(transDataConsumer);
                              udpClient.listen();
                          }
                          udpClient.send(apIp, DEVICE_UDP_PORT, data.toByteArray());
                      }
                  } catch (Exception e) {
                      Log.w(TAG, "Exception occurs when request R2 => ", e);
                  }
                  // retry after 2s
                  checkStillInStateAndEmit(REQUEST_R_2, RETRY, 2 * 1000);
                    })
                    .exited(retryMsgCleanListener);

        // define sending net info state and its transition
        stateMachine.createState(SENDING_NET_INFO)
                    .addTransition(TOKEN_GOT, FEEDBACK_RESULT)
                    .addTransition(RETRY, SENDING_NET_INFO)
                    .addTransition(DEVICE_SAY_ERROR, REQUEST_R_2)
                    .refreshed(state -> {
                        try {
                            // caculate session key
                            for (int i = 0; i < r1.length; i++) {
                                sessionKey[i] = (byte) (r1[i] ^ r2[i]);
                            }
                            Log.d(TAG, "sessionKey calculated");

                            // encrypt net info with session key and send
                            byte[] plain = ArrayUtils.concatBytes(
                                            new byte[] {(byte) getWifiSetupInfo().getSsid().getBytes().length},
                                            new byte[] {(byte) getWifiSetupInfo().getPassword().getBytes().length},
                                            new byte[] {(byte) AppPreferencesHelper.getInstance().getDeviceToken().getBytes().length},
                                            getWifiSetupInfo().getSsid().getBytes(),
                                            getWifiSetupInfo().getPassword().getBytes(),
                                            AppPreferencesHelper.getInstance().getDeviceToken().getBytes());
                            // The plain built above is three one-byte lengths (SSID, password,
                            // device token) followed by those three byte strings in the same
                            // order; a 10-byte SSID, for example, gives a first byte of 0x0A. It
                            // is encrypted with the session key halves and sent as type 4.
                            byte[]
                                cipher = CryptoUtil.aesEncrypt(plain, ArrayUtils.subArray(sessionKey,
                                                                                          16,
                                                                                          sessionKey.length), ArrayUtils
                                            .subArray(sessionKey, 0, 16));
                            TransData data = new TransData((byte) 4,
                                                                      cipher);
                            // send data
                            if (tcpUdpFlag == 0) {
                                tcpClient.write(data);
                                tcpClient.readAsync(transDataConsumer);
                            } else {
                                udpClient.send(apIp, DEVICE_UDP_PORT, data.toByteArray());
                                Log.d(TAG, "tcpUdpFlag => " + data.toByteArray());
                            }
                        } catch (Exception e) {
                            Log.w(TAG, "Exception occurs when sending ssid => ", e);
                        }
                        // retry after 2s
                        checkStillInStateAndEmit(SENDING_NET_INFO, RETRY, 2 * 1000);
                    })
                    .exited(retryMsgCleanListener);

        // define feedback result and its transition
        stateMachine.createState(FEEDBACK_RESULT)
                    .addTransition(NET_DISCONNECTED, CHECKING_RESULT)
                    .addTransition(RETRY,FEEDBACK_RESULT)
                    .refreshed(state -> {
                        try {
                            // Type 6 result: a zero status byte followed by the bytes of
                            // "success". It is resent every 2 s until NET_DISCONNECTED moves to
                            // CHECKING_RESULT. No exit listener is attached here, so a pending
                            // check simply finds another state and does nothing.
                            TransData data = new TransData((byte) 6,
                                                           ArrayUtils.concatBytes(
                                                                                         new byte[]
                                                                                                 {0},
                                                                                         "success".getBytes()));
                            // send result
                            if (tcpUdpFlag == 0) {
                                tcpClient.write(data);
                                tcpClient.readAsync(transDataConsumer);
                            } else {
                                udpClient.send(apIp, DEVICE_UDP_PORT, data.toByteArray());
                            }
                        } catch (Exception e) {
                            Log.w(TAG, "Exception occurs when feedback result => ", e);
                        }
                        // retry after 2s
                        checkStillInStateAndEmit(FEEDBACK_RESULT, RETRY, 2 * 1000);
                    });

        // define checking result and its transition
        stateMachine.createState(CHECKING_RESULT)
                    .addTransition(RESULT_CHECKED, CONFIG_SUCCESS)
                    .addTransition(TOKEN_GOT, FEEDBACK_RESULT)
                    .addTransition(RETRY, CHECKING_RESULT)
                    .refreshed(state -> {

                    });

        // define config success and its transition
        stateMachine.createState(CONFIG_SUCCESS)
                    .entered(state -> {
                                 // Reports deviceId and then stops; STOP unregisters the receiver
                                 // and network callback and closes sockets on the looper thread.
                                 getCallback().onNetConfigSuccess(deviceId);
                                 stop();
                    });

        // Marks the initial state for the machine that super.onStart() starts.
        stateMachine.setInitState(AP_SCANNING);
    }

    /**
     * One reply handler is shared by the key A server, the UDP client and TCP reads; it unwraps
     * the result and logs any failure instead of passing it on.
     */
    private final Consumer<Data<TransData>> transDataConsumer = data -> {
        try {
            handleData(data.getOrThrow());
        } catch (Exception e) {
            Log.e(TAG, "accept transData error => ", e);
        }
    };

    /**
     * Used as the exit action of the retrying states: it removes every pending CHECK_STATE message
     * on this handler, so a RETRY scheduled for the old state cannot fire.
     */
    private final LState.LStateListener retryMsgCleanListener = signal -> {
        removeMessages(CHECK_STATE_CODE);
    };

    /**
     * Dispatches on message type, but only in the state that expects it: type 1 in WAITING_KEY_A,
     * 3 in REQUEST_R_2 and 5 in SENDING_NET_INFO; anything else, including late duplicates, is
     * ignored.
     */
    private void handleData(TransData data) {
        Log.d(TAG, "handleData => " + data);
        byte[] encodedData = data.getEncodedData();
        try {
            if (data.getType() == 1 && Objects.equals
                    (WAITING_KEY_A, getStateMachine().getCurrentStateName())) {
                // The type-1 payload is the key plus one trailing flag byte; a 66-byte payload,
                // for example, gives a 65-byte key and a flag taken from byte 65. An empty payload
                // throws here, and the catch below logs it.
                publicKeyA = new byte[encodedData.length - 1];
                System.arraycopy(encodedData, 0, publicKeyA, 0, publicKeyA.length);
                tcpUdpFlag = encodedData[encodedData.length - 1];
                Log.d(TAG, "tcpUdpFlag => " + tcpUdpFlag);
                sendSignal(KEY_A_GOT);
            } else if (data.getType() == 3 && Objects.equals
                    (REQUEST_R_2, getStateMachine().getCurrentStateName())) {
                // Decrypts with R1 itself split in halves, so only a reply to the R1 from the
                // latest attempt decrypts correctly.
                r2 = CryptoUtil.aesDecrypt(encodedData,
                                           ArrayUtils.subArray(r1, 16, r1.length),
                                           ArrayUtils.subArray(r1, 0, 16));
                Log.d(TAG, "R2 received");
                sendSignal(R_2_GOT);
            } else if (data.getType() == 5 && Objects.equals
                    (SENDING_NET_INFO, getStateMachine().getCurrentStateName())) {
                byte[] plain = CryptoUtil.aesDecrypt(encodedData, ArrayUtils.subArray(sessionKey,
                                                                                      16,
                                                                                      sessionKey.length), ArrayUtils
                                                                                      .subArray(sessionKey,
                                                                                                0,
                                                                                                16));
                // Decoded with the platform default charset.
                token = new String(plain);
                Log.d(TAG, "token received");
                sendSignal(TOKEN_GOT);
            }
        } catch (Exception e) {
            // A decryption failure leaves the state unchanged, so the pending retry resends the
            // request.
            Log.w(TAG, "handleData => crypto error:", e);
        }
    }

    private final BroadcastReceiver wifiReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
          WifiManager wifiManager = (WifiManager) WifiContextIml.getInstance().getAppContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
          if (wifiManager == null) {
              return;
          }
          if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent.getAction())) {
              // Every SSID containing "XJAP-" is recorded and signalled as AP_SELECTED; when
              // several match, apSSID ends as the last match in the list.
              List<ScanResult> rst = wifiManager.getScanResults();
              if (rst != null && !rst.isEmpty()) {
                  for (ScanResult result : rst) {
                      getWifiSetupInfo().getProductKey();
                      if (!TextUtils.isEmpty(result.SSID) && result.SSID.contains("XJAP-")) {
                          Log.d(TAG, "on ap scanned => ");
                            apSSID = result.SSID;
                          sendSignal(AP_SELECTED);
                      }
                  }
              }
          }
      }
    };

    private final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);
            WifiManager wifiManager = (WifiManager) WifiContextIml.getInstance().getAppContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // A network counts only when the current SSID equals apSSID; its DHCP server address,
            // stored as an int, is converted to text by WifiUtil.intToIp and used as the device
            // IP.
            if (wifiManager != null && Objects.equals(apSSID, WifiUtil.getCurrentSSID(WifiContextIml.getInstance().getAppContext()))) {
                int serverAddress = Objects.requireNonNull(wifiManager).getDhcpInfo().serverAddress;
                apIp = WifiUtil.intToIp(serverAddress);
                sendSignal(AP_CONNECTED);
            } else {
                Log.e(TAG,"serverAddress " +WifiUtil.getCurrentSSID(WifiContextIml.getInstance().getAppContext()) + apSSID);
            }
        }

        @Override
        public void onLost(Network network) {
            // Every lost network is reported, but only FEEDBACK_RESULT has a NET_DISCONNECTED
            // transition.
            sendSignal(NET_DISCONNECTED);
        }
    };

    @Override
    public void onStart() {
        noticeTopic = String.format("/app/notification/%s", AppPreferencesHelper.getInstance().getUserId());
        // Starts the machine and arms the timeout before the receiver and network callback are
        // registered, so any signals they produce queue behind this START work on the looper
        // thread.
        super.onStart();
        // register broadcast receiver
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        WifiContextIml.getInstance().getAppContext().registerReceiver(wifiReceiver, filter);
        // register network callback
        ConnectivityManager
                connectivityManager = (ConnectivityManager) WifiContextIml.getInstance()
                .getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a ConnectivityManager no AP_CONNECTED ever arrives, and AP_CONNECTING keeps
        // retrying until the timeout.
        if (connectivityManager != null) {
            connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().build(),
                                                        networkCallback);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // unregister wifi broadcast receiver
        WifiContextIml.getInstance().getAppContext().unregisterReceiver(wifiReceiver);
        // unregister network callback
        ConnectivityManager
                connectivityManager = (ConnectivityManager) WifiContextIml.getInstance()
                .getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
        }
        // Closes every socket the session may have opened; the key A server is closed here even if
        // leaving WAITING_KEY_A already closed it.
        keyAUdpServer.close();
        if (udpClient != null) {
            udpClient.close();
        }
        if (tcpClient != null) {
            tcpClient.close();
        }
    }
}
