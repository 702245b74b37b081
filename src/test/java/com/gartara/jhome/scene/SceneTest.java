/*
 * Covers scenes (sceneType 0) on tab 0 of the Smart page against the test cloud. It checks listing
 * with an empty state, running a scene so the plug receives its value, adding with an icon and an
 * action, refusing an empty name, editing actions through the attribute wheel, deleting, and the
 * limits on scenes and actions. Each test seeds or saves cloud records and reads back
 * TestEnv.cloud.scenes(ACCOUNT). Screens helpers tap rows and buttons and build each started
 * screen with next.
 */
package com.gartara.jhome.scene;

import static com.gartara.jhome.scene.Screens.ACCOUNT;
import static com.gartara.jhome.scene.Screens.click;
import static com.gartara.jhome.scene.Screens.confirmDialog;
import static com.gartara.jhome.scene.Screens.next;
import static com.gartara.jhome.scene.Screens.rowText;
import static com.gartara.jhome.scene.Screens.seed;
import static com.gartara.jhome.scene.Screens.smartPage;
import static com.gartara.jhome.scene.Screens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartara.jhome.R;
import com.gartara.jhome.TestEnv;
import com.gartara.jhome.activity.scene.DeviceAttrActivity;
import com.gartara.jhome.activity.scene.SceneAddActivity;
import com.gartara.jhome.activity.scene.SceneDeviceActivity;
import com.gartara.jhome.activity.scene.SceneIconActivity;
import com.gartara.jhome.fragment.SceneFragment;
import com.gartara.jhome.fragment.TestFragment;
import com.gartara.jhome.widget.WheelView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The scene list, running, adding, editing and deleting a scene, through the Smart page. */
@RunWith(RobolectricTestRunner.class)
public class SceneTest {

    @Before
    public void setUp() throws Exception {
        Screens.userWithPlug();
    }

    /**
     * The RecyclerView of the scene tab on the given Smart page.
     */
    private static RecyclerView list(TestFragment page) {
        return Screens.tab(page, SceneFragment.class).findViewById(R.id.rv_scene_list);
    }

    @Test
    public void listShowsTheEmptyStateThenTheScenesOnReturnAndOnPull() {
        TestFragment page = smartPage(0);
        View tab = Screens.tab(page, SceneFragment.class);
        RecyclerView list = tab.findViewById(R.id.rv_scene_list);
        // No scene exists yet, so the tab shows its no-data view once loading ends.
        TestEnv.await(() -> tab.findViewById(R.id.no_data_linear).getVisibility() == View.VISIBLE);
        seed(9001, 0, "Evening");
        // Pausing and resuming the home screen makes the tab load again and pick up the newly
        // seeded scene.
        Screens.main.pause().resume();
        assertEquals("Evening", rowText(list, 0, R.id.tvSceneName));
        seed(9002, 0, "Morning");
        seed(9003, 1, "An automation");
        // Neither new record appears until the pull refresh, which also shows that the list
        // ignores the sceneType 1 automation.
        Screens.pullToRefresh(tab);
        assertEquals("Morning", rowText(list, 1, R.id.tvSceneName));
        assertEquals(2, list.getAdapter().getItemCount());
        // The card's action text joins "Smart plug" and "Turn on" with an underscore.
        assertEquals("Smart plug_Turn on", rowText(list, 1, R.id.tvAutoName));
    }

