/*
 * Shows a fixed failure screen after a device could not be added. initView fills the title and
 * reason from string resources, and both the back icon and the add-device button only close the
 * screen, which returns to whatever activity lies below it.
 */
package com.gartara.wificonfiglibrary.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartara.wificonfiglibrary.R;

public class DeviceAddFailActivity extends BaseActivity implements View.OnClickListener {
    TextView tvTittle;
    TextView tvMake;

    ImageView back;
    Button btnAddDevice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_add_fail);
        initView();

    }

    private void initView() {
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        btnAddDevice = findViewById(R.id.btnAddDevice);
        btnAddDevice.setOnClickListener(this);
        tvMake=findViewById(R.id.tvMake);
        tvTittle = findViewById(R.id.tvTittle);
        tvTittle.setText(R.string.fail_tittle);
        tvMake.setText(getResources().getString(R.string.reason));
    }

    /**
     * Takes no extras. DeviceBindActivity and WifiConnectActivity start it from their failure
     * dialogs and finish themselves right after.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, DeviceAddFailActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Both handled ids lead to finish(). Clicks from any other view fall through and do
        // nothing.
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.btnAddDevice) {
            finish();
        }
    }
}
