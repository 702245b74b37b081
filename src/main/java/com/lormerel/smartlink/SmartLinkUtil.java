/*
 * Runs a native smart-link session through three JNI entry points and orders them on two
 * single-thread executors. actionPool queues start and stop requests so they run one at a time in
 * call order. A start request first stops any current session, then runs startSmartLink on
 * loopPool and waits for it. That task itself queues loopSmartLink on loopPool, so the loop begins
 * only after the start call has returned. stop() calls stopSmartLink on the actionPool thread, so
 * it does not wait for a running loop on loopPool.
 */
package com.lormerel.smartlink;

import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public class SmartLinkUtil {
    private final static String TAG = "SmartLinkUtil";

    static {
        // Loads the native library when the class is first initialized; if it cannot be found,
        // loading throws and the class is unusable.
        System.loadLibrary("smartlink");
    }

    private static Executor loopPool = Executors.newSingleThreadExecutor();
    private static Executor actionPool = Executors.newSingleThreadExecutor();

    public static void start(final String SSID, final String password) {


        Runnable startRunnable = new Runnable() {

            @Override
            public void run() {
                stopSmartLink();

                FutureTask<String> startTask = new FutureTask<String>(new Callable<String>() {
                    @Override
                    public String call() throws Exception {
                        Log.d(TAG, "start task call run SSID:" + SSID);
                        startSmartLink(SSID, password);


                        Runnable loop = new Runnable() {
                            @Override
                            public void run() {
                                Log.d(TAG, "loopSmartLink()");
                                loopSmartLink();
                            }
                        };
                        synchronized (loopPool) {
                            Log.d(TAG, "startTask loopPool.execute(loop)");
                            loopPool.execute(loop);
                        }
                        return null;
                    }
                });
                synchronized (loopPool) {
                    Log.d(TAG, "loopPool.execute(startTask)");
                    loopPool.execute(startTask);
                }

                try {
                    Log.d(TAG, "startTask.get()");
                    // Blocks the actionPool thread until startSmartLink returns, so a stop()
                    // queued meanwhile runs only after it; failures are just printed.
                    startTask.get();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
            }
        };

        synchronized (actionPool) {
            actionPool.execute(startRunnable);
        }
    }

    public static void stop() {

        Runnable stopRunnable = new Runnable() {
            @Override
            public void run() {
                stopSmartLink();
            }
        };

        synchronized (actionPool) {
            actionPool.execute(stopRunnable);
        }

    }

    private static native void startSmartLink(String SSID, String password);

    private static native void loopSmartLink();

    private static native void stopSmartLink();
}
