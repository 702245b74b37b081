/*
 * Hosts two swipeable pages, scenes and automations, under a tab bar, plus an add button whose
 * action depends on the current page. initView builds the page list and the adapter. The add
 * button reads the pager's current item to decide which editor screen to open, and both editors
 * are started with request code 1001. The scene page requires a logged-in user and fewer than 50
 * scenes, while the automation page opens its editor without those checks.
 */
package com.gartara.jhome.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.gartara.jhome.R;
import com.gartara.jhome.activity.auto.AddAutoTestActivity;
import com.gartara.jhome.activity.scene.AddTestActivity;
import com.gartara.jhome.activity.user.LoginActivity;
import com.gartara.jhome.data.AutoViewModel;
import com.gartara.jhome.data.SceneModel;
import com.gartara.jhome.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class TabFragment extends BaseFragment {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.xTablayout)
    XTabLayout tabLayout;
    /**
     * Filled by initViewPager in the same order as the tab titles, so index 0 is the scene page
     * and index 1 is the automation page.
     */
    List<Fragment> fragments = new ArrayList<>();
    @BindView(R.id.ivAdd)
    ImageView ivAdd;

    @Override
    protected void initView(View view) {
        initViewPager();
    }

    @Override
    protected Boolean isShowTitleBar() {
        return false;
    }

    @OnClick(R.id.ivAdd)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.ivAdd) {
            // Item 0 is the scene page; any other index is treated as the automation page.
            if (viewPager.getCurrentItem() == 0) {
                //场景
                if (isLogin()) {
                    // With 50 or more scenes the editor is not opened, and a toast saying the
                    // scenes are full and one must be deleted first is shown instead. For example,
                    // 49 scenes still allows adding.
                    if (SceneFragment.sceneList.size() >= 50) {
                        ToastUtils.showShort("场景已满，请删除后再进行操作");
                    } else {
                        SceneModel.getInstance().clear();
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), AddTestActivity.class);
                        intent.putExtra("isAdd", "scene");
                        startActivityForResult(intent, 1001);
                    }
                } else {
                    // A user who is not logged in is sent to the login screen instead, with no
                    // result requested.
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            } else {
                //自动化
                AutoViewModel.getInstance().clearAuto();
                Intent intent = new Intent();
                intent.setClass(getActivity(), AddAutoTestActivity.class);
                intent.putExtra("isAdd", "auto");
                startActivityForResult(intent, 1001);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab;
    }

    @Override
    protected void initData() {

    }

    //初始化viewPager
    private void initViewPager() {
        List<String> list = new ArrayList<>();
        list.add(getString(R.string.scene));
        list.add(getString(R.string.auto));
        // Even indices get a SceneFragment and odd ones get an AutoFragment. With the two titles
        // this yields scene then auto, matching the title order passed to the adapter.
        for (int i = 0; i < list.size(); i++) {
            if (i % 2 == 0) {
                fragments.add(new SceneFragment());
            } else {
                fragments.add(new AutoFragment());
            }
        }
        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager(), fragments, list);
        viewPager.setAdapter(adapter);
        // A limit of 4 is larger than the two pages, so neither page is destroyed when swiping
        // between them.
        viewPager.setOffscreenPageLimit(4);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        // Selecting a tab moves the pager to the same position.
        tabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                int position = tab.getPosition();
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
    }

}