    @Test
    public void runningASceneSetsItsDeviceOverMqtt() throws Exception {
        // Cleared so that a "switch" value can only come from running the scene.
        Screens.plug.attributes.clear();
        seed(9001, 0, "Evening");
        TestFragment page = smartPage(0);
        tapRow(list(page), 0, R.id.ivOpen);
        ImageView run = list(page).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivOpen);
        // Checks the run button's drawable is a bitmap that is wider than it is tall.
        assertTrue("the run button shows its word, an image wider than tall", run.getDrawable() instanceof BitmapDrawable
                && run.getDrawable().getIntrinsicWidth() > run.getDrawable().getIntrinsicHeight());
        TestEnv.await(() -> "Scene run".equals(ShadowToast.getTextOfLatestToast()));
        // The plug receives the action's expectValue "1" for "switch".
        TestEnv.await(() -> "1".equals(Screens.plug.attributes.get("switch")));
    }

    @Test
    public void addingASceneWithAnIconAndAnActionSavesIt() {
        TestFragment page = smartPage(0);
        click(page.requireView().findViewById(R.id.iv_add));
        SceneAddActivity add = next(page.requireActivity(), SceneAddActivity.class);
        click(add, R.id.ll_scene_icon);
        SceneIconActivity icons = next(add, SceneIconActivity.class);
        GridView grid = icons.findViewById(R.id.gv_icon);
        // Grid position 3 becomes the saved sceneIcon "3".
        grid.performItemClick(null, 3, 3);
        click(icons, R.id.right_text);
        // The icon screen's result is handed back with the intent that started it, as the system
        // would do on finish.
        shadowOf(add).receiveResult(icons.getIntent(), shadowOf(icons).getResultCode(), shadowOf(icons).getResultIntent());
        click(add, R.id.iv_add);
        SceneDeviceActivity devices = next(add, SceneDeviceActivity.class);
        tapRow(devices.findViewById(R.id.rv_device_list), 0, 0);
        DeviceAttrActivity attrs = next(devices, DeviceAttrActivity.class);
        // Row 0 of the attribute list is "switch", the first attribute added for the plug.
        tapRow(attrs.findViewById(R.id.rv_attr_list), 0, 0);
        add = next(attrs, SceneAddActivity.class);
        // One action row after picking means the editor now holds exactly that action.
        assertEquals(1, ((RecyclerView) add.findViewById(R.id.rv_action_list)).getAdapter().getItemCount());
        click(add, R.id.right_text);
        // A new scene asks for its name, which is typed here before confirming.
        confirmDialog("Evening");
        TestEnv.await(() -> TestEnv.cloud.scenes(ACCOUNT).size() == 1);
        JsonObject saved = TestEnv.cloud.scenes(ACCOUNT).get(0);
        assertEquals("Evening", saved.get("sceneName").getAsString());
        assertEquals(0, saved.get("sceneType").getAsInt());
        assertEquals("3", saved.get("sceneIcon").getAsString());
        assertEquals("switch", saved.getAsJsonArray("actionList").get(0).getAsJsonObject().get("attributeKey").getAsString());
    }

    @Test
    public void anEmptyNameIsRefusedAndOfferedToSaveAgain() {
        TestFragment page = smartPage(0);
        click(page.requireView().findViewById(R.id.iv_add));
        SceneAddActivity add = next(page.requireActivity(), SceneAddActivity.class);
        click(add, R.id.iv_add);
        SceneDeviceActivity devices = next(add, SceneDeviceActivity.class);
        tapRow(devices.findViewById(R.id.rv_device_list), 0, 0);
        DeviceAttrActivity attrs = next(devices, DeviceAttrActivity.class);
        tapRow(attrs.findViewById(R.id.rv_attr_list), 0, 0);
        add = next(attrs, SceneAddActivity.class);
        click(add, R.id.right_text);
        // An empty name is confirmed; the app answers with a failure dialog instead of saving.
        confirmDialog("");
        TestEnv.await(() -> ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message_message)).getText().toString().equals("Saving the scene failed"));
        assertTrue(TestEnv.cloud.scenes(ACCOUNT).isEmpty());
    }

    @Test
    public void editingASceneDeletesAnActionAndChangesTheOtherThroughTheWheel() {
        // The seeded scene's action list gains a second copy renamed "Turn off", giving two rows.
        JsonArray actions = seed(9001, 0, "Evening").getAsJsonArray("actionList");
        JsonObject off = actions.get(0).getAsJsonObject().deepCopy();
        off.addProperty("autoName", "Turn off");
        actions.add(off);
        TestFragment page = smartPage(0);
        tapRow(list(page), 0, 0);
        SceneAddActivity edit = next(page.requireActivity(), SceneAddActivity.class);
        RecyclerView rows = edit.findViewById(R.id.rv_action_list);
        // Deleting row 0 removes "Turn on" and leaves the "Turn off" copy at row 0.
        tapRow(rows, 0, R.id.tvDelete);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("Turn off", rowText(rows, 0, R.id.tvDeviceAction));
        // Tapping the row's content reopens the attribute picker for that action.
        tapRow(rows, 0, R.id.content);
        DeviceAttrActivity attrs = next(edit, DeviceAttrActivity.class);
        // Row 1 is "brightness", whose range is 0 to 100 in steps of 10, so it opens a wheel
        // dialog.
        tapRow(attrs.findViewById(R.id.rv_attr_list), 1, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        WheelView wheel = dialog.findViewById(R.id.wheel_view_wv);
        // Scrolls the wheel eight steps; 0 plus 8 times 10 gives the "80" asserted below.
        wheel.scrollTo(0, 8 * (wheel.getChildAt(0).getHeight() / 15));
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        edit = next(attrs, SceneAddActivity.class);
        // Saving an existing scene needs no name dialog and shows "Scene saved" directly.
        click(edit, R.id.right_text);
        TestEnv.await(() -> "Scene saved".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, TestEnv.cloud.scenes(ACCOUNT).get(0).getAsJsonArray("actionList").size());
        JsonObject action = TestEnv.cloud.scenes(ACCOUNT).get(0).getAsJsonArray("actionList").get(0).getAsJsonObject();
        assertEquals("brightness", action.get("attributeKey").getAsString());
        assertEquals("80", action.get("expectValue").getAsString());
    }

    @Test
    public void deletingASceneRemovesIt() {
        seed(9001, 0, "Evening");
        TestFragment page = smartPage(0);
        tapRow(list(page), 0, 0);
        SceneAddActivity edit = next(page.requireActivity(), SceneAddActivity.class);
        click(edit, R.id.btn_del_scene);
        confirmDialog(null);
        // The editor finishes itself once the delete succeeds.
        TestEnv.await(() -> edit.isFinishing());
        assertTrue(TestEnv.cloud.scenes(ACCOUNT).isEmpty());
        assertEquals("Scene deleted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fiftyScenesOrTwentyActionsAreTheLimit() {
        for (int i = 0; i < 50; i++) {
            // Fifty scenes with ids 9001 to 9050, the full allowance.
            seed(9001 + i, 0, "Scene " + i);
        }
        JsonObject full = TestEnv.cloud.scenes(ACCOUNT).get(0);
        // The first scene's one action plus 19 copies makes the 20-action limit.
        for (int i = 1; i < 20; i++) {
            full.getAsJsonArray("actionList").add(full.getAsJsonArray("actionList").get(0).deepCopy());
        }
        TestFragment page = smartPage(0);
        tapRow(list(page), 0, 0);
        SceneAddActivity edit = next(page.requireActivity(), SceneAddActivity.class);
        click(edit, R.id.iv_add);
        assertEquals("At most 20 actions", ShadowToast.getTextOfLatestToast());
        // The refused action button started no screen.
        assertNull(shadowOf(edit).getNextStartedActivity());
        click(page.requireView().findViewById(R.id.iv_add));
        // The page's add button is refused too, because 50 scenes exist.
        assertEquals("At most 50 scenes", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page.requireActivity()).getNextStartedActivity());
    }
}
