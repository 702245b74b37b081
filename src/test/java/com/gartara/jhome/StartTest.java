/*
 * Follows the app's start. SplashActivity shows the agreement dialog on a first launch, stores the
 * consent on confirm and starts MainActivity two seconds later; a stored consent skips the dialog.
 * Declining shows a tip whose buttons lead back to the agreement or quit. The first test then
 * walks MainActivity's bottom navigation through its three pages and waits until each page's
 * request has reached the cloud. Dialogs are followed by clicking a button and taking the latest
 * dialog, since a step may replace the one showing.
 */
package com.gartara.jhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cc.lormerel.lib.http.utils.SharedPrefUtils;

import com.gartara.jhome.activity.MainActivity;
import com.gartara.jhome.activity.SplashActivity;
import com.gartara.jhome.activity.web.UrlToWebActivity;
import com.gartara.jhome.fragment.DeviceFragment;
import com.gartara.jhome.fragment.MyFragment;
import com.gartara.jhome.fragment.TestFragment;
import com.gartara.jhome.stub.MqttBroker;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The start: the agreement on the first launch, then the home screen's three pages. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        // Starts each test from TestEnv's reset state; laterLaunchSkipsTheAgreement stores the
        // consent itself.
        TestEnv.reset();
    }

    /**
     * Runs only tasks already due on the main looper; unlike idleFor it does not move the clock,
     * so delayed starts stay pending.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks a view in the dialog, lets the resulting tasks run and returns whichever dialog is
     * latest, which may be a new one.
     */
    private static Dialog click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void firstLaunchAgreesThenOpensTheThreePages() throws Exception {
        // the device page of a logged-in user connects to the MQTT broker
        MqttBroker broker = MqttBroker.start();
        // Binds Paho's service by hand, as Android would, before the device page connects.
        MqttBroker.bindMqttService(RuntimeEnvironment.getApplication());
        SharedPrefUtils.putString("EMQ_HOST", broker.uri);
        TestEnv.login("start@example.com", "secret1");
        // setup takes the splash screen through create, start and resume, which shows the
        // agreement.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        TextView message = agreement.findViewById(R.id.tv_dialog_message_message);
        // the policy link opens the web page screen
        ClickableSpan[] links = ((Spanned) message.getText()).getSpans(0, message.length(), ClickableSpan.class);
        // The message holds two clickable links; only the first is followed.
        assertEquals(2, links.length);
        links[0].onClick(message);
        assertEquals(UrlToWebActivity.class.getName(),
                shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());

        click(agreement, R.id.tv_dialog_message_confirm);
        assertEquals("true", SharedPrefUtils.getString("agreement"));
        // Consent does not start the next screen at once; MainActivity comes only after the clock
        // moves two seconds.
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash screen finishes itself after handing over.
        assertTrue(splash.get().isFinishing());

        // Reuses the started intent, so MainActivity gets exactly what the splash screen sent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        BottomNavigationView nav = main.findViewById(R.id.bottom_nav);
        ViewPager pager = main.findViewById(R.id.main_viewpage);
        int[] items = {R.id.item_device, R.id.item_scene, R.id.item_my};
        Class<?>[] pages = {DeviceFragment.class, TestFragment.class, MyFragment.class};
        for (int i = 0; i < items.length; i++) {
            // Selecting a tab must move the pager to the same index.
            nav.setSelectedItemId(items[i]);
            idle();
            assertEquals(i, pager.getCurrentItem());
            // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so
            // this finds the page at position i.
            Fragment page = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.main_viewpage + ":" + i);
            assertNotNull(page);
            assertEquals(pages[i], page.getClass());
            // The page under the selected tab must have reached the resumed state.
            assertTrue(page.isResumed());
        }
        // each list page asked the cloud, and the empty lists show their empty state
        TestEnv.await(() -> TestEnv.cloud.lastAuthorization("/appapi/iot/userdevice") != null
                && TestEnv.cloud.lastAuthorization("/scene/api/scene") != null
                && TestEnv.cloud.lastAuthorization("/authserver/users/info") != null);
        // The first fragment in the manager's list must show its empty layout, as this account
        // owns no devices.
        TestEnv.await(() -> main.getSupportFragmentManager().getFragments().get(0).requireView()
                .findViewById(R.id.no_data_linear).getVisibility() == View.VISIBLE);
    }

    @Test
    public void laterLaunchSkipsTheAgreement() {
        SharedPrefUtils.putString("agreement", "true");
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // With the consent stored, no dialog is shown at all.
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void decliningShowsTheTipAndQuitCloses() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Declining replaces the agreement with the tip, whose message is the use_tip string.
        Dialog tip = click(ShadowDialog.getLatestDialog(), R.id.tv_dialog_message_cancel);
        assertEquals(splash.get().getString(R.string.use_tip),
                ((TextView) tip.findViewById(R.id.tv_dialog_message_message)).getText().toString());
        // "Got it" goes back to the agreement; declining again and quitting closes the app
        Dialog again = click(tip, R.id.tv_dialog_message_confirm);
        assertEquals(splash.get().getString(R.string.agree_title),
                ((TextView) again.findViewById(R.id.tv_dialog_message_title)).getText().toString());
        // The inner click declines the agreement again and returns the tip; the outer click is the
        // tip's quit, which finishes the splash screen.
        click(click(again, R.id.tv_dialog_message_cancel), R.id.tv_dialog_message_cancel);
        assertTrue(splash.get().isFinishing());
        // Quitting stores no consent and starts no other screen.
        assertEquals("", SharedPrefUtils.getString("agreement"));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
