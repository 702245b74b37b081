package com.gartara.jhome.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.gartara.jhome.DeviceEnv;
import com.gartara.jhome.R;
import com.gartara.jhome.TestEnv;
import com.gartara.jhome.activity.MainActivity;
import com.gartara.jhome.fragment.AutoFragment;
import com.gartara.jhome.fragment.SceneFragment;
import com.gartara.jhome.fragment.TestFragment;
import com.gartara.jhome.utils.ViewUtil;
import com.gartara.jhome.stub.WifiDevice;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;

/** What the scene and automation tests do as a user: open the Smart page, tap, follow the started screens. */
final class Screens {
    static final String ACCOUNT = DeviceEnv.ACCOUNT;
    /** The home screen smartPage opened. */
    static ActivityController<MainActivity> main;
    /** The stand-in of the user's plug, connected to the MQTT broker. */
    static WifiDevice plug;
    /** Cloud id of the plug's "switch" attribute as an action. */
    static int switchAttrId;
    static final String ICON = "http://127.0.0.1:9/plug.png";

    private Screens() {}

    /** DeviceEnv's user and plug (pk1/plug1), whose "switch" and "brightness" can be actions and states. */
    static void userWithPlug() throws Exception {
        plug = DeviceEnv.loggedInWithPlugs(false);
        DeviceEnv.cloudDevice("plug1").addProperty("productIcon", ICON); // the automation cards show product icons by URL
        ReflectionHelpers.setStaticField(ViewUtil.class, "lastClickTime", 0L);
        SceneFragment.sceneList = new ArrayList<>();
        AutoFragment.autoList = new ArrayList<>();
        for (int type = 1; type <= 2; type++) {
            switchAttrId = TestEnv.cloud.addSceneAttr("pk1", type, json("{attributeKey:'switch',attributeName:'switch',autoName:'Turn on',dataType:1,attributeValue:'{\"1\":\"on\"}'}")).get("id").getAsInt();
            TestEnv.cloud.addSceneAttr("pk1", type, json("{attributeKey:'brightness',attributeName:'brightness',autoName:'Brightness',dataType:2,"
                    + "attributeValue:'{\"dataRangeMin\":0,\"dataRangeMax\":100,\"initialValue\":50,\"step\":10,\"unit\":\"%\",\"roller\":1}'}"));
        }
    }

    /** A scene or automation kept in the cloud for the user, with one "switch" action on plug1. */
    static JsonObject seed(int id, int sceneType, String name) {
        JsonObject s = json("{sceneType:" + sceneType + ",sceneName:'" + name + "',sceneIcon:'2',autoSwitch:1,sort:0,"
                + "actionList:[{productKey:'pk1',deviceUuid:'plug1',productName:'Smart plug',productIcon:'" + ICON + "',status:1,actionType:2,attributeKey:'switch',sceneAttributeId:" + switchAttrId + ","
                + "autoName:'Turn on',dataType:1,expectValue:'1',actionJson:'{\"1\":\"on\"}'}],triggerList:[],conditionList:[]}");
        s.addProperty("id", id);
        TestEnv.cloud.scenes(ACCOUNT).add(s);
        return s;
    }

    static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    /** The program from its home screen, on the Smart page (tab 0 scenes, 1 automations). */
    static TestFragment smartPage(int tab) {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        ((BottomNavigationView) main.get().findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.item_scene);
        idle();
        TestFragment page = null;
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof TestFragment) page = (TestFragment) f;
        }
        assertNotNull(page);
        ((ViewPager) page.requireView().findViewById(R.id.vp)).setCurrentItem(tab);
        idle();
        return page;
    }

    /** The view of the page's tab (SceneFragment or AutoFragment). */
    static View tab(TestFragment page, Class<? extends Fragment> kind) {
        for (Fragment f : page.getChildFragmentManager().getFragments()) {
            if (kind.isInstance(f)) return f.requireView();
        }
        throw new AssertionError(kind + " not shown");
    }

    /** Pulls the tab's list down to refresh it. */
    static void pullToRefresh(View tab) {
        ((SmartRefreshLayout) tab.findViewById(R.id.refreshLayout)).autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The text of the view with viewId in the list's row at position, once the list shows it. */
    static String rowText(RecyclerView list, int position, int viewId) {
        TestEnv.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId)).getText().toString();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View v) {
        v.performClick();
        idle();
    }

    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** Taps the row (or the child view with childId, 0 for the row) at position once the list shows it. */
    static void tapRow(RecyclerView list, int position, int childId) {
        TestEnv.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        click(childId == 0 ? row : row.findViewById(childId));
    }

    /** The screen the activity started next, created as the system creates it (a new instance, also for CLEAR_TOP). */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from, intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(expected, intent).setup().get();
        idle();
        return screen;
    }

    /** Types into the open MessageDialog's input (when text is not null) and confirms it. */
    static void confirmDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (text != null) {
            ((EditText) dialog.findViewById(R.id.et_dialog_message_input)).setText(text);
        }
        click(dialog.findViewById(R.id.tv_dialog_message_confirm));
    }
}
