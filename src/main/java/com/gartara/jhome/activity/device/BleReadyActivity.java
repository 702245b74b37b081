/*
 * Shows a product's pairing picture and description, and lets the user go on only after ticking a
 * confirmation checkbox. actionStart puts the product bean in the "obj" extra and onCreate casts
 * it back. initView wires the views and starts the next button disabled; initData loads the
 * picture and text and ties the button's enabled state to the checkbox. Tapping next routes by the
 * product's net type: 1 opens Wi-Fi setup and 2 opens Bluetooth binding. Back finishes the screen.
 */
package com.gartara.jhome.activity.device;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gartara.jhome.R;
import com.gartara.jhome.activity.ble.BleBindActivity;
import com.gartara.jhome.activity.device.netconfig.WifiReadyActivity;
import com.gartara.wificonfiglibrary.activity.BaseActivity;
import com.lormerel.rxcommhttp.bean.ProductResultBean;

public class BleReadyActivity extends BaseActivity implements View.OnClickListener {

    ProductResultBean.ContentBean productInfo;
    TextView title;
    ImageView back;
    ImageView desIcon;
    TextView desTip;
    TextView btnNext;
    CheckBox checkbox;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ble_ready);
        productInfo = (ProductResultBean.ContentBean) getIntent().getSerializableExtra("obj");
        initView();
        initData();
    }


    /**
     * The bean travels as a Serializable extra under the key "obj", which must match the key
     * onCreate and initData read back.
     */
    public static void actionStart(Context context, ProductResultBean.ContentBean bean) {
        Intent intent = new Intent(context, BleReadyActivity.class);
        intent.putExtra("obj", bean);
        context.startActivity(intent);
    }


    //init控件
    private void initView() {
        title = findViewById(R.id.title);
        back = findViewById(R.id.back);
        desIcon = findViewById(R.id.des_icon);
        desTip = findViewById(R.id.des_tip);
        btnNext = findViewById(R.id.btn_next);
        checkbox = findViewById(R.id.checkbox);

        back.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        // The button starts disabled, and only the checkbox listener set in initData can enable
        // it, so next cannot be pressed before the box is ticked.
        btnNext.setEnabled(false);
    }

    private void initData() {
        productInfo = (ProductResultBean.ContentBean) getIntent().getSerializableExtra("obj");
        // productInfo must be non-null here. Glide loads the distribution picture into desIcon
        // without blocking this method.
        Glide.with(this).load(productInfo.getDistributionPic()).into(desIcon);
        desTip.setText(productInfo.getDistributionDesc());
        // The button's enabled state always follows the checkbox: ticking enables it and unticking
        // disables it again.
        checkbox.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
            if (isChecked) {
                btnNext.setEnabled(true);
            } else {
                btnNext.setEnabled(false);
            }
        });
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_next) {
            // A net type other than 1 or 2 matches neither branch, so the next button then does
            // nothing.
            if (productInfo.getNetType() == 1) {
                WifiReadyActivity.actionStart(this, productInfo);
            } else if (productInfo.getNetType() == 2) {
                BleBindActivity.actionStart(this, productInfo);
            }

        } else if (id == R.id.back) {
            finish();
        }
    }
}
