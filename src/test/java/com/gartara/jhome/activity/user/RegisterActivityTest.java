/*
 * Tests registration by e-mail. The @Before method opens RegisterActivity from the login screen
 * and fills in the address and the agreement. Requesting a code moves on to PasswordActivity,
 * where the code issued by TestEnv.cloud is typed in with a password. The second test covers the
 * resend gate, which depends on a stored timestamp for each address, counted in seconds, and on
 * the main looper's clock. typeCode is shared with ResetPasswordTest.
 */
package com.gartara.jhome.activity.user;

import static com.gartara.jhome.activity.user.Screens.click;
import static com.gartara.jhome.activity.user.Screens.next;
import static com.gartara.jhome.activity.user.Screens.root;
import static com.gartara.jhome.activity.user.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import cc.lormerel.lib.http.utils.SharedPrefUtils;

import com.gartara.jhome.R;
import com.gartara.jhome.TestEnv;
import com.gartara.jhome.databinding.ActivityLoginNewBinding;
import com.gartara.jhome.databinding.ActivityPasswordBinding;
import com.gartara.jhome.databinding.ActivityRegisterBinding;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: register with an e-mail address and a verification code; the 60 s resend gate. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    /**
     * Every test here uses this address, and the gate's preference key is built from it.
     */
    private static final String MAIL = "bob@mail.example";
    private RegisterActivity register;
    private ActivityRegisterBinding ui;

    @After
    public void closeScreens() {
        Screens.close();
    }

    @Before
    public void openRegisterFromLogin() {
        Screens.reset();
        LoginActivity login = Screens.loginFromMyPage();
        click(ActivityLoginNewBinding.bind(root(login)).tvRegister);
        register = next(login, RegisterActivity.class);
        ui = ActivityRegisterBinding.bind(root(register));
        ui.etAccount.setText(MAIL);
        ui.checkbox.setChecked(true);
    }

    /**
     * The code field's second child is the text field, so setting its text is how the test types
     * the code.
     */
    static void typeCode(ActivityPasswordBinding page, String code) {
        ((EditText) ((ViewGroup) page.verifyCode).getChildAt(1)).setText(code);
    }

    @Test
    public void registerByEmailThenBackToLogin() {
        click(ui.btnGetCode);
        PasswordActivity password = next(register, PasswordActivity.class);
        // The success toast is checked only after the password screen has been created.
        assertEquals(register.getString(R.string.code_success), toast());
        ActivityPasswordBinding page = ActivityPasswordBinding.bind(root(password));
        typeCode(page, TestEnv.cloud.issuedCode(MAIL));
        page.etPassword.setText("secret2");
        click(page.btnRegister);
        // A successful registration returns to the login screen, and the cloud then holds the new
        // user.
        next(password, LoginActivity.class);
        assertNotNull(TestEnv.cloud.user(MAIL));
        assertEquals(password.getString(R.string.register_success), toast());
    }

    @Test
    public void aCodeIsNotAskedForAgainWithin60Seconds() {
        click(ui.btnGetCode);
        PasswordActivity password = next(register, PasswordActivity.class);
        String code = TestEnv.cloud.issuedCode(MAIL);
        ActivityPasswordBinding page = ActivityPasswordBinding.bind(root(password));
        // Right after a code is sent, the resend link is not clickable.
        assertFalse(page.tvPostCode.isClickable());

        // 5 s later (the gate counts whole seconds of the wall clock since the code was sent)
        SharedPrefUtils.putString(MAIL + "time", String.valueOf(System.currentTimeMillis() / 1000 - 5));
        // The looper clock is moved on as well, so the page's countdown sees the same 5 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        click(ui.btnGetCode);
        next(register, PasswordActivity.class);
        // Within 60 s a second tap sends no new request, so the cloud still holds the first code.
        assertEquals(code, TestEnv.cloud.issuedCode(MAIL));

        // Another 60 s on the looper brings the total to 65 s, past the gate, so the link must be
        // clickable again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(page.tvPostCode.isClickable());
        click(page.tvPostCode);
        // The resend reaches the cloud asynchronously, and the wait ends once a different code has
        // been issued.
        TestEnv.await(() -> !code.equals(TestEnv.cloud.issuedCode(MAIL)));
        assertNotEquals(code, TestEnv.cloud.issuedCode(MAIL));
    }
}
