/*
 * Exercises automations (sceneType 1) on tab 1 of the Smart page against the test cloud. Each test
 * seeds cloud records with seed or seedAt, opens the list or the AddAutoActivity editor, and
 * follows each started screen with next. It then reads back what the app saved in
 * TestEnv.cloud.scenes(ACCOUNT). Triggers, conditions and actions come from the iv_any, iv_all and
 * iv_action buttons and the screens they open. The last test checks the cloud side alone: only a
 * switched-on time-point automation whose time is reached sends a set command.
 */
package com.gartara.jhome.scene;

import static com.gartara.jhome.scene.Screens.ACCOUNT;
import static com.gartara.jhome.scene.Screens.click;
import static com.gartara.jhome.scene.Screens.confirmDialog;
import static com.gartara.jhome.scene.Screens.json;
import static com.gartara.jhome.scene.Screens.next;
import static com.gartara.jhome.scene.Screens.rowText;
import static com.gartara.jhome.scene.Screens.seed;
import static com.gartara.jhome.scene.Screens.smartPage;
import static com.gartara.jhome.scene.Screens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.gartara.jhome.R;
import com.gartara.jhome.TestEnv;
import com.gartara.jhome.activity.auto.AddAutoActivity;
import com.gartara.jhome.activity.auto.AddTimePointActivity;
import com.gartara.jhome.activity.auto.AddTimeRangeActivity;
import com.gartara.jhome.activity.auto.AutoAttrActivity;
import com.gartara.jhome.activity.auto.AutoDeviceActivity;
import com.gartara.jhome.activity.auto.AutoRangeActivity;
import com.gartara.jhome.activity.auto.AutoTimeActivity;
import com.gartara.jhome.activity.auto.CustomizeTimeActivity;
import com.gartara.jhome.fragment.AutoFragment;
import com.gartara.jhome.fragment.TestFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The automation list and switch, adding with a trigger, a condition and an action, editing, deleting. */
@RunWith(RobolectricTestRunner.class)
public class AutomationTest {

    /**
     * Every test starts from the logged-in user, the plug, its switch and brightness attributes,
     * and emptied static scene and automation lists, so entries from an earlier test cannot leak
     * in.
     */
    @Before
    public void setUp() throws Exception {
        Screens.userWithPlug();
    }

    /** A switched-on automation: at the time (every day) turn the plug on. */
    private static JsonObject seedAt(int id, String time) {
        // Type 1 makes this an automation, and the seeded record already holds one "switch" action
        // on plug1.
        JsonObject auto = seed(id, 1, "At " + time);
        // conditionType 1 with a timePointCondition is the time-point trigger kind; timeType 4
        // with all seven days matches what the every-day button saves in the adding test.
        auto.getAsJsonArray("triggerList").add(json("{nodeType:1,conditionType:1,sort:0,timePointCondition:{pointTime:'" + time
                + "',timeType:4,dayOfWeek:[1,2,3,4,5,6,7]}}"));
        return auto;
    }

    private static AddAutoActivity openFirst() {
        TestFragment page = smartPage(1);
        // Child id 0 taps the whole row, which opens the editor for that automation.
        tapRow(Screens.tab(page, AutoFragment.class).findViewById(R.id.rv_auto_list), 0, 0);
        return next(page.requireActivity(), AddAutoActivity.class);
    }

    /** From the editor: the screen of a new time-point trigger. */
    private static AutoTimeActivity newTimeTrigger(AddAutoActivity auto) {
        // Opens the trigger kinds; the time kind leads on to the time-point screen.
        click(auto, R.id.iv_any);
        AddTimePointActivity kinds = next(auto, AddTimePointActivity.class);
        click(kinds, R.id.ll_time);
        return next(kinds, AutoTimeActivity.class);
    }

    /** From the editor: the time-point trigger at 00:00 every day. */
    private static AddAutoActivity addTimeTrigger(AddAutoActivity auto) {
        AutoTimeActivity time = newTimeTrigger(auto);
        // Every day and the default time give the 00:00 daily trigger that the adding test
        // asserts.
        click(time, R.id.btn_every_day);
        click(time, R.id.right_text);
        return next(time, AddAutoActivity.class);
    }

