/*
 * Shows two vertical RecyclerViews from one layout, each filled with 50 generated text rows
 * through an anonymous XAdapter subclass and separated by DividerGridItemDecoration. onCreate sets
 * the layout, builds both lists through initView and initView1, then gives each list a fling
 * listener. Both listeners return false, which tells RecyclerView the fling was not consumed, so
 * each list keeps its normal fling scrolling. The two setup methods differ only in the view id
 * they bind to.
 */
package com.gartara.jhome.activity.device.Test;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartara.jhome.R;
import com.gartara.jhome.adpter.XAdapter;
import com.gartara.jhome.model.BaseHolder;
import com.gartara.jhome.widget.SwipeRecyclerView.DividerGridItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ParentActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private RecyclerView recyclerView1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent);
        initView();
        initView1();
        // Returning false leaves the fling to RecyclerView's own scroller; returning true here
        // would stop the list from flinging.
        recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                return false;
            }
        });
        recyclerView1.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                return false;
            }
        });
    }
    /**
     * Must run after setContentView, because findViewById looks up recycler_view in the inflated
     * layout.
     */
    private void initView() {
        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        List<String> list = new ArrayList<>();
        // Builds 50 rows whose text ends with the index 0 to 49.
        for (int i = 0; i < 50; i++) {
            list.add("我是数据" + i);
        }
        XAdapter<String> adapter = new XAdapter<String>(this, list) {
            @Override
            public BaseHolder<String> initHolder(ViewGroup parent, int viewType) {
                // Each holder inflates item_single_text; initView keeps the base holder's binding
                // step and then writes the row's string into tv_text.
                return new BaseHolder<String>(context, parent, R.layout.item_single_text) {
                    @Override
                    public void initView(View itemView, int position, String data) {
                        super.initView(itemView, position, data);
                        TextView textView = itemView.findViewById(R.id.tv_text);
                        textView.setText(data);
                    }
                };
            }
        };
        recyclerView.setAdapter(adapter);
        // Adds row dividers; each call stacks another decoration, so this runs only once per list.
        recyclerView.addItemDecoration(new DividerGridItemDecoration(this));

    }


    /**
     * Same setup as initView but bound to recycler_view1, giving the second list its own adapter
     * and data.
     */
    private void initView1() {
        recyclerView1 = findViewById(R.id.recycler_view1);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView1.setLayoutManager(layoutManager);
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 50; i++) {
            list.add("我是数据" + i);
        }
        XAdapter<String> adapter = new XAdapter<String>(this, list) {
            @Override
            public BaseHolder<String> initHolder(ViewGroup parent, int viewType) {
                return new BaseHolder<String>(context, parent, R.layout.item_single_text) {
                    @Override
                    public void initView(View itemView, int position, String data) {
                        super.initView(itemView, position, data);
                        TextView textView = itemView.findViewById(R.id.tv_text);
                        textView.setText(data);
                    }
                };
            }
        };
        recyclerView1.setAdapter(adapter);
        recyclerView1.addItemDecoration(new DividerGridItemDecoration(this));

    }



}
