/*
 * Sets up a logged-in session whose token TestEnv.cloud refuses and whose stored user secret no
 * longer matches, then opens the "my" page and waits for the token to be cleared and the login
 * button to show.
 */
package com.gartara.jhome.activity.user;

import static org.junit.Assert.assertEquals;

import android.view.View;

import cc.lormerel.lib.http.utils.SharedPrefUtils;

import com.gartara.jhome.TestEnv;
import com.gartara.jhome.databinding.FragmentSettingBinding;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: a token the cloud refuses, which cannot be refreshed either, logs the user out (MyApplication's interceptor). */
@RunWith(RobolectricTestRunner.class)
public class RefusedTokenTest {
    @After
    public void closeScreens() {
        Screens.close();
    }

    @Test
    public void refusedTokenLogsOut() {
        Screens.reset();
        TestEnv.login("ann@mail.example", "secret1");
        TestEnv.cloud.refuseToken(SharedPrefUtils.getToken());
        // Changing the secret on the cloud side is what keeps the refresh from succeeding as well.
        TestEnv.cloud.user("ann@mail.example").addProperty("userSecret", "changed on another phone");

        FragmentSettingBinding page = FragmentSettingBinding.bind(Screens.myPage().getView());
        // Nothing is tapped after the page opens, so the refusal and the logout happen
        // asynchronously, and each effect is awaited in turn.
        TestEnv.await(() -> SharedPrefUtils.getToken().isEmpty());
        TestEnv.await(() -> page.btnGoLogin.getVisibility() == View.VISIBLE);
        assertEquals("", SharedPrefUtils.getToken());
    }
}
