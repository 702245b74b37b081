package com.gartara.jhome;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cc.lormerel.lib.http.XJApiManager;
import cc.lormerel.lib.http.core.HttpException;
import cc.lormerel.lib.http.core.HttpModelCallback;
import cc.lormerel.lib.http.model.LoginEntity;
import cc.lormerel.lib.http.utils.SharedPrefUtils;

import com.gartara.jhome.stub.CloudServer;

import java.util.function.BooleanSupplier;

/**
 * Shared test set-up: one cloud stand-in for the whole run, the app's HTTP_HOST pointed at it.
 */
public final class TestEnv {
    public static final CloudServer cloud = new CloudServer().start();

    private TestEnv() {}

    /** Empties the cloud and the app's "data" preferences, then points HTTP_HOST at the cloud. */
    public static void reset() {
        cloud.reset();
        SharedPrefUtils.clear();
        SharedPrefUtils.putString("HTTP_HOST", cloud.url());
    }

    /**
     * Logs the account in through the app's XJApiManager.login (creating it in the cloud first if
     * needed) and stores the answer as UserRepository.login does.
     */
    public static void login(String account, String password) {
        if (cloud.user(account) == null) {
            cloud.addUser(account, password);
        }
        final boolean[] done = {false};
        XJApiManager.getInstance().login(account, password, "86", new HttpModelCallback<LoginEntity>() {
            @Override
            public void onSuccess(String message, LoginEntity e) {
                SharedPrefUtils.saveToken(e.getToken());
                SharedPrefUtils.saveUserUuid(e.getUser().getUserUuid());
                SharedPrefUtils.saveUserSecret(e.getUser().getUserSecret());
                SharedPrefUtils.saveUserKey(e.getUser().getUserKey());
                SharedPrefUtils.putString("avatar", e.getUser().getAvatar());
                SharedPrefUtils.putString("username", !"".equals(e.getUser().getNick()) ? e.getUser().getNick() : e.getUser().getUsername());
                done[0] = true;
            }

            @Override
            public void onError(String message, HttpException e) {
                throw new AssertionError("login failed: " + e.getMsg());
            }
        });
        await(() -> done[0]);
    }

    /** Runs the main looper until the condition holds (network answers arrive from other threads); fails after 10 s. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("condition not met in time", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
