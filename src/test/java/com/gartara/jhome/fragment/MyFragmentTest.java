/*
 * Logs in a developer account, waits for the "my" page to show its H5 test panel, flips the test
 * switch and edits the test URL through the input dialog. The new URL must then appear in three
 * places: the page's text, the static Constant field and shared preferences under "h5testurl".
 */
package com.gartara.jhome.fragment;

import static com.gartara.jhome.activity.user.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import cc.lormerel.lib.http.utils.SharedPrefUtils;

import com.gartara.jhome.R;
import com.gartara.jhome.TestEnv;
import com.gartara.jhome.activity.user.Screens;
import com.gartara.jhome.common.Constant;
import com.gartara.jhome.databinding.FragmentSettingBinding;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job: the developer panel of the "my" page, shown to a developer account (develop > 1). */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {
    @After
    public void closeScreens() {
        Screens.close();
    }

    @Test
    public void developerAccountSwitchesH5TestModeAndSetsItsUrl() {
        Screens.reset();
        TestEnv.login("dev@mail.example", "secret1");
        // A develop value of 2 is above the threshold of 1 that the panel needs; it is set on the
        // cloud record before the page loads the user.
        TestEnv.cloud.user("dev@mail.example").addProperty("develop", 2);
        FragmentSettingBinding page = FragmentSettingBinding.bind(Screens.myPage().getView());
        // The panel becomes visible only after the user data arrives, so the test waits for it.
        TestEnv.await(() -> page.testH5.getVisibility() == View.VISIBLE);
        assertEquals(Constant.H5_test_url, page.testIp.getText().toString());

        click(page.switchTest);
        // The switch sets a static flag, so its state outlives this page.
        assertTrue(Constant.is_develop);
        click(page.testLinear);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_dialog_message_input)).setText("http://127.0.0.1:1/h5.zip");
        Screens.confirm();
        assertEquals("http://127.0.0.1:1/h5.zip", page.testIp.getText().toString());
        assertEquals("http://127.0.0.1:1/h5.zip", Constant.H5_test_url);
        assertEquals("http://127.0.0.1:1/h5.zip", SharedPrefUtils.getString("h5testurl"));
    }
}
