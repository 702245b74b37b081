/*
 * Logs in, opens the profile from the "my" page and logs out through the confirm dialog, then
 * checks both the app side and the cloud side. The stored token must be cleared, the cloud must
 * have recorded a logout request with an authorization, and the "my" page must switch to its
 * logged-out view. Tapping the same profile row again must then lead to LoginActivity with
 * LoginInterceptor's INVOKER extra instead of opening the profile.
 */
package com.gartara.jhome.activity.user;

import static com.gartara.jhome.activity.user.Screens.click;
import static com.gartara.jhome.activity.user.Screens.next;
import static com.gartara.jhome.activity.user.Screens.root;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import cc.lormerel.lib.http.utils.SharedPrefUtils;

import com.gartara.jhome.R;
import com.gartara.jhome.TestEnv;
import com.gartara.jhome.databinding.ActivityUserDataBinding;
import com.gartara.jhome.databinding.FragmentSettingBinding;
import com.gartara.jhome.fragment.MyFragment;
import com.gartara.jhome.utils.LoginInterceptor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: log out from the profile; the "my" page turns to its logged-out state and gates the profile again. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
    @After
    public void closeScreens() {
        Screens.close();
    }

    @Test
    public void logoutClearsTheSessionAndGatesTheProfile() {
        Screens.reset();
        TestEnv.login("ann@mail.example", "secret1");
        MyFragment my = Screens.myPage();
        FragmentSettingBinding page = FragmentSettingBinding.bind(my.getView());
        TestEnv.await(() -> "ann@mail.example".contentEquals(page.tvNickName.getText()));
        click(page.clRoot);

        UserDataActivity profile = next(my.getActivity(), UserDataActivity.class);
        click(ActivityUserDataBinding.bind(root(profile)).btnLoginOut);
        Screens.confirm();
        // Logout finishes the profile asynchronously, so the test waits for isFinishing before it
        // reads the cleared state.
        TestEnv.await(profile::isFinishing);
        assertEquals("", SharedPrefUtils.getToken());
        // A non-null authorization on the logout request shows the request was sent while the
        // session was still set.
        assertNotNull(TestEnv.cloud.lastAuthorization("/authserver/users/logout"));
        assertEquals(View.VISIBLE, page.btnGoLogin.getVisibility());
        assertEquals(my.getString(R.string.not_log_in), page.tvNickName.getText().toString());

        click(page.clRoot);
        // The gate starts LoginActivity from the "my" page's activity and shows login_regain as a
        // toast.
        Intent gate = Screens.awaitStarted(my.getActivity());
        assertEquals(LoginActivity.class.getName(), gate.getComponent().getClassName());
        assertTrue(gate.hasExtra(LoginInterceptor.INVOKER));
        assertEquals(my.getString(R.string.login_regain), Screens.toast());
    }
}
