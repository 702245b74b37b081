// The run command of the program, not a test: its name matches none of Surefire's test patterns, so `mvn verify`
// skips it; `mvn -B -ntp test -Dtest=AppRun -Dsurefire.failIfNoSpecifiedTests=false` runs it. It does the host's
// part and no more: starts the stand-ins (cloud, MQTT broker), points the app's HTTP_HOST and EMQ_HOST settings at
// them, launches the manifest's launcher activity with the real Application under Robolectric, taps "Agree" on the
// agreement as a user would, and prints what each screen shows.
package com.gartara.jhome.stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cc.lormerel.lib.http.utils.SharedPrefUtils;

import com.gartara.jhome.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppRun {

    @Test
    public void run() throws Exception {
        CloudServer cloud = new CloudServer().start();
        MqttBroker broker = MqttBroker.start();
        cloud.connectBroker(broker);
        Application app = RuntimeEnvironment.getApplication();
        MqttBroker.bindMqttService(app);
        SharedPrefUtils.putString("HTTP_HOST", cloud.url());
        SharedPrefUtils.putString("UPLOAD_HOST", cloud.url());
        SharedPrefUtils.putString("EMQ_HOST", broker.uri);
        System.out.println("Cloud stand-in at " + cloud.url() + ", MQTT broker stand-in at " + broker.uri);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity launcher = start(launch);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            print("Dialog over " + launcher.getClass().getSimpleName(), dialog.getWindow().getDecorView());
            TextView agree = dialog.findViewById(R.id.tv_dialog_message_confirm);
            System.out.println("-> tapping \"" + agree.getText() + "\"");
            agree.performClick();
        }
        // the launcher moves on after its 2 s pause
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(launcher).getNextStartedActivity();
        if (next == null) {
            System.out.println("The launcher opened no other screen.");
            return;
        }
        Activity home = start(next);
        BottomNavigationView nav = findNav(home.getWindow().getDecorView());
        if (nav == null) {
            return;
        }
        Menu menu = nav.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("-> tapping \"" + menu.getItem(i).getTitle() + "\"");
            nav.findViewById(menu.getItem(i).getItemId()).performClick();
            settle();
            for (Fragment page : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
                if (page.isResumed() && page.getView() != null) {
                    print("Page " + (i + 1) + " of " + home.getClass().getSimpleName() + ": "
                            + page.getClass().getSimpleName(), page.getView());
                }
            }
        }
    }

    private static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        print("Screen " + type.getSimpleName(), activity.getWindow().getDecorView());
        return activity;
    }

    /** Lets the main looper run while the stand-ins answer (they answer on other threads). */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static BottomNavigationView findNav(View view) {
        if (view instanceof BottomNavigationView) {
            return (BottomNavigationView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                BottomNavigationView found = findNav(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void print(String title, View root) {
        System.out.println("== " + title + " ==");
        printTexts(root, "  ");
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) {
            System.out.println("  (toast) " + toast);
            ShadowToast.reset();
        }
    }

    private static void printTexts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 || !(view instanceof EditText) ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println(indent + view.getClass().getSimpleName() + ": " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
