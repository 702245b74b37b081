/*
 * Base for a provisioning session that runs on the thread that creates it, using that thread's
 * Looper as its event queue. start() posts START and then blocks in Looper.loop(). Starting the
 * state machine, delivering signals, delayed state checks, the timeout and stopping all arrive as
 * messages and are handled in handleMessage, so state changes driven from here happen on that one
 * thread. Subclasses build states on the machine from getStateMachine() in their constructor,
 * drive it with sendSignal and checkStillInStateAndEmit, and report through getCallback(). STOP
 * runs onStop and quits the looper, which returns control from start().
 */
package com.gartara.wificonfiglibrary.softAp.netconfig;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.gartara.wificonfiglibrary.softAp.util.state.LStateMachine;
import com.gartara.wificonfiglibrary.softAp.util.tuple.Tuple;
import com.gartara.wificonfiglibrary.wifi.WifiSetupInfo;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Objects;
import java.util.concurrent.TimeoutException;

/**
 * 配网业务处理抽象类，不同平台有不同的差异化
 */
public abstract class NetConfigPresenter extends Handler {
    private static final String TAG = NetConfigPresenter.class.getSimpleName();

    // Internal message Id
    protected static final int EMIT_SIGNAL_CODE = 0x1111;
    private static final int START_CODE = 0x0110;
    private static final int STOP_CODE = 0x0111;
    private static final int TIME_OUT_CODE = 0x0112;
    protected static final int CHECK_STATE_CODE = 0x1112;


    private final LStateMachine netConfigStateMachine;

    private boolean isProvisioning;
    private final int timeOutSeconds;
    private NetConfigCallback netConfigCallback;
    /**
     * Lets subclasses call the callback without checks: each call is forwarded to whatever
     * netConfigCallback holds at that moment, or logged and dropped (returning null) when none is
     * set, so a callback set after construction still takes effect.
     */
    private final NetConfigCallback callbackProxy = (NetConfigCallback) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{NetConfigCallback.class}, new InvocationHandler() {
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if (netConfigCallback != null) {
                return method.invoke(netConfigCallback, args);
            } else {
                Log.w(TAG, "invoke => " + getClass().getSimpleName() + " not set NetConfigCallback");
                return null;
            }
        }
    });
    private WifiSetupInfo wifiSetupInfo;

    NetConfigPresenter(int timeOutSeconds) {
        isProvisioning = false;
        netConfigStateMachine = new LStateMachine();
        this.timeOutSeconds = timeOutSeconds;
    }

    public void setNetConfigCallback(NetConfigCallback netConfigCallback) {
        this.netConfigCallback = netConfigCallback;
    }

    protected final NetConfigCallback getCallback() {
        return callbackProxy;
    }

    protected final WifiSetupInfo getWifiSetupInfo() {
        return wifiSetupInfo;
    }

    public final void setWifiSetupInfo(WifiSetupInfo wifiSetupInfo) {
        this.wifiSetupInfo = wifiSetupInfo;
    }

    /**
     * get state machine
     *
     * @return the attached state machine
     */
    public LStateMachine getStateMachine() {
        return netConfigStateMachine;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case START_CODE:
                onStart();
                break;
            case STOP_CODE:
                onStop();
                // Quitting ends the Looper.loop() inside start() so the session thread can finish,
                // and any messages still queued are discarded.
                getLooper().quit();
                break;
            case EMIT_SIGNAL_CODE:
                netConfigStateMachine.emit((String) msg.obj);
                break;
            case TIME_OUT_CODE:
                // The error is reported once, and STOP is then queued behind this message rather
                // than handled inline.
                getCallback().onError(new TimeoutException("net config timeout."));
                sendEmptyMessage(STOP_CODE);
                break;
            case CHECK_STATE_CODE:
                // Emits the retry signal only if the machine is still in the state recorded when
                // the check was scheduled; a check left over after the state has moved on does
                // nothing.
                if ((msg.obj instanceof Tuple) && Objects.equals(netConfigStateMachine.getCurrentStateName(),
                        ((Tuple) msg.obj)._1)) {
                    netConfigStateMachine.emit((String) ((Tuple) msg.obj)._2);
                }
                break;
            default:
                super.handleMessage(msg);
        }
    }

    /**
     * send signal. If signal is empty then ignore it.
     *
     * @param signal signal to send
     */
    protected final void sendSignal(String signal) {
        // Posting instead of emitting directly lets a caller on any thread hand the signal to the
        // looper thread.
        if (!TextUtils.isEmpty(signal)) {
            sendMessage(obtainMessage(EMIT_SIGNAL_CODE, signal));
        }
    }

    /**
     * send retry signal after {@code delay}
     *  @param state                 state to be checked
     * @param signalIfInStillInState signal to be send if currentState is equal to {@code state}
     * @param delay                 to send the message
     */
    protected final void checkStillInStateAndEmit(String state,
                                                  String signalIfInStillInState,
                                                  long delay) {
        if (!TextUtils.isEmpty(state) &&
                !TextUtils.isEmpty(signalIfInStillInState)) {
            // Example: state "A", signal "retry" and delay 2000 post a check that emits "retry"
            // two seconds later, but only if the machine is still in "A" at that moment.
            sendMessageDelayed(obtainMessage(CHECK_STATE_CODE, new Tuple(state,
                    signalIfInStillInState)), delay);
        }
    }

    public final void start() {
        // start looper.
        sendEmptyMessage(START_CODE);
        // Blocks until STOP quits the looper, so it must run on the thread whose looper was
        // prepared before this handler was built.
        Looper.loop();
    }

    public final void stop() {
        // A stop requested while the machine has no current state is dropped rather than queued.
        if (netConfigStateMachine.getCurrentState() != null) {
            // exit looper.
            sendEmptyMessage(STOP_CODE);
        }
    }

    protected void onStart() {
        isProvisioning = true;
        netConfigStateMachine.start();
        // The timeout is armed once per start; with 90 seconds the delay is 90000 ms, and it fires
        // unless STOP quits the looper first.
        sendEmptyMessageDelayed(TIME_OUT_CODE, timeOutSeconds * 1000);
    }

    protected void onStop() {
        isProvisioning = false;
        netConfigStateMachine.stop();
    }

    public boolean isProvisioning() {
        return isProvisioning;
    }
}
