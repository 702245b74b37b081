/*
 * Shows the seven days as a checkable list, pre-checked from the day type and index passed to
 * start(), and returns the user's choice to the caller. start() launches for a result. On save the
 * checked positions become a digit string, which is matched against the preset strings to derive
 * the day type. The list, the type and the string go back with result code 102.
 */
package com.gartara.jhome.activity.auto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.gartara.jhome.R;
import com.gartara.jhome.activity.base.BaseActivity;
import com.gartara.jhome.adpter.scene.AutoDayAdapter;
import com.gartara.jhome.databinding.ActivityCustomizeTimeBinding;
import com.gartara.jhome.model.scene.AutoDay;
import com.gartara.jhome.utils.DividerItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CustomizeTimeActivity extends BaseActivity {

    private ActivityCustomizeTimeBinding mBinding;
    /**
     * Holds the tapped item's previous state between reading it and flipping it.
     */
    private boolean isCheck = false;
    private Integer dayType = 1;
    private AutoDayAdapter adapter;
    String index = "";
    List<AutoDay> dayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityCustomizeTimeBinding.inflate(getLayoutInflater());
        View view = mBinding.getRoot();
        setContentView(view);
        initView();
        initTest();
    }

    private void initView() {
        enableBackNav(true);
        setTitle(getString(R.string.repeat_time));
        rightClick(getString(R.string.scene_save), view -> saveInfo());
        // A missing extra gives 0, which matches none of the pre-check rules, so no day starts
        // checked.
        dayType = getIntent().getIntExtra("dayType", 0);
        if (getIntent().getStringExtra("index") != null) {
            index = getIntent().getStringExtra("index");
        }
    }

    public static void start(Activity activity, Integer dayType, String index) {
        Intent intent = new Intent(activity, CustomizeTimeActivity.class);
        intent.putExtra("dayType", dayType);
        intent.putExtra("index", index);
        activity.startActivityForResult(intent, 0);
    }

    private void initTest() {
        String[] daysName = getResources().getStringArray(R.array.day_name);
        for (int i = 0; i < 7; i++) {
            AutoDay day = new AutoDay();
            day.setName(daysName[i]);
            // Pre-check rules by position 0 to 6: type 4 checks all, type 3 positions 0 and 6,
            // type 2 positions 1 to 5, and type 5 any position whose day (position plus one)
            // appears in index, e.g. "135" checks 0, 2 and 4.
            if (dayType.equals(4) || (dayType.equals(3) && (i == 6 || i == 0))
                    || (dayType.equals(2) && (i > 0 && i < 6)) || (dayType.equals(5) &&
                    index.contains(String.valueOf(i + 1)))) {
                day.setChecked(true);
            }
            dayList.add(day);
        }
        adapter = new AutoDayAdapter(R.layout.day_list_adpter, null);
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mBinding.recyclerView.setHasFixedSize(true);
        mBinding.recyclerView.setNestedScrollingEnabled(false);
        adapter.addData(dayList);
        mBinding.recyclerView.setAdapter(adapter);
        mBinding.recyclerView.addItemDecoration(new DividerItemDecoration(this));
        // Each tap flips the tapped day's checked flag and redraws only that row.
        adapter.setOnItemClickListener((adapter, view, index) -> {
            isCheck = this.adapter.getItem(index).checked;
            this.adapter.getItem(index).setChecked(!isCheck);
            adapter.notifyItemChanged(index);
        });
    }

    private void saveInfo() {
        index = "";
        for (int i = 0; i < 7; i++) {
            if (dayList.get(i).checked) {
                // Digits are written as position plus one, e.g. checked positions 0 and 6 give
                // "17", which the switch maps to type 3.
                index += (i + 1);
            }
        }
        switch (index) {
            case "1234567":
                dayType = 4;
                break;
            case "17":
                dayType = 3;
                break;
            case "23456":
                dayType = 2;
                break;
            // No day checked falls back to type 1.
            case "":
                dayType = 1;
                break;
            default:
                dayType = 5;
                break;
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The whole list is returned so the caller can read each day's checked flag and name.
        bundle.putSerializable("dayList", (Serializable) dayList);
        bundle.putInt("dayType", dayType);
        bundle.putString("index", index);
        intent.putExtras(bundle);
        // 102 is the result code AutoTimeActivity.onActivityResult checks before applying the
        // choice.
        setResult(102, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        index = "";
        super.onDestroy();
    }
}
