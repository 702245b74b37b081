/*
 * Shows a screen whose SmoothNestedScrollLayout coordinates a top view, a middle title used as
 * inner offset, and two vertical lists. onCreate inflates the layout from getResId, then initView
 * wires the container and fills each RecyclerView with fifty generated rows. A subclass can swap
 * the layout by overriding getResId, provided it keeps the same view ids.
 */
package com.gartara.jhome.activity.device.Test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartara.jhome.R;
import com.gartara.jhome.utils.SmoothNestedScrollLayout;

import java.util.ArrayList;
import java.util.List;

public class SmoothActivity extends AppCompatActivity {

    protected SmoothNestedScrollLayout mLayout;
    protected RecyclerView mRecyclerView1;
    protected RecyclerView mRecyclerView2;

    /**
     * Launch helper that adds no new-task flag, so the context should be an Activity.
     */
    public static void intentTo(Context context) {
        final Intent intent = new Intent(context, SmoothActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getResId());
        initView();
    }

    protected void initView() {
        mLayout = findViewById(R.id.recycler_list_container_layout);
        // The container is told which child is its top view and which view sets the inner offset
        // before any list is attached.
        mLayout.setTopViewId(R.id.scroll_top_view);
        mLayout.setInnerOffsetView(findViewById(R.id.middle_title));
        mRecyclerView1 = findViewById(R.id.recycler1);
        mRecyclerView1.setLayoutManager(new LinearLayoutManager(this));
        final List<String> stringList1 = new ArrayList<String>();
        for (int i = 0; i < 50; i++) {
            stringList1.add("title -> " + i);
        }
        mRecyclerView1.setAdapter(new SimpleStringAdapter(this, stringList1));

        mRecyclerView2 = findViewById(R.id.recycler2);
        mRecyclerView2.setLayoutManager(new LinearLayoutManager(this));
        final List<String> stringList2 = new ArrayList<String>();
        for (int i = 0; i < 50; i++) {
            stringList2.add("title -> " + i);
        }
        mRecyclerView2.setAdapter(new SimpleStringAdapter(this, stringList2));
    }

    protected int getResId() {
        return R.layout.activity_smooth;
    }

}
