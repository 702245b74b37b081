/*
 * Checks that deleting the account from the account-safety screen ends the session. After logging
 * in, the test goes from the "my" page to the profile and then to account safety, taps delete and
 * confirms the dialog. It then expects a LoginActivity start with FLAG_ACTIVITY_CLEAR_TASK, an
 * empty stored token and no such user left in TestEnv.cloud.
 */
package com.gartara.jhome.activity.user;

import static com.gartara.jhome.activity.user.Screens.click;
import static com.gartara.jhome.activity.user.Screens.next;
import static com.gartara.jhome.activity.user.Screens.root;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cc.lormerel.lib.http.utils.SharedPrefUtils;

import com.gartara.jhome.TestEnv;
import com.gartara.jhome.databinding.ActivityAccountSafeBinding;
import com.gartara.jhome.databinding.ActivityUserDataBinding;
import com.gartara.jhome.databinding.FragmentSettingBinding;
import com.gartara.jhome.fragment.MyFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job: account safety: deleting the account logs the user out and back to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountSafeActivityTest {
    @After
    public void closeScreens() {
        Screens.close();
    }

    @Test
    public void deletingTheAccountLogsOut() {
        Screens.reset();
        TestEnv.login("ann@mail.example", "secret1");
        MyFragment my = Screens.myPage();
        FragmentSettingBinding page = FragmentSettingBinding.bind(my.getView());
        // The "my" page shows the nickname asynchronously, so the test waits for it before tapping
        // the profile row and knows the page has picked up the login.
        TestEnv.await(() -> "ann@mail.example".contentEquals(page.tvNickName.getText()));
        click(page.clRoot);
        UserDataActivity profile = next(my.getActivity(), UserDataActivity.class);
        click(ActivityUserDataBinding.bind(root(profile)).llAccountSafe);

        AccountSafeActivity safe = next(profile, AccountSafeActivity.class);
        click(ActivityAccountSafeBinding.bind(root(safe)).llDeleteAccount);
        Screens.confirm();
        Intent[] started = new Intent[1];
        // The intent is read from the application's shadow, not the safety screen's. The
        // one-element array lets the lambda hand out the intent it found, because a lambda cannot
        // assign a local variable.
        TestEnv.await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), started[0].getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK discards the existing task, so Back cannot return to the
        // logged-in screens.
        assertTrue((started[0].getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("", SharedPrefUtils.getToken());
        // The user's record must be gone from the cloud as well, not only from the phone.
        assertNull(TestEnv.cloud.user("ann@mail.example"));
    }
}
