package com.gartara.jhome.activity.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import cc.lormerel.lib.http.utils.SharedPrefUtils;

import com.gartara.jhome.DeviceEnv;
import com.gartara.jhome.R;
import com.gartara.jhome.TestEnv;
import com.gartara.jhome.activity.MainActivity;
import com.gartara.jhome.databinding.FragmentSettingBinding;
import com.gartara.jhome.fragment.MyFragment;
import com.gartara.jhome.stub.MqttBroker;
import com.gartara.jhome.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** What the account tests do as a user: start the program at its main screen, tap, follow the screens. */
public final class Screens {
    /** Screens opened by the test; closed afterwards, so that none keeps observing the app's shared LiveData. */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private Screens() {}

    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    public static void close() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        opened.clear();
    }

    /**
     * A fresh cloud and app state, the MQTT broker stand-in that the device page connects to once logged in, the
     * agreement already accepted, and no click debounce left from an earlier test.
     */
    public static void reset() {
        DeviceEnv.freshProcess();
        try {
            SharedPrefUtils.putString("EMQ_HOST", MqttBroker.start().uri);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        MqttBroker.bindMqttService(RuntimeEnvironment.getApplication());
        SharedPrefUtils.putString("agreement", "true");
        ReflectionHelpers.setStaticField(ViewUtil.class, "lastClickTime", 0L);
    }

    /** MainActivity with its "my" page shown. */
    public static MyFragment myPage() {
        MainActivity main = open(MainActivity.class, null);
        click(main.findViewById(R.id.item_my));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) return (MyFragment) f;
        }
        throw new AssertionError("no MyFragment");
    }

    /** The activity's layout root, for its binding's bind(). */
    public static View root(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** The "my" page's login button, as a logged-out user taps it. */
    public static LoginActivity loginFromMyPage() {
        MyFragment my = myPage();
        click(FragmentSettingBinding.bind(my.getView()).btnGoLogin);
        return next(my.getActivity(), LoginActivity.class);
    }

    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity that `from` started last (it must be of class cls), created and shown. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = awaitStarted(from);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return open(cls, intent);
    }

    /** Waits until `from` starts an activity, and returns its intent. */
    public static Intent awaitStarted(Activity from) {
        Intent[] started = new Intent[1];
        TestEnv.await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Taps the confirm button of the dialog on top (MessageDialog). */
    public static Dialog confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.tv_dialog_message_confirm));
        return dialog;
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
