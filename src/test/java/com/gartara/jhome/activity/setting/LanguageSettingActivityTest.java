package com.gartara.jhome.activity.setting;

import static com.gartara.jhome.activity.user.Screens.click;
import static com.gartara.jhome.activity.user.Screens.next;
import static com.gartara.jhome.activity.user.Screens.root;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cc.lormerel.lib.http.utils.SharedPrefUtils;

import com.gartara.jhome.activity.MainActivity;
import com.gartara.jhome.activity.user.Screens;
import com.gartara.jhome.databinding.ActivityLanguageSettingBinding;
import com.gartara.jhome.databinding.FragmentSettingBinding;
import com.gartara.jhome.fragment.MyFragment;
import com.gartara.jhome.utils.MultiLanguageUtils;
import com.gartara.jhome.utils.app.LocaleUtil;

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
    public void choosingChineseRestartsTheScreensInChinese() {
        Screens.reset();
        MyFragment my = Screens.myPage();
        click(FragmentSettingBinding.bind(my.getView()).llLanguageSetting);
        LanguageSettingActivity settings = next(my.getActivity(), LanguageSettingActivity.class);
        ActivityLanguageSettingBinding ui = ActivityLanguageSettingBinding.bind(root(settings));
        assertTrue(ui.rbSystem.isChecked());

        click(ui.rbChinese);
        MainActivity main = next(settings, MainActivity.class);
        assertEquals(Locale.SIMPLIFIED_CHINESE, MultiLanguageUtils.getAppLocale(main));
        assertEquals("zh-Hans", SharedPrefUtils.getLanguageZh());
        assertTrue(LocaleUtil.isZh(main));
    }
}
