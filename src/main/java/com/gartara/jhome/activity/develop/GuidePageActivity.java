/*
 * Shows a product's pairing instructions and keeps the next step locked until a checkbox is
 * ticked. actionStart passes the product and a tag string as extras. initData reads them, loads
 * the localized picture and description through LocaleUtil, and ties the checkbox to btnNext. On
 * click, the product's netSet value and the tag choose between ScanActivity and ReadyActivity.
 */
package com.gartara.jhome.activity.develop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cc.lormerel.lib.http.model.ProductResultBean;

import com.bumptech.glide.Glide;
import com.gartara.jhome.R;
import com.gartara.jhome.activity.base.BaseActivity;
import com.gartara.jhome.activity.ble.ScanActivity;
import com.gartara.jhome.databinding.ActivityGuidePageBinding;
import com.gartara.jhome.utils.app.LocaleUtil;

public class GuidePageActivity extends BaseActivity implements View.OnClickListener {

    private ActivityGuidePageBinding mBinding;
    /**
     * Replaced in initData by the "tag" extra and tested in onClick.
     */
    private String tag = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityGuidePageBinding.inflate(getLayoutInflater());
        View root = mBinding.getRoot();
        setContentView(root);
        initView();
        initData();
    }

    public static void actionStart(Context context, ProductResultBean.ContentBean contentBean, String tag) {
        Intent intent = new Intent(context, GuidePageActivity.class);
        intent.putExtra("productInfo", contentBean);
        intent.putExtra("tag", tag);
        context.startActivity(intent);
    }

    ProductResultBean.ContentBean productInfo;

    private void initView() {
        enableBackNav(true);
        setTitle(getString(R.string.ready_title));
        mBinding.btnNext.setOnClickListener(this);
        // The button stays disabled until the checkbox listener set in initData enables it.
        mBinding.btnNext.setEnabled(false);
    }

    private void initData() {
        // Read as a Serializable extra. onClick depends on this having been set.
        productInfo = (ProductResultBean.ContentBean) getIntent().getSerializableExtra("productInfo");
        tag = getIntent().getStringExtra("tag");
        Glide.with(this).load(LocaleUtil.getLocaleName(this, "distributionPic", productInfo.getDistributionPic(), productInfo.getProductLanguage())).into(mBinding.desIcon);
        mBinding.desTip.setText(LocaleUtil.getLocaleName(this, "distributionDesc", productInfo.getDistributionDesc(), productInfo.getProductLanguage()));

        // The button's enabled state follows the checkbox in both directions.
        mBinding.checkbox.setOnCheckedChangeListener((v, state) -> {
            if (state) {
                mBinding.btnNext.setEnabled(true);
            } else {
                mBinding.btnNext.setEnabled(false);
            }
        });


    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_next) {
            // ScanActivity is chosen only when netSet is 2 and the tag contains "1". For example,
            // netSet 2 with tag "01" opens ScanActivity, while tag "2", or netSet 1, opens
            // ReadyActivity.
            if (productInfo.getNetSet() == 2 && tag.contains("1")) {
                ScanActivity.actionStart(this, productInfo);
            }else {
                ReadyActivity.actionStart(this, productInfo);
            }
        }
    }
}
