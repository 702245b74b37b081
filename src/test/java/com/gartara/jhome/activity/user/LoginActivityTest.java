/*
 * Tests the login screen as reached from the "my" page's login button. The @Before method runs
 * Screens.reset and loginFromMyPage and binds the screen's views into ui. The fill helper types an
 * account and a password, sets the agreement box and taps login. The tests then check the stored
 * session values, the latest toast, the requests TestEnv.cloud recorded and the activities
 * started. The area-picker test also reaches the region setting and checks the hosts it stores.
 */
package com.gartara.jhome.activity.user;

import static com.gartara.jhome.activity.user.Screens.click;
import static com.gartara.jhome.activity.user.Screens.next;
import static com.gartara.jhome.activity.user.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import cc.lormerel.lib.http.utils.SharedPrefUtils;

import com.contrarywind.view.WheelView;
import com.gartara.jhome.MyApplication;
import com.gartara.jhome.R;
import com.gartara.jhome.TestEnv;
import com.gartara.jhome.activity.MainActivity;
import com.gartara.jhome.activity.web.UrlToWebActivity;
import com.gartara.jhome.databinding.ActivityLoginNewBinding;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job: log in, from the "my" page's login button, and the login screen's own rules. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Both fields are rebuilt before every test, so no screen state carries from one test to the
     * next.
     */
    private LoginActivity login;
    private ActivityLoginNewBinding ui;

    @After
    public void closeScreens() {
        Screens.close();
    }

    @Before
    public void openLoginFromTheMyPage() {
        Screens.reset();
        login = Screens.loginFromMyPage();
        ui = ActivityLoginNewBinding.bind(Screens.root(login));
    }

    /**
     * All three inputs are set before the tap, so each test states whether the agreement is
     * ticked.
     */
    private void fill(String account, String password, boolean agree) {
        ui.etAccount.setText(account);
        ui.etPassword.setText(password);
        ui.checkbox.setChecked(agree);
        click(ui.btnLogin);
    }

    @Test
    public void loginStoresTheSessionAndOpensMain() {
        JsonObject user = TestEnv.cloud.addUser("ann@mail.example", "secret1");
        // The test later expects the stored username to be this nick.
        user.addProperty("nick", "Ann");
        fill("ann@mail.example", "secret1", true);
        next(login, MainActivity.class);
        // Each stored session value must equal the value in the same cloud user record.
        assertEquals(user.get("userUuid").getAsString(), SharedPrefUtils.getUserUuid());
        assertEquals(user.get("userSecret").getAsString(), SharedPrefUtils.getUserSecret());
        assertEquals(user.get("userKey").getAsString(), SharedPrefUtils.getUserKey());
        assertEquals("Ann", SharedPrefUtils.getString("username"));
        assertEquals(login.getString(R.string.login_sucess), toast());
    }

    @Test
    public void untickedAgreementIsRefusedAndItsLinksOpenThePages() {
        TestEnv.cloud.addUser("ann@mail.example", "secret1");
        fill("ann@mail.example", "secret1", false);
        assertEquals(login.getString(R.string.agreement_tip), toast());
        // No recorded body for the login path means the unticked agreement stops the login before
        // any request is sent.
        assertNull(TestEnv.cloud.lastBody("/authserver/auth/login"));
        click(ui.tvUserAgreement);
        // The user-agreement link is checked only through the "title" extra on the intent it
        // started; that screen is not opened.
        assertEquals(R.string.user_agreement, shadowOf(login).getNextStartedActivity().getIntExtra("title", 0));
        click(ui.tvPrivacyPolicy);
        UrlToWebActivity page = next(login, UrlToWebActivity.class);
        assertEquals(page.getString(R.string.privacy_policy), ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void wrongPasswordShowsTheServersRefusal() {
        TestEnv.cloud.addUser("ann@mail.example", "secret1");
        // The next login call fails with code 1004. The screen must show the error_1004 string,
        // which is awaited as a toast because the reply arrives asynchronously.
        TestEnv.cloud.failNext("/authserver/auth/login", 1004, "wrong password");
        fill("ann@mail.example", "wrong1", true);
        TestEnv.await(() -> login.getString(R.string.error_1004).equals(toast()));
        assertEquals("", SharedPrefUtils.getToken());
        // After the refusal, no token is stored and no screen is started.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void areaPickerStoresTheRegionsHostsAndTheUsRegionNeedsAnEmail() {
        // The title name is tapped five times before the area row is tapped; this sequence is what
        // leads to the picker in this test.
        for (int i = 0; i < 5; i++) {
            click(ui.tvName);
        }
        click(ui.llAreaSetting);
        Dialog picker = ShadowDialog.getLatestDialog();
        WheelView wheel = findWheel(picker.getWindow().getDecorView());
        // The picker lists three regions and index 2 reads "Test". Index 1 is chosen, and the
        // asserts after submit tie it to area_us and to element 1 of MyApplication's host arrays.
        assertEquals(3, wheel.getAdapter().getItemsCount());
        assertEquals("Test", wheel.getAdapter().getItem(2));
        wheel.setCurrentItem(1);
        // The picker's submit button is found by its view tag rather than by an id.
        click(picker.getWindow().getDecorView().findViewWithTag("submit"));
        assertEquals(login.getString(R.string.area_us), ui.tvArea.getText().toString());
        assertEquals(MyApplication.httpHost[1], SharedPrefUtils.getString("HTTP_HOST"));
        assertEquals(MyApplication.emqHost[1], SharedPrefUtils.getString("EMQ_HOST"));
        // With the US region chosen, an account made only of digits is refused with email_err, and
        // no token is stored.
        fill("13800000000", "secret1", true);
        assertEquals(login.getString(R.string.email_err), toast());
        assertEquals("", SharedPrefUtils.getToken());
    }

    /**
     * Depth-first search of the view tree that returns the first WheelView found, or null when
     * there is none, so the picker is found without knowing its layout ids.
     */
    private static WheelView findWheel(android.view.View view) {
        if (view instanceof WheelView) return (WheelView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WheelView found = findWheel(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
