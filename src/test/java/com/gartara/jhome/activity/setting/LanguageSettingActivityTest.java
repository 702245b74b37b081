/*
 * Checks the language setting flow. The "my" page opens LanguageSettingActivity, a choice starts a
 * new MainActivity, and that screen's bottom-navigation title shows which language took effect.
 * The first pass also checks the stored locale and preference values. After that, the helpers
 * languageScreen and choose run through English, Chinese and system in turn, each time reopening
 * the settings from the newest MainActivity.
 */
package com.gartara.jhome.activity.setting;

import static com.gartara.jhome.activity.user.Screens.click;
import static com.gartara.jhome.activity.user.Screens.next;
import static com.gartara.jhome.activity.user.Screens.root;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cc.lormerel.lib.http.utils.SharedPrefUtils;

import com.gartara.jhome.R;
import com.gartara.jhome.activity.MainActivity;
import com.gartara.jhome.activity.user.Screens;
import com.gartara.jhome.databinding.ActivityLanguageSettingBinding;
import com.gartara.jhome.databinding.FragmentSettingBinding;
import com.gartara.jhome.fragment.MyFragment;
import com.gartara.jhome.utils.MultiLanguageUtils;
import com.gartara.jhome.utils.app.LocaleUtil;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: choose the language; the choice is stored and the screens come up again in it. */
@RunWith(RobolectricTestRunner.class)
public class LanguageSettingActivityTest {
    @After
    public void closeScreens() {
        Screens.close();
    }

    @Test
    public void choosingChineseShowsChineseAndEnglishOrSystemShowEnglish() {
        Screens.reset();
        MyFragment my = Screens.myPage();
        click(FragmentSettingBinding.bind(my.getView()).llLanguageSetting);
        LanguageSettingActivity settings = next(my.getActivity(), LanguageSettingActivity.class);
        ActivityLanguageSettingBinding ui = ActivityLanguageSettingBinding.bind(root(settings));
        // After Screens.reset no language has been chosen, so the system option is the one
        // expected to be checked.
        assertTrue(ui.rbSystem.isChecked());

        click(ui.rbChinese);
        MainActivity main = next(settings, MainActivity.class);
        // Chinese is checked at three levels before the visible title: the app locale, the stored
        // preference value, and LocaleUtil's reading of the new screen.
        assertEquals(Locale.SIMPLIFIED_CHINESE, MultiLanguageUtils.getAppLocale(main));
        assertEquals("zh-Hans", SharedPrefUtils.getLanguageZh());
        assertTrue(LocaleUtil.isZh(main));
        assertEquals("设备", navTitle(main));

        // The screens opened from the Chinese pages are Chinese; English and the (English) system's show English.
        settings = languageScreen(main);
        assertEquals("语言设置", ((TextView) settings.findViewById(R.id.tv_title)).getText().toString());
        // Each choice returns the MainActivity it started, and the next step must use that screen
        // rather than the older one.
        main = choose(settings, R.id.rb_english);
        assertEquals("Devices", navTitle(main));
        main = choose(languageScreen(main), R.id.rb_chinese);
        assertEquals("设备", navTitle(main));
        main = choose(languageScreen(main), R.id.rb_system);
        assertEquals("Devices", navTitle(main));
    }

    /** The bottom navigation's first title, as MainActivity shows it. */
    private static String navTitle(MainActivity main) {
        // The device tab's title is a translated string, so it shows which language's resources
        // the new screen was built with.
        return ((BottomNavigationView) main.findViewById(R.id.bottom_nav)).getMenu().findItem(R.id.item_device).getTitle().toString();
    }

    /** MainActivity's "my" page, then its language entry. */
    private static LanguageSettingActivity languageScreen(MainActivity main) {
        click(main.findViewById(R.id.item_my));
        // The fragment manager can hold several fragments, so the "my" page is found by its type.
        // When none is found the loop makes no click, and next() is left waiting for a start.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) click(FragmentSettingBinding.bind(f.getView()).llLanguageSetting);
        }
        return next(main, LanguageSettingActivity.class);
    }

    /**
     * Taps the radio button with the given id and returns the MainActivity that the choice starts,
     * so calls can be chained as choose(languageScreen(main), id).
     */
    private static MainActivity choose(LanguageSettingActivity settings, int choice) {
        click(settings.findViewById(choice));
        return next(settings, MainActivity.class);
    }
}
