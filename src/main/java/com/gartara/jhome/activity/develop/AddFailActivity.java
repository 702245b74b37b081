/*
 * Shows a fixed failure screen whose title, heading and reason text all come from resources. Any
 * Context opens it through actionStart, and its add-device button only finishes the screen,
 * returning to whatever started it.
 */
package com.gartara.jhome.activity.develop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.gartara.jhome.R;
import com.gartara.jhome.activity.base.BaseActivity;
import com.gartara.jhome.databinding.ActivityAddFailBinding;

public class AddFailActivity extends BaseActivity implements View.OnClickListener {

    private ActivityAddFailBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_fail);

        // Views are reached through this binding, whose root becomes the content view that
        // initView then fills.
        mBinding = ActivityAddFailBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        initView();
    }

    private void initView() {
        enableBackNav(true);
        setTitle(getResources().getString(R.string.add_fail));
        mBinding.btnAddDevice.setOnClickListener(this);
        mBinding.tvTittle.setText(getString(R.string.fail_tittle));
        mBinding.tvMake.setText(getResources().getString(R.string.reason));
    }

    /**
     * Takes no extras; everything shown is set from resources in initView.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, AddFailActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        int vID = v.getId();
        if (vID == R.id.btn_add_device) {
            finish();
        }
    }
}
