/*
 * Home screen hosting three pages in a ViewPager, with a bottom navigation bar to switch between
 * them. onCreate inflates the view binding and shows a test banner when the server URL points at a
 * test host. It then wires navigation-item selection to pager positions and attaches the pager
 * adapter. Sliding is switched off, so page changes come from tapping navigation items.
 */
package com.gartara.jhome.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import cc.lormerel.lib.http.XJApiManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.gartara.jhome.R;
import com.gartara.jhome.activity.base.BaseActivity;
import com.gartara.jhome.adpter.ViewPagerHomeAdapter;
import com.gartara.jhome.databinding.ActivityMainBinding;

/**
 *  @描述： 应用主页面
 */
public class MainActivity extends BaseActivity {

    private ActivityMainBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        // A server URL containing "test" anywhere shows the banner; every other server hides it.
        if(XJApiManager.getServerUrl().contains("test")){
            mBinding.tvTest.setVisibility(View.VISIBLE);
        }else{
            mBinding.tvTest.setVisibility(View.GONE);
        }

        initBottomNav();
        ViewPage();
    }

    public void initBottomNav() {
        mBinding.bottomNav.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Item ids map to fixed pager positions: device 0, scene 1, my 2; any other id
                // leaves the page unchanged but is still reported as handled by returning true.
                switch (item.getItemId()) {
                    case R.id.item_device:
                        mBinding.mainViewpage.setCurrentItem(0);
                        break;
                    case R.id.item_scene:
                        mBinding.mainViewpage.setCurrentItem(1);
                        break;
                    case R.id.item_my:
                        mBinding.mainViewpage.setCurrentItem(2);
                        break;
                }

                return true;
            }
        });
    }

    public void ViewPage() {
        // The adapter gets the activity's fragment manager, so the page fragments are managed
        // within this activity.
        ViewPagerHomeAdapter homeAdapter = new ViewPagerHomeAdapter(getSupportFragmentManager());
        mBinding.mainViewpage.setAdapter(homeAdapter);

        // Sliding is switched off, leaving setCurrentItem from the navigation listener as the way
        // to change pages.
        mBinding.mainViewpage.setSlidingEnable(false);

        //监听viewPager切换事件
        mBinding.mainViewpage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                int[] itemIds = {R.id.item_device, R.id.item_scene, R.id.item_my};
                mBinding.bottomNav.setSelectedItemId(itemIds[position]);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
