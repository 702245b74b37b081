/*
 * The radio group shows the saved choice, and checking another button applies that language and
 * restarts from MainActivity.
 */
package com.gartara.jhome.activity.setting;

import android.content.Intent;
import android.os.Bundle;

import cc.lormerel.lib.http.utils.SharedPrefUtils;

import com.gartara.jhome.R;
import com.gartara.jhome.activity.MainActivity;
import com.gartara.jhome.activity.base.BaseActivity;
import com.gartara.jhome.databinding.ActivityLanguageSettingBinding;
import com.gartara.jhome.utils.MultiLanguageUtils;
import com.gartara.jhome.utils.language.SPUtils;

/**
 * @Description 语言设置: follow the system, Chinese or English. The choice is stored through
 * MultiLanguageUtils (and as SharedPrefUtils' language_zh for LocaleUtil), then the screens are
 * started again so that they come up in that locale.
 */
public class LanguageSettingActivity extends BaseActivity {
    private ActivityLanguageSettingBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityLanguageSettingBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        setTitle(getString(R.string.language_setting));
        enableBackNav(true);

        // The saved value decides the initial button: "zh" Chinese, "en" English, and anything
        // else, including the empty default, the system option.
        String language = (String) SPUtils.get(this, "locale_language", "");
        if ("zh".equals(language)) {
            mBinding.rbChinese.setChecked(true);
        } else if ("en".equals(language)) {
            mBinding.rbEnglish.setChecked(true);
        } else {
            mBinding.rbSystem.setChecked(true);
        }
        // The listener is attached after the initial check so that showing the saved choice does
        // not itself trigger a language change and restart.
        mBinding.rgLanguage.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_chinese) {
                setLanguage("zh", "CN", "zh-Hans");
            } else if (checkedId == R.id.rb_english) {
                setLanguage("en", "US", "en");
            } else {
                setLanguage("", "", "");
            }
        });
    }

    private void setLanguage(String language, String country, String languageZh) {
        MultiLanguageUtils.changeLanguage(this, language, country);
        // An empty language means following the system, which gets one extra setConfiguration call
        // after changeLanguage.
        if (language.isEmpty()) {
            MultiLanguageUtils.setConfiguration(this);
        }
        // Chinese stores "zh-Hans", English "en" and the system option an empty string.
        SharedPrefUtils.putLanguageZh(languageZh);
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK with CLEAR_TASK finishes every activity in the task, this one included, so each
        // screen is created again in the new locale starting from MainActivity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
