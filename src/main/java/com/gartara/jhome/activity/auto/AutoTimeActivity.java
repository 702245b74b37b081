/*
 * Lets the user pick a time of day and a repeat pattern for an automation time trigger, then
 * stores it and returns to AddAutoActivity. The static starters set isAdd and checkPosition before
 * launching, so initView either starts at 00:00 with "once" or prefills the hour, minute, day type
 * and weekdays from the passed trigger. Two cyclic wheels update hour and minute. The preset
 * buttons and the CustomizeTimeActivity result both go through the set* methods, which keep
 * dayType and the digit string index in step. save() turns index into a day list and either adds a
 * new trigger or edits the entry at checkPosition in AddAutoActivity.triggerSaveList.
 */
package com.gartara.jhome.activity.auto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import cc.lormerel.lib.http.model.AutoListEntity;
import cc.lormerel.lib.http.model.SceneEntity;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.gartara.jhome.MyApplication;
import com.gartara.jhome.R;
import com.gartara.jhome.activity.base.BaseActivity;
import com.gartara.jhome.data.develop.AutoDataModel;
import com.gartara.jhome.databinding.ActivityAutoTimeBinding;
import com.gartara.jhome.model.scene.AutoDay;
import com.gartara.jhome.utils.DataUtils;
import com.gartara.jhome.utils.app.LocaleUtil;

import java.util.ArrayList;
import java.util.List;

