/*
 * Lets the user pick a time-of-day window and a repeat pattern for an automation condition, then
 * saves it as a time-range condition and returns to AddAutoActivity. startAdd or startEdit set the
 * static isAdd flag, plus checkPosition for edits, before launch. initView then either defaults to
 * an all-day, once-only window or loads the passed ConditionListBean. initStart and initEnd
 * configure four wheel pickers from the hour and minute strings that initView set. Repeat days are
 * held as dayType plus index, a string of day digits 1 to 7 that save splits into the dayOfWeek
 * list; custom days come back from CustomizeTimeActivity through onActivityResult.
 */
package com.gartara.jhome.activity.auto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cc.lormerel.lib.http.model.AutoListEntity;
import cc.lormerel.lib.http.model.SceneEntity.ConditionListBean;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.gartara.jhome.MyApplication;
import com.gartara.jhome.R;
import com.gartara.jhome.activity.base.BaseActivity;
import com.gartara.jhome.data.develop.AutoDataModel;
import com.gartara.jhome.databinding.ActivityAutoRangeBinding;
import com.gartara.jhome.model.scene.AutoDay;
import com.gartara.jhome.utils.DataUtils;
import com.gartara.jhome.utils.app.LocaleUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AutoRangeActivity extends BaseActivity implements View.OnClickListener {

    private static final String RANGE_INFO = "range_info";
    /**
     * In edit mode this is loaded from the RANGE_INFO extra inside initView.
     */
    public static ConditionListBean rangeBean;
    /**
     * Position in AddAutoActivity.conditionSaveList that an edit writes back to; only startEdit
     * sets it.
     */
    public static int checkPosition;
    /**
     * Day digits of the current repeat pattern, for example "23456" for workdays and "" for once;
     * save turns each digit into one dayOfWeek entry.
     */
    String index = "";
    /**
     * Seven AutoDay entries in which day number n sits at position n - 1, used to turn day numbers
     * into display names.
     */
    List<AutoDay> dayList = new ArrayList<>();
    /**
     * Static, so the value set by the last startAdd or startEdit call decides the mode of the next
     * launch.
     */
    public static boolean isAdd = true;
    List<ConditionListBean> autoRangeList = new ArrayList<>();
    private ActivityAutoRangeBinding mBinding;
    private int dayType = 1; // 1:单次  2:工作日  3:周末  4:每天  5:其他
    /**
     * Set once the user changes the repeat pattern, then passed to enableBackNavConfirm.
     */
    private boolean isShow = false;
    private String startHour;
    private String startMinute;
    private String endHour;
    private String endMinute;
    List<Integer> weekList = new ArrayList<>();
    /**
     * The two flags track which picker panel is open, so tapping a row toggles its own panel and
     * opening one panel closes the other.
     */
    private boolean isHideStart = true;
    private boolean isHideEnd = true;
    private AutoListEntity.ContentBean auto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityAutoRangeBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        initView();
        // initStart and initEnd must run after initView, because they parse startHour and the
        // other strings that initView assigns; before that the strings are null and
        // Integer.parseInt would throw.
        initStart();
        initEnd();
        // The listener is attached after initView has already called setChecked, so the initial
        // state set there fires no callback. Checking the switch resets all four values to "00"
        // and disables both time rows.
        mBinding.switchAllDay.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                endMinute = "00";
                endHour = "00";
                startMinute = "00";
                startHour = "00";
                mBinding.tvStartTime.setText(getString(R.string.time_init));
                mBinding.tvEndTime.setText(getString(R.string.time_init));
                mBinding.tagStart.setVisibility(View.GONE);
                mBinding.tagEnd.setVisibility(View.GONE);
                mBinding.rlStart.setEnabled(false);
                mBinding.rlEnd.setEnabled(false);
            } else {
                // Unchecking shows the current values. Right after all-day was checked these are
                // all "00", so both labels read 00:00.
                mBinding.tvStartTime.setText(String.format("%s:%s", startHour, startMinute));
                mBinding.tvEndTime.setText(String.format("%s:%s", endHour, endMinute));
                mBinding.tagStart.setVisibility(View.VISIBLE);
                mBinding.tagEnd.setVisibility(View.VISIBLE);
                mBinding.llStart.setVisibility(View.GONE);
                mBinding.llEnd.setVisibility(View.GONE);
                mBinding.rlStart.setEnabled(true);
                mBinding.rlEnd.setEnabled(true);
            }
        });
    }

    private void initView() {

        mBinding.rlRepeatTime.setOnClickListener(this);
        mBinding.btnOnlyOnce.setOnClickListener(this);
        mBinding.btnEveryDay.setOnClickListener(this);
        mBinding.btnWeekend.setOnClickListener(this);
        mBinding.btnWorkDay.setOnClickListener(this);
        mBinding.rlStart.setOnClickListener(this);
        mBinding.rlEnd.setOnClickListener(this);
        enableBackNavConfirm(isShow);
        Bundle extras = getIntent().getExtras();
        setTitle(getString(R.string.auto_range));
        rightClick(getString(R.string.scene_save), view -> save());
        if (getIntent().getExtras().getSerializable("auto") != null) {
            auto = (AutoListEntity.ContentBean) extras.getSerializable("auto");
        }
        // Defaults of "00" give the pickers a midnight start value that can be parsed, and they
        // remain the values in add mode.
        startHour = "00";
        startMinute = "00";
        endHour = "00";
        endMinute = "00";
        mBinding.tvStartTime.setText(String.format("%s:%s", startHour, startMinute));
        mBinding.tvEndTime.setText(String.format("%s:%s", endHour, endMinute));
        mBinding.tagStart.setEnabled(false);
        mBinding.tagEnd.setEnabled(false);
        if (!isAdd) {
            rangeBean = (ConditionListBean) extras.getSerializable(RANGE_INFO);
            if (rangeBean != null) {
                // The stored times are read as "HH:mm" by position: "08:30" gives hour "08" from
                // characters 0 to 2 and minute "30" from characters 3 to 5.
                startHour = rangeBean.getTimeRangeCondition().getStartTime().substring(0, 2);
                startMinute = rangeBean.getTimeRangeCondition().getStartTime().substring(3, 5);
                endHour = rangeBean.getTimeRangeCondition().getEndTime().substring(0, 2);
                endMinute = rangeBean.getTimeRangeCondition().getEndTime().substring(3, 5);
                mBinding.tvStartTime.setText(String.format("%s:%s", startHour, startMinute));
                // The end label comes from DataUtils.compare using both times, not from the end
                // time alone; the same call is repeated after every picker change.
                mBinding.tvEndTime.setText(DataUtils.compare(startHour, startMinute, endHour, endMinute));
                // A 00:00 to 00:00 window is treated as all day.
                if (startHour.equals("00") && startMinute.equals("00") && endHour.equals("00") && endMinute.equals("00")) {
                    mBinding.switchAllDay.setChecked(true);
                } else {
                    mBinding.switchAllDay.setChecked(false);
                    mBinding.tagStart.setVisibility(View.VISIBLE);
                    mBinding.tagEnd.setVisibility(View.VISIBLE);
                    mBinding.llStart.setVisibility(View.GONE);
                    mBinding.llEnd.setVisibility(View.GONE);
                    mBinding.rlStart.setEnabled(true);
                    mBinding.rlEnd.setEnabled(true);
                }
                dayType = rangeBean.getTimeRangeCondition().getTimeType();
                weekList = rangeBean.getTimeRangeCondition().getDayOfWeek();
                // Builds the seven day names in array order so that weekList values 1 to 7 can
                // index them below.
                String[] name = MyApplication.getContext().getResources().getStringArray(R.array.day_name);
                for (int i = 0; i < 7; i++) {
                    AutoDay autoDay = new AutoDay();
                    autoDay.setName(name[i]);
                    dayList.add(autoDay);
                }
            }
            // Restores the repeat buttons from the saved type. If no bean was passed, dayType
            // keeps its default of 1 and the screen shows once.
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
                    String s = "";
                    // For custom days each stored number n adds the name at position n - 1 and its
                    // digit. For example, [2, 4] appends the names at positions 1 and 3, each
                    // followed by "、", and sets index to "24".
                    for (int i = 0; i < weekList.size(); i++) {
                        s = s + dayList.get(weekList.get(i) - 1).getName() + "、";
                        index = index + String.valueOf(weekList.get(i));
                    }
                    // Drops the trailing separator added after the last name.
                    mBinding.tvContext.setText(s.substring(0, s.length() - 1));
                    break;
            }
        } else {
            // A new condition starts as all day and once.
            mBinding.switchAllDay.setChecked(true);
            setOnce();
        }
    }

    /**
     * 开始时间
     */
    private void initStart() {
        mBinding.wvStartHour.setBackgroundColor(this.getResources().getColor(R.color.colorBg_gray));
        mBinding.wvStartHour.setCyclic(true);
        mBinding.wvStartHour.setTextColorCenter(this.getResources().getColor(R.color.text_color_black));
        mBinding.wvStartHour.setTextSize(20f);
        // The parsed value is used as the wheel position, so "08" selects position 8.
        mBinding.wvStartHour.setCurrentItem(Integer.parseInt(startHour));
        mBinding.wvStartHour.setAdapter(new ArrayWheelAdapter<>(DataUtils.createHours()));
        mBinding.wvStartHour.setOnItemSelectedListener(index -> {
            // The selected string is looked up by position in a newly built hour list. Both labels
            // are refreshed because the end label depends on the start time.
            startHour = DataUtils.createHours().get(index);
            mBinding.tvStartTime.setText(String.format("%s:%s", startHour, startMinute));
            mBinding.tvEndTime.setText(DataUtils.compare(startHour, startMinute, endHour, endMinute));
        });
        mBinding.wvStartMinute.setCyclic(true);
        mBinding.wvStartMinute.setCurrentItem(Integer.parseInt(startMinute));
        mBinding.wvStartMinute.setBackgroundColor(this.getResources().getColor(R.color.colorBg_gray));
        mBinding.wvStartMinute.setTextColorCenter(this.getResources().getColor(R.color.text_color_black));
        mBinding.wvStartMinute.setTextColorOut(this.getResources().getColor(R.color.text_color_gray));
        mBinding.wvStartMinute.setTextSize(20);
        mBinding.wvStartMinute.setAdapter(new ArrayWheelAdapter<>(DataUtils.createMinutes()));
        mBinding.wvStartMinute.setOnItemSelectedListener(index -> {
            startMinute = DataUtils.createMinutes().get(index);
            mBinding.tvStartTime.setText(String.format("%s:%s", startHour, startMinute));
            mBinding.tvEndTime.setText(DataUtils.compare(startHour, startMinute, endHour, endMinute));
        });
    }


    /**
     * 结束时间
     */
    private void initEnd() {
        mBinding.wvEndHour.setBackgroundColor(this.getResources().getColor(R.color.colorBg_gray));
        mBinding.wvEndHour.setCyclic(true);
        mBinding.wvEndHour.setTextColorCenter(this.getResources().getColor(R.color.text_color_black));
        mBinding.wvEndHour.setTextSize(20f);
        mBinding.wvEndHour.setCurrentItem(Integer.parseInt(endHour));
        mBinding.wvEndHour.setAdapter(new ArrayWheelAdapter<>(DataUtils.createHours()));
        mBinding.wvEndHour.setOnItemSelectedListener(index -> {
            endHour = DataUtils.createHours().get(index);
            // Changing the end time only affects the end label, so the start label is left as it
            // is.
            mBinding.tvEndTime.setText(DataUtils.compare(startHour, startMinute, endHour, endMinute));
        });
        mBinding.wvEndMinute.setCyclic(true);
        mBinding.wvEndMinute.setCurrentItem(Integer.parseInt(endMinute));
        mBinding.wvEndMinute.setBackgroundColor(this.getResources().getColor(R.color.colorBg_gray));
        mBinding.wvEndMinute.setTextColorCenter(this.getResources().getColor(R.color.text_color_black));
        mBinding.wvEndMinute.setTextColorOut(this.getResources().getColor(R.color.text_color_gray));
        mBinding.wvEndMinute.setTextSize(20);
        mBinding.wvEndMinute.setAdapter(new ArrayWheelAdapter<>(DataUtils.createMinutes()));
        mBinding.wvEndMinute.setOnItemSelectedListener(index -> {
            endMinute = DataUtils.createMinutes().get(index);
            mBinding.tvEndTime.setText(DataUtils.compare(startHour, startMinute, endHour, endMinute));
        });
    }

    /**
     * Marks add mode; the condition is created only when the user saves.
     */
    public static void startAdd(Activity activity, AutoListEntity.ContentBean auto) {
        isAdd = true;
        Intent intent = new Intent(activity, AutoRangeActivity.class);
        intent.putExtra("auto", auto);
        activity.startActivity(intent);
    }

    /**
     * Marks edit mode and stores the list position; the Integer argument is unboxed into
     * checkPosition.
     */
    public static void startEdit(Activity activity, ConditionListBean rangeBean, Integer position, AutoListEntity.ContentBean auto) {
        isAdd = false;
        checkPosition = position;
        Intent intent = new Intent(activity, AutoRangeActivity.class);
        intent.putExtra("auto", auto);
        intent.putExtra(RANGE_INFO, rangeBean);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the custom day picker with the current type and digits; its choice returns
            // through onActivityResult with code 102.
            case R.id.rl_repeat_time:
                isShow = true;
                enableBackNavConfirm(true);
                CustomizeTimeActivity.start(this, dayType, index);
                break;
            case R.id.btn_only_once:
                isShow = true;
                enableBackNavConfirm(isShow);
                setOnce();
                break;
            case R.id.btn_every_day:
                isShow = true;
                enableBackNavConfirm(isShow);
                setEveryDay();
                break;
            case R.id.btn_work_day:
                isShow = true;
                enableBackNavConfirm(isShow);
                setWorkDay();
                break;
            case R.id.btn_weekend:
                isShow = true;
                enableBackNavConfirm(isShow);
                setWeekend();
                break;
            case R.id.rl_start:
                // Toggles the start panel and always hides the end panel when opening, so at most
                // one picker panel is visible.
                if (isHideStart) {
                    mBinding.llStart.setVisibility(View.VISIBLE);
                    mBinding.llEnd.setVisibility(View.GONE);
                    isHideStart = false;
                    isHideEnd = true;
                } else {
                    mBinding.llStart.setVisibility(View.GONE);
                    isHideStart = true;
                }
                break;
            case R.id.rl_end:
                if (isHideEnd) {
                    mBinding.llEnd.setVisibility(View.VISIBLE);
                    mBinding.llStart.setVisibility(View.GONE);
                    isHideEnd = false;
                    isHideStart = true;
                } else {
                    mBinding.llEnd.setVisibility(View.GONE);
                    isHideEnd = true;
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String s = "";
        // Code 102 carries the custom day choice. If the result has no extras, the previous
        // dayType, index and dayList are kept and only the buttons are reapplied.
        if (resultCode == 102) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                dayType = extras.getInt("dayType");
                index = extras.getString("index");
                dayList = (List<AutoDay>) extras.getSerializable("dayList");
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
                    // Rebuilds index from the checked flags, where position i gives digit i + 1.
                    // For example, positions 0 and 6 checked give "17".
                    index = "";
                    for (int i = 0; i < 7; i++) {
                        if (dayList.get(i).checked) {
                            // A Chinese locale shows full day names; other locales show the first
                            // three characters of each name, separated by spaces.
                            if (LocaleUtil.isZh(this)) {
                                s += dayList.get(i).getName() + " ";
                            } else {
                                s += dayList.get(i).getName().substring(0, 3) + " ";
                            }
                            index = index + (i + 1);
                        }
                    }
                    // Removes the trailing space after the last name.
                    mBinding.tvContext.setText(s.substring(0, s.length() - 1));
                    break;
            }
        }
    }

    private void setOnce() {
        mBinding.btnOnlyOnce.setSelected(true);
        mBinding.btnEveryDay.setSelected(false);
        mBinding.btnWeekend.setSelected(false);
        mBinding.btnWorkDay.setSelected(false);
        mBinding.tvContext.setText("");
        dayType = 1;
        // An empty index makes save produce an empty dayOfWeek list.
        index = "";
    }

    private void setEveryDay() {
        mBinding.btnOnlyOnce.setSelected(false);
        mBinding.btnEveryDay.setSelected(true);
        mBinding.btnWeekend.setSelected(false);
        mBinding.btnWorkDay.setSelected(false);
        mBinding.tvContext.setText(mBinding.btnEveryDay.getText().toString());
        dayType = 4;
        index = "1234567";
    }

    private void setWeekend() {
        mBinding.btnOnlyOnce.setSelected(false);
        mBinding.btnEveryDay.setSelected(false);
        mBinding.btnWeekend.setSelected(true);
        mBinding.btnWorkDay.setSelected(false);
        mBinding.tvContext.setText(mBinding.btnWeekend.getText().toString());
        dayType = 3;
        // Weekend is stored as days 1 and 7.
        index = "17";
    }

    private void setWorkDay() {
        mBinding.btnOnlyOnce.setSelected(false);
        mBinding.btnEveryDay.setSelected(false);
        mBinding.btnWeekend.setSelected(false);
        mBinding.btnWorkDay.setSelected(true);
        mBinding.tvContext.setText(mBinding.btnWorkDay.getText().toString());
        dayType = 2;
        index = "23456";
    }

    private void setOtherDay() {
        mBinding.btnOnlyOnce.setSelected(false);
        mBinding.btnEveryDay.setSelected(false);
        mBinding.btnWeekend.setSelected(false);
        mBinding.btnWorkDay.setSelected(false);
        // Only the type is set here; the callers fill index and the summary text for custom days.
        dayType = 5;
    }


    /**
     * Builds a time-range condition with nodeType 2, sort 0 and conditionType 2. realEndTime is
     * taken from the end label text, so it holds the DataUtils.compare output and not the raw end
     * time.
     */
    private void save() {
        ConditionListBean listBean = new ConditionListBean();
        listBean.setNodeType(2);
        listBean.setSort(0);
        listBean.setConditionType(2);
        ConditionListBean.TimeRangeConditionBean timeRangeConditionBean = new ConditionListBean.TimeRangeConditionBean();
        timeRangeConditionBean.setStartTime(startHour + ":" + startMinute);
        timeRangeConditionBean.setEndTime(endHour + ":" + endMinute);
        timeRangeConditionBean.setRealEndTime(mBinding.tvEndTime.getText().toString());
        timeRangeConditionBean.setTimeType(dayType);
        // Rebuilds the day list from index one digit at a time: "23456" becomes [2, 3, 4, 5, 6].
        weekList.clear();
        for (int j = 0; j < index.length(); j++) {
            weekList.add(Integer.parseInt(index.substring(j, j + 1)));
        }
        timeRangeConditionBean.setDayOfWeek(weekList);
        // Add mode appends the new condition to this screen's list and passes each entry to
        // updateCondition. The list starts empty, so this is normally just the one new condition.
        if (isAdd) {
            listBean.setTimeRangeCondition(timeRangeConditionBean);
            autoRangeList.add(listBean);
            for (ConditionListBean bean : autoRangeList) {
                AutoDataModel.getInstance().updateCondition(bean);
            }
        } else {
            // Edit mode changes the entry at checkPosition in the shared static list in place,
            // then passes that entry and its position to editCondition.
            AddAutoActivity.conditionSaveList.get(checkPosition).setConditionType(2);
            AddAutoActivity.conditionSaveList.get(checkPosition).setNodeType(2);
            AddAutoActivity.conditionSaveList.get(checkPosition).setSort(0);
            AddAutoActivity.conditionSaveList.get(checkPosition).setTimeRangeCondition(timeRangeConditionBean);
            autoRangeList = AddAutoActivity.conditionSaveList;
            AutoDataModel.getInstance().editCondition(autoRangeList.get(checkPosition), checkPosition);
        }
        // Returns to AddAutoActivity with FLAG_ACTIVITY_CLEAR_TOP, which clears the activities
        // above it when it is already in the task. The condition list, the marker "2" and the
        // automation bean go along as extras.
        Intent intent = new Intent(this, AddAutoActivity.class);
        intent.putExtra("timeRange", (Serializable) autoRangeList);
        intent.putExtra("isAdd", "2");
        intent.putExtra("auto", auto);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
