package com.gartara.jhome.adpter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.gartara.jhome.fragment.DeviceFragment;
import com.gartara.jhome.fragment.MyFragment;
import com.gartara.jhome.fragment.TestFragment;

/**
 * The three pages of the home screen, in the order of the bottom navigation: devices, scenes and
 * automations, and the user's own page.
 */
public class ViewPagerHomeAdapter extends FragmentPagerAdapter {

    public ViewPagerHomeAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new DeviceFragment();
            case 1:
                return new TestFragment();
            default:
                return new MyFragment();
        }
    }

    @Override
    public int getCount() {
        return 3;
    }
}