public class AutoTimeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key under which startEdit passes the trigger being edited and initView reads it
     * back.
     */
    private static final String TIME_INFO = "time_info";
    private ActivityAutoTimeBinding mBinding;
    // 1 = once, 2 = work days, 3 = weekend, 4 = every day, 5 = custom days
    private Integer dayType = 1;
    /**
     * Two-digit strings shown in tvTime as "HH:mm" and written into the trigger's point time;
     * initTime parses them to place the wheels, so they must stay numeric.
     */
    private String hour, minute;

    /**
     * Weekday digits, one character per day, e.g. "23456" for work days; save() splits it
     * character by character into weekList, so each day must be a single digit.
     */
    String index = "";
    /**
     * Static so startAdd and startEdit can set it before the activity exists; initView and save
     * read it to choose between adding a new trigger and replacing an existing one.
     */
    public static boolean isAdd = true;
    public static SceneEntity.TriggerListBean timeBean;
    /**
     * Named day entries looked up by position; built in initView in edit mode or replaced by the
     * list returned from CustomizeTimeActivity.
     */
    List<AutoDay> dayList = new ArrayList<>();
    List<SceneEntity.TriggerListBean> autoTriggerList = new ArrayList<>();
    /**
     * Becomes true once the user changes the repeat choice, and from then on back press shows the
     * exit dialog instead of leaving.
     */
    private boolean isShow = false;
    private AutoListEntity.ContentBean auto;
    /**
     * Days of the trigger; filled from the edited trigger in initView and rebuilt from index in
     * save.
     */
    List<Integer> weekList = new ArrayList<>();
    /**
     * Position in AddAutoActivity.triggerSaveList of the trigger being edited; only read when
     * isAdd is false.
     */
    public static int checkPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityAutoTimeBinding.inflate(getLayoutInflater());
        View view = mBinding.getRoot();
        setContentView(view);
        // initView must run before initTime because it sets the hour and minute that initTime uses
        // to position the wheels.
        initView();
        initTime();
    }

    private void initView() {
        mBinding.rlRepeatTime.setOnClickListener(this);
        mBinding.btnOnlyOnce.setOnClickListener(this);
        mBinding.btnEveryDay.setOnClickListener(this);
        mBinding.btnWeekend.setOnClickListener(this);
        mBinding.btnWorkDay.setOnClickListener(this);
        enableBackNavConfirm(isShow);
        setTitle(getString(R.string.auto_time));
        rightClick(getString(R.string.scene_save), view -> save());
        Bundle bundle = getIntent().getExtras();
        // Both start methods put the "auto" extra, so the bundle exists when launched through
        // them; auto stays null if the extra is absent.
        if (bundle.getSerializable("auto") != null) {
            auto = (AutoListEntity.ContentBean) bundle.getSerializable("auto");
        }
        hour = "00";
        minute = "00";
        mBinding.tvTime.setText(String.format("%s:%s", hour, minute));
        if (!isAdd) {
            timeBean = (SceneEntity.TriggerListBean) bundle.getSerializable(TIME_INFO);
            if (timeBean != null) {
                // pointTime is read as "HH:mm": characters 0-1 are the hour and 3-4 the minute,
                // e.g. "07:30" gives "07" and "30".
                hour = timeBean.getTimePointCondition().getPointTime().substring(0, 2);
                minute = timeBean.getTimePointCondition().getPointTime().substring(3, 5);
                mBinding.tvTime.setText(String.format("%s:%s", hour, minute));
                dayType = timeBean.getTimePointCondition().getTimeType();
                weekList = timeBean.getTimePointCondition().getDayOfWeek();
                // dayList is built here only in edit mode with a trigger present, taking the first
                // seven names of the localized day_name array.
                String[] daysName = MyApplication.getContext().getResources().getStringArray(R.array.day_name);
                for (int i = 0; i < 7; i++) {
                    AutoDay day = new AutoDay();
                    day.setName(daysName[i]);
                    dayList.add(day);
                }
            }
            switch (dayType) {
                case 1:
                    setOnce();
                    break;
                case 2:
                    setWorkDay();
                    break;
                case 3:
                    setWeekend();
                    break;
                case 4:
                    setEveryDay();
                    break;
                case 5:
                    setOtherDay();
                    // Builds the custom-day label from each stored weekday (1 to 7) as a position
                    // in dayList and rebuilds index from the same numbers, e.g. [1, 3] gives the
                    // names at positions 0 and 2 and index "13".
                    String context = "";
                    for (int i = 0; i < weekList.size(); i++) {
                        context += dayList.get(weekList.get(i) - 1).getName() + "、";
                        index += String.valueOf(weekList.get(i));
                    }
                    // Drops the trailing "、" separator.
                    mBinding.tvContext.setText(context.substring(0, context.length() - 1));
                    break;
            }
        } else {
            setOnce();
        }

    }

    private void initTime() {
        mBinding.wv1.setBackgroundColor(getResources().getColor(R.color.colorBg_gray));
        mBinding.wv1.setCyclic(true);
        mBinding.wv1.setTextColorCenter(getResources().getColor(R.color.text_color_black));
        mBinding.wv1.setTextSize(20);
        // The hour string's numeric value is used directly as the wheel position, e.g. "07"
        // selects item 7.
        mBinding.wv1.setCurrentItem(Integer.parseInt(hour));
        mBinding.wv1.setAdapter(new ArrayWheelAdapter(DataUtils.createHours()));

        // The hour list is created again on each selection and the item at the chosen position
        // becomes the new hour, which refreshes the label together with the current minute.
        mBinding.wv1.setOnItemSelectedListener(index -> {
            hour = (String) DataUtils.createHours().get(index);
            mBinding.tvTime.setText(String.format("%s:%s", hour, minute));
        });
        mBinding.wv2.setCyclic(true);
        mBinding.wv2.setCurrentItem(Integer.parseInt(minute));
        mBinding.wv2.setBackgroundColor(getResources().getColor(R.color.colorBg_gray));
        mBinding.wv2.setTextColorCenter(getResources().getColor(R.color.text_color_black));
        mBinding.wv2.setTextColorOut(getResources().getColor(R.color.text_color_gray));
        mBinding.wv2.setTextSize(20);
        mBinding.wv2.setAdapter(new ArrayWheelAdapter(DataUtils.createMinutes()));
        mBinding.wv2.setOnItemSelectedListener(index -> {
            minute = (String) DataUtils.createMinutes().get(index);
            mBinding.tvTime.setText(String.format("%s:%s", hour, minute));
        });
    }

    public static void startAdd(Activity activity, AutoListEntity.ContentBean auto) {
        // Set before launching so the new instance starts in add mode, at 00:00 with "once".
        isAdd = true;
        Intent intent = new Intent(activity, AutoTimeActivity.class);
        intent.putExtra("auto", auto);
        activity.startActivity(intent);
    }


    public static void startEdit(Activity activity, SceneEntity.TriggerListBean time, AutoListEntity.ContentBean auto, Integer position) {
        isAdd = false;
        // Recorded so save() can overwrite this entry in AddAutoActivity.triggerSaveList.
        checkPosition = position;
        Intent intent = new Intent(activity, AutoTimeActivity.class);
        intent.putExtra("auto", auto);
        intent.putExtra(TIME_INFO, time);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Every choice sets isShow and enables the back confirmation, so leaving after a change
        // asks first.
        switch (v.getId()) {
            case R.id.rl_repeat_time:
                isShow = true;
                enableBackNavConfirm(true);
                // Passes the current type and index so the picker can pre-check days; its answer
                // comes back through onActivityResult with result code 102.
                CustomizeTimeActivity.start(this, dayType, index);
                break;
            case R.id.btn_only_once:
                isShow = true;
                enableBackNavConfirm(true);
                setOnce();
                break;
            case R.id.btn_every_day:
                isShow = true;
                enableBackNavConfirm(true);
                setEveryDay();
                break;
            case R.id.btn_weekend:
                isShow = true;
                enableBackNavConfirm(true);
                setWeekend();
                break;
            case R.id.btn_work_day:
                isShow = true;
                enableBackNavConfirm(true);
                setWorkDay();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 102 is the code CustomizeTimeActivity.saveInfo sets; any other result, such as a back
        // press there, leaves the current choice untouched.
        if (resultCode == 102) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                dayType = extras.getInt("dayType");
                index = extras.getString("index");
                dayList = (List<AutoDay>) extras.getSerializable("dayList");
            }
            // The returned type is reapplied through the set* methods, which reset index to their
            // preset string; only the custom case keeps a computed index.
            switch (dayType) {
                case 1:
                    setOnce();
                    break;
                case 2:
                    setWorkDay();
                    break;
                case 3:
                    setWeekend();
                    break;
                case 4:
                    setEveryDay();
                    break;
                case 5:
                    setOtherDay();
                    StringBuilder stringBuilder = new StringBuilder();
                    // index is rebuilt from the checked positions 0 to 6 of the returned list as
                    // days 1 to 7, as the presets store them, e.g. checked positions 0 and 2 give
                    // "13"; outside Chinese locales each label
                    // shows only the first three characters of the day name, so names must have at
                    // least three.
                    index = "";
                    for (int i = 0; i < 7; i++) {
                        if (dayList.get(i).checked) {
                            if (LocaleUtil.isZh(this)) {
                                stringBuilder.append(dayList.get(i).getName()).append(" ");
                            } else {
                                stringBuilder.append(dayList.get(i).getName().substring(0, 3)).append(" ");
                            }
                            index += (i + 1);
                        }
                    }
                    // Removes the trailing space.
                    mBinding.tvContext.setText(stringBuilder.substring(0, stringBuilder.length() - 1));
                    break;
            }
        }
    }

    /**
     * "Once" has no weekdays, so index is emptied and save() writes an empty day list.
     */
    private void setOnce() {
        mBinding.btnOnlyOnce.setSelected(true);
        mBinding.btnEveryDay.setSelected(false);
        mBinding.btnWeekend.setSelected(false);
        mBinding.btnWorkDay.setSelected(false);
        mBinding.tvContext.setText("");
        dayType = 1;
        index = "";
    }

    /**
     * Each preset pairs its button label with a fixed digit string; "1234567" is also the string
     * CustomizeTimeActivity.saveInfo maps back to type 4.
     */
    private void setEveryDay() {
        mBinding.btnOnlyOnce.setSelected(false);
        mBinding.btnEveryDay.setSelected(true);
        mBinding.btnWeekend.setSelected(false);
        mBinding.btnWorkDay.setSelected(false);
        mBinding.tvContext.setText(mBinding.btnEveryDay.getText().toString());
        dayType = 4;
        index = "1234567";
    }

    /**
     * "17" is the string CustomizeTimeActivity.saveInfo maps back to type 3.
     */
    private void setWeekend() {
        mBinding.btnOnlyOnce.setSelected(false);
        mBinding.btnEveryDay.setSelected(false);
        mBinding.btnWeekend.setSelected(true);
        mBinding.btnWorkDay.setSelected(false);
        mBinding.tvContext.setText(mBinding.btnWeekend.getText().toString());
        dayType = 3;
        index = "17";
    }

    /**
     * "23456" is the string CustomizeTimeActivity.saveInfo maps back to type 2.
     */
    private void setWorkDay() {
        mBinding.btnOnlyOnce.setSelected(false);
        mBinding.btnEveryDay.setSelected(false);
        mBinding.btnWeekend.setSelected(false);
        mBinding.btnWorkDay.setSelected(true);
        mBinding.tvContext.setText(mBinding.btnWorkDay.getText().toString());
        dayType = 2;
        index = "23456";
    }

    /**
     * Clears every preset button but leaves index and tvContext to the caller, which fills both
     * from the chosen days.
     */
    private void setOtherDay() {
        mBinding.btnOnlyOnce.setSelected(false);
        mBinding.btnEveryDay.setSelected(false);
        mBinding.btnWeekend.setSelected(false);
        mBinding.btnWorkDay.setSelected(false);
        dayType = 5;
    }

    private void save() {
        // Node type, condition type 1 and sort 0 are written the same way for add and edit.
        Integer nodeType = 1;
        Integer sort = 0;
        SceneEntity.TriggerListBean triggerList = new SceneEntity.TriggerListBean();
        triggerList.setNodeType(nodeType);
        triggerList.setSort(sort);
        triggerList.setConditionType(nodeType);
        SceneEntity.TriggerListBean.TimePointConditionBean timePointCondition;
        timePointCondition = new SceneEntity.TriggerListBean.TimePointConditionBean();
        // Cleared first so the digits are not appended to days loaded in edit mode; e.g. index
        // "17" becomes [1, 7].
        weekList.clear();
        timePointCondition.setPointTime(hour + ":" + minute);
        timePointCondition.setTimeType(dayType);
        for (int i = 0; i < index.length(); i++) {
            weekList.add(Integer.parseInt(index.substring(i, i + 1)));
        }
        timePointCondition.setDayOfWeek(weekList);
        // Add mode appends the new trigger to autoTriggerList and passes every entry to
        // AutoDataModel.updateTrigger.
        if (isAdd) {
            triggerList.setTimePointCondition(timePointCondition);
            autoTriggerList.add(triggerList);
            for (SceneEntity.TriggerListBean time : autoTriggerList) {
                AutoDataModel.getInstance().updateTrigger(time);
            }
        } else {
            // Edit mode changes the shared list entry in place, then hands that entry and its
            // position to editTrigger.
            AddAutoActivity.triggerSaveList.get(checkPosition).setConditionType(nodeType);
            AddAutoActivity.triggerSaveList.get(checkPosition).setNodeType(nodeType);
            AddAutoActivity.triggerSaveList.get(checkPosition).setSort(sort);
            AddAutoActivity.triggerSaveList.get(checkPosition).setTimePointCondition(timePointCondition);
            autoTriggerList = AddAutoActivity.triggerSaveList;
            AutoDataModel.getInstance().editTrigger(autoTriggerList.get(checkPosition), checkPosition);
        }
        Intent intent = new Intent(this, AddAutoActivity.class);
        intent.putExtra("isAdd", "2");
        intent.putExtra("auto", auto);
        // CLEAR_TOP removes the activities above AddAutoActivity when it is already in the back
        // stack, so the editor returns to it instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is only intercepted after the user changed something; otherwise the normal key
        // handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && isShow) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
