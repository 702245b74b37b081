/*
 * Hosts a two-page pager with scenes on page 0 and automations on page 1, both driven by a tab
 * strip built from the same titles array. Tapping a tab moves the pager and records the tab index
 * in the static checkPosition. The add button reads the pager's current page to decide which
 * editor to open. A logged-out user is sent to login instead, and a list that has reached 50
 * entries only shows a tip.
 */
package com.gartara.jhome.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gartara.jhome.R;
import com.gartara.jhome.activity.auto.AddAutoActivity;
import com.gartara.jhome.activity.scene.SceneAddActivity;
import com.gartara.jhome.activity.user.LoginActivity;
import com.gartara.jhome.data.SceneDataModel;
import com.gartara.jhome.data.develop.AutoDataModel;
import com.gartara.jhome.databinding.FragmentTestBinding;
import com.gartara.jhome.utils.ToastUtils;

import java.util.ArrayList;

public class TestFragment extends BaseNewFragment implements View.OnClickListener {
    private FragmentTestBinding mBinding;
    /**
     * Fixed at two entries, filled in initViewPager; index 0 is the scene title and index 1 the
     * auto title, matching the order of the pages in mFragments.
     */
    private String[] mTitlesArrays = new String[2];

    /**
     * Static, so it is shared by every instance; it starts at 0 and changes only when a tab is
     * tapped in the tab strip.
     */
    public static int checkPosition;


    /**
     * Pages served by MyPagerAdapter; built once in initViewPager, and the adapter reads it by
     * position.
     */
    private ArrayList<Fragment> mFragments;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView and onClick both go through mBinding, so the binding must be created here
        // before either runs.
        mBinding = FragmentTestBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }

    @Override
    protected Boolean isShowTitleBar() {
        return false;
    }

    @Override
    protected void initView(View rootView) {
        mBinding.ivAdd.setOnClickListener(this);
        initViewPager();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // Page 0 is the scene list; any other page is treated as the automation list.
        if (v.getId() == R.id.iv_add) {
            if (mBinding.vp.getCurrentItem() == 0) {
                if (isLogin()) {
                    // Cap of 50 read from the scene page's static list: with 49 scenes the editor
                    // opens, with 50 or more only the tip shows.
                    if (SceneFragment.sceneList.size() >= 50) {
                        ToastUtils.showShort(getString(R.string.scene_full_tip));
                    } else {
                        // Resets the shared scene model singleton so the editor does not start
                        // from an earlier draft.
                        SceneDataModel.getInstance().clear();
                        Intent intent = new Intent();
                        intent.setClass(requireActivity(), SceneAddActivity.class);
                        intent.putExtra("isAdd", "scene");
                        // Both branches use request code 1001, so a result cannot tell a scene
                        // editor from an auto editor by the code alone.
                        startActivityForResult(intent, 1001);
                    }
                } else {
                    // Login is opened without a request code, so no result comes back to this
                    // fragment.
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            } else {
                if (isLogin()) {
                    // Same cap of 50 as for scenes, but counted on the automation page's static
                    // list.
                    if (AutoFragment.autoList.size() >= 50) {
                        ToastUtils.showShort(getString(R.string.auto_full_tip));
                    } else {
                        AutoDataModel.getInstance().clearAuto();
                        Intent intent = new Intent();
                        intent.setClass(requireActivity(), AddAutoActivity.class);
                        intent.putExtra("isAdd", "auto");
                        startActivityForResult(intent, 1001);
                    }
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        }
    }

    private void initViewPager() {
        mTitlesArrays[0] = getString(R.string.scene);
        mTitlesArrays[1] = getString(R.string.auto);
        mFragments = new ArrayList<>();
        // Even i gives a scene page and odd i an auto page, so i=0 becomes SceneFragment and i=1
        // becomes AutoFragment, in the same order as mTitlesArrays.
        for (int i = 0; i < 2; i++) {
            if (i % 2 == 0) {
                mFragments.add(new SceneFragment());
            } else {
                mFragments.add(new AutoFragment());
            }
        }
        // Uses the child fragment manager because the pages are nested inside this fragment.
        MyPagerAdapter mAdapter = new MyPagerAdapter(getChildFragmentManager());
        mBinding.vp.setAdapter(mAdapter);
        mBinding.tab.setViewPager(mBinding.vp, mTitlesArrays);
        mBinding.tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mBinding.vp.setCurrentItem(position);
                // Only tab taps update checkPosition; the pager itself sets no listener here.
                checkPosition = position;
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }

    /**
     * Serves pages from mFragments and titles from mTitlesArrays, so both must stay the same
     * length and order.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position 0 or 1 indexes straight into the two-entry titles array.
            return mTitlesArrays[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}
