/*
 * Resets a password with a phone code and then logs in with the new password. The reset link on
 * the login screen opens RegisterActivity in its forgot-password mode, and the code request leads
 * to PasswordActivity. Submitting the code and the new password returns to a new LoginActivity,
 * whose form is then filled in to reach MainActivity.
 */
package com.gartara.jhome.activity.user;

import static com.gartara.jhome.activity.user.Screens.click;
import static com.gartara.jhome.activity.user.Screens.next;
import static com.gartara.jhome.activity.user.Screens.root;
import static com.gartara.jhome.activity.user.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.gartara.jhome.R;
import com.gartara.jhome.TestEnv;
import com.gartara.jhome.activity.MainActivity;
import com.gartara.jhome.databinding.ActivityLoginNewBinding;
import com.gartara.jhome.databinding.ActivityPasswordBinding;
import com.gartara.jhome.databinding.ActivityRegisterBinding;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: reset a forgotten password with a phone code, then log in with the new one. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {
    /**
     * This user is added to the cloud with password old123 before the reset.
     */
    private static final String PHONE = "13800000010";

    @After
    public void closeScreens() {
        Screens.close();
    }

    @Test
    public void resetByPhoneThenLogIn() {
        Screens.reset();
        TestEnv.cloud.addUser(PHONE, "old123");
        LoginActivity login = Screens.loginFromMyPage();
        click(ActivityLoginNewBinding.bind(root(login)).tvResetPwd);

        RegisterActivity forgot = next(login, RegisterActivity.class);
        ActivityRegisterBinding ui = ActivityRegisterBinding.bind(root(forgot));
        assertEquals(forgot.getString(R.string.forgot_password), ui.tvName.getText().toString());
        // In forgot-password mode the title reads forgot_password and the user-tip row is gone.
        assertEquals(View.GONE, ui.llUserTip.getVisibility());
        ui.etAccount.setText(PHONE);
        click(ui.btnGetCode);

        PasswordActivity password = next(forgot, PasswordActivity.class);
        // The code is read from the cloud right after the password screen opens, and it is typed
        // in with RegisterActivityTest's helper.
        String code = TestEnv.cloud.issuedCode(PHONE);
        ActivityPasswordBinding page = ActivityPasswordBinding.bind(root(password));
        RegisterActivityTest.typeCode(page, code);
        page.etPassword.setText("new123");
        click(page.btnRegister);

        LoginActivity again = next(password, LoginActivity.class);
        assertEquals(password.getString(R.string.forget_success), toast());
        String body = TestEnv.cloud.lastBody("/authserver/auth/updatepass");
        // The update body must contain the phone number directly followed by "[]XJ", and also the
        // code; the body itself is the failure message, so a mismatch shows what was sent.
        assertTrue(body, body.contains(PHONE + "[]XJ") && body.contains(code));

        ActivityLoginNewBinding form = ActivityLoginNewBinding.bind(root(again));
        form.etAccount.setText(PHONE);
        form.etPassword.setText("new123");
        form.checkbox.setChecked(true);
        click(form.btnLogin);
        // Reaching MainActivity shows that the cloud accepts new123 for this phone after the
        // reset.
        next(again, MainActivity.class);
    }
}