    @Test
    public void listShowsEachAutomationAndItsSwitchTurnsItOff() {
        seedAt(9001, "07:30");
        RecyclerView list = Screens.tab(smartPage(1), AutoFragment.class).findViewById(R.id.rv_auto_list);
        assertEquals("At 07:30", rowText(list, 0, R.id.tvSceneName));
        Switch on = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.swOpen);
        assertTrue(on.isChecked());
        click(on);
        // The switch change reaches the cloud record: autoSwitch goes from 1 to 0.
        TestEnv.await(() -> TestEnv.cloud.scenes(ACCOUNT).get(0).get("autoSwitch").getAsInt() == 0);
        // The row is looked up again because the list may rebind it after the change, leaving the
        // old holder stale.
        TestEnv.await(() -> !((Switch) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.swOpen)).isChecked());
    }

    @Test
    public void addingAnAutomationWithATriggerAConditionAndAnActionSavesIt() {
        TestFragment page = smartPage(1);
        click(page.requireView().findViewById(R.id.iv_add));
        AddAutoActivity auto = addTimeTrigger(next(page.requireActivity(), AddAutoActivity.class));
        // The condition button is reachable here only because a trigger now exists; with no
        // trigger it is disabled, as the refusal test shows.
        click(auto, R.id.iv_all);
        AddTimeRangeActivity kinds = next(auto, AddTimeRangeActivity.class);
        click(kinds, R.id.ll_time);
        AutoRangeActivity range = next(kinds, AutoRangeActivity.class);
        click(range, R.id.right_text);
        auto = next(range, AddAutoActivity.class);
        click(auto, R.id.iv_action);
        AutoDeviceActivity devices = next(auto, AutoDeviceActivity.class);
        // Row 0 of each list is the plug and then its first attribute, "switch", which becomes the
        // action.
        tapRow(devices.findViewById(R.id.rv_device_list), 0, 0);
        AutoAttrActivity attrs = next(devices, AutoAttrActivity.class);
        tapRow(attrs.findViewById(R.id.rv_attr_list), 0, 0);
        auto = next(attrs, AddAutoActivity.class);
        click(auto, R.id.right_text);
        // Null confirms the naming dialog without typing, so the suggested name is kept.
        confirmDialog(null);
        TestEnv.await(() -> "Automation saved".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject saved = TestEnv.cloud.scenes(ACCOUNT).get(0);
        // The default name joins the product name and the action's autoName, "Smart plug" and
        // "Turn on", with an underscore.
        assertEquals("Smart plug_Turn on", saved.get("sceneName").getAsString());
        assertEquals(1, saved.get("sceneType").getAsInt());
        assertEquals(1, saved.get("autoSwitch").getAsInt());
        JsonObject point = saved.getAsJsonArray("triggerList").get(0).getAsJsonObject().getAsJsonObject("timePointCondition");
        assertEquals("00:00", point.get("pointTime").getAsString());
        assertEquals(4, point.get("timeType").getAsInt());
        // conditionType 2 is the time-range kind, the same value the seeded timeRangeCondition
        // entries use.
        assertEquals(2, saved.getAsJsonArray("conditionList").get(0).getAsJsonObject().get("conditionType").getAsInt());
        assertEquals("switch", saved.getAsJsonArray("actionList").get(0).getAsJsonObject().get("attributeKey").getAsString());
    }

    @Test
    public void customRepeatDaysAreStoredAsTheDaysThePresetsUse() {
        TestFragment page = smartPage(1);
        click(page.requireView().findViewById(R.id.iv_add));
        AutoTimeActivity time = newTimeTrigger(next(page.requireActivity(), AddAutoActivity.class));
        click(time, R.id.rl_repeat_time);
        // The repeat-days screen is started for a result, so the test builds it from that intent
        // and later hands its result back to the time screen itself.
        Intent asked = shadowOf(time).getNextStartedActivityForResult().intent;
        CustomizeTimeActivity days = Robolectric.buildActivity(CustomizeTimeActivity.class, asked).setup().get();
        tapRow(days.findViewById(R.id.recycler_view), 0, 0);
        // Rows 0 and 2 are ticked; the comment below gives their day numbers.
        tapRow(days.findViewById(R.id.recycler_view), 2, 0);
        click(days, R.id.right_text);
        // Routes the days screen's result code and intent to the time screen, as the system would
        // on finishing it.
        shadowOf(time).receiveResult(asked, shadowOf(days).getResultCode(), shadowOf(days).getResultIntent());
        click(time, R.id.right_text);
        AddAutoActivity auto = next(time, AddAutoActivity.class);
        // Sunday and Tuesday: days 1 and 3, as "17" is the weekend and "1234567" every day
        assertEquals(List.of(1, 3), AddAutoActivity.triggerSaveList.get(0).getTimePointCondition().getDayOfWeek());
        // The trigger row joins the time with the short names of the chosen days.
        assertEquals("00:00 Sun Tue", rowText(auto.findViewById(R.id.rv_any_list), 0, R.id.tvDeviceAction));
    }

    @Test
    public void noTriggerOrNoActionIsRefused() {
        TestFragment page = smartPage(1);
        click(page.requireView().findViewById(R.id.iv_add));
        AddAutoActivity auto = next(page.requireActivity(), AddAutoActivity.class);
        // With no trigger yet, the condition button is disabled.
        assertFalse(auto.findViewById(R.id.iv_all).isEnabled());
        // Saving is refused with no trigger, and then again with a trigger but no action.
        click(auto, R.id.right_text);
        assertEquals("Add a trigger first", ShadowToast.getTextOfLatestToast());
        auto = addTimeTrigger(auto);
        assertTrue(auto.findViewById(R.id.iv_all).isEnabled());
        click(auto, R.id.right_text);
        assertEquals("Add an action first", ShadowToast.getTextOfLatestToast());
        // Neither refused save reached the cloud.
        assertTrue(TestEnv.cloud.scenes(ACCOUNT).isEmpty());
    }

    @Test
    public void editingAnAutomationAddsADeviceStateTriggerAndDeletesTheFirstOfTwoRows() {
        JsonObject seeded = seedAt(9001, "07:30");
        for (String from : new String[] {"08:00", "09:00"}) {
            // Two time-range conditions starting 08:00 and 09:00, so deleting row 0 must leave the
            // 09:00 one.
            seeded.getAsJsonArray("conditionList").add(json("{nodeType:2,conditionType:2,sort:0,timeRangeCondition:"
                    + "{startTime:'" + from + "',endTime:'20:00',timeType:1,dayOfWeek:[]}}"));
        }
        // A copy of the "on" action with expectValue "0" becomes the second action row.
        JsonObject off = seeded.getAsJsonArray("actionList").get(0).getAsJsonObject().deepCopy();
        off.addProperty("expectValue", "0");
        seeded.getAsJsonArray("actionList").add(off);
        AddAutoActivity auto = openFirst();
        click(auto, R.id.iv_any);
        AddTimePointActivity kinds = next(auto, AddTimePointActivity.class);
        // The device-action kind picks a device state as a trigger rather than a time.
        click(kinds, R.id.ll_device_action);
        AutoDeviceActivity devices = next(kinds, AutoDeviceActivity.class);
        tapRow(devices.findViewById(R.id.rv_device_list), 0, 0);
        AutoAttrActivity attrs = next(devices, AutoAttrActivity.class);
        tapRow(attrs.findViewById(R.id.rv_attr_list), 0, 0);
        auto = next(attrs, AddAutoActivity.class);
        // Deletes row 0 of the trigger, condition and action lists. The trigger list holds the
        // seeded 07:30 trigger first and the new device-state trigger second, so only the new one
        // stays. Likewise the 09:00 condition and the "0" action survive.
        for (int rows : new int[] {R.id.rv_any_list, R.id.rv_all_list, R.id.rv_action_list}) {
            tapRow(auto.findViewById(rows), 0, R.id.tvDelete);
        }
        click(auto, R.id.right_text);
        TestEnv.await(() -> "Automation saved".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject saved = TestEnv.cloud.scenes(ACCOUNT).get(0);
        JsonArray triggers = saved.getAsJsonArray("triggerList");
        assertEquals(1, triggers.size());
        assertEquals(1, saved.getAsJsonArray("conditionList").size());
        assertEquals("09:00", saved.getAsJsonArray("conditionList").get(0).getAsJsonObject().getAsJsonObject("timeRangeCondition").get("startTime").getAsString());
        assertEquals(1, saved.getAsJsonArray("actionList").size());
        assertEquals("0", saved.getAsJsonArray("actionList").get(0).getAsJsonObject().get("expectValue").getAsString());
        JsonObject state = triggers.get(0).getAsJsonObject();
        // conditionType 3 is the device-attribute kind; its checkValue "1" comes from the switch
        // attribute's one value.
        assertEquals(3, state.get("conditionType").getAsInt());
        assertEquals("1", state.getAsJsonObject("deviceAttributeCondition").get("checkValue").getAsString());
        // The saved record keeps the seeded id, so the edit updated the automation rather than
        // adding a new one.
        assertEquals(9001, saved.get("id").getAsInt());
    }

    @Test
    public void deletingAnAutomationRemovesIt() {
        seedAt(9001, "07:30");
        AddAutoActivity auto = openFirst();
        click(auto, R.id.btn_del_auto);
        confirmDialog(null);
        TestEnv.await(() -> "Automation deleted".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(TestEnv.cloud.scenes(ACCOUNT).isEmpty());
    }

    @Test
    public void fiveTriggersFiveConditionsAndTwentyActionsAreTheLimits() {
        JsonObject full = seedAt(9001, "07:30");
        for (int i = 0; i < 5; i++) {
            // The first pass keeps the seeded trigger and later passes copy it, for 5 triggers;
            // the loop also adds 5 conditions.
            if (i > 0) full.getAsJsonArray("triggerList").add(full.getAsJsonArray("triggerList").get(0).deepCopy());
            full.getAsJsonArray("conditionList").add(json("{nodeType:2,conditionType:2,sort:0,timeRangeCondition:"
                    + "{startTime:'08:00',endTime:'20:00',timeType:1,dayOfWeek:[]}}"));
        }
        // The seeded action plus 19 copies makes 20.
        for (int i = 1; i < 20; i++) {
            full.getAsJsonArray("actionList").add(full.getAsJsonArray("actionList").get(0).deepCopy());
        }
        AddAutoActivity auto = openFirst();
        click(auto, R.id.iv_any);
        assertEquals("At most 5 triggers", ShadowToast.getTextOfLatestToast());
        click(auto, R.id.iv_all);
        assertEquals("At most 5 conditions", ShadowToast.getTextOfLatestToast());
        click(auto, R.id.iv_action);
        assertEquals("At most 20 actions", ShadowToast.getTextOfLatestToast());
        // None of the three refused buttons started a screen.
        assertNull(shadowOf(auto).getNextStartedActivity());
    }

    @Test
    public void theCloudRunsASwitchedOnTimePointAutomationWhenItsTimeComes() {
        seedAt(9001, "07:30");
        seedAt(9002, "08:00").addProperty("autoSwitch", 0);
        // At 07:00 nothing matches: one automation is set for 07:30 and the other for 08:00.
        TestEnv.cloud.timeReached("07:00");
        assertTrue(TestEnv.cloud.sentCommands().isEmpty());
        // 9002 matches 08:00 but has autoSwitch 0, so it stays silent.
        TestEnv.cloud.timeReached("08:00");
        assertTrue(TestEnv.cloud.sentCommands().isEmpty());
        TestEnv.cloud.timeReached("07:30");
        assertEquals(1, TestEnv.cloud.sentCommands().size());
        // The one command goes to the plug's set topic, built from product key pk1 and device
        // plug1, with a "set" method payload.
        assertTrue(TestEnv.cloud.sentCommands().get(0).startsWith("/pk1/plug1/set {\"method\":\"set\""));
    }
}
