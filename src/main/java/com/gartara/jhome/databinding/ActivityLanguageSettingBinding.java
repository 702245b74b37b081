/*
 * Wraps the language-setting layout: a RadioGroup with three RadioButtons, each found by id once
 * in the constructor and held as a final field. inflate builds the view tree from the layout
 * resource and bind wraps an existing tree, so both paths end in the same constructor.
 */
package com.gartara.jhome.databinding;

// View binding for R.layout.activity_language_setting (written by hand: no data-binding compiler runs here).

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import androidx.viewbinding.ViewBinding;
import com.gartara.jhome.R;

public final class ActivityLanguageSettingBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final RadioGroup rgLanguage;
    public final RadioButton rbSystem;
    public final RadioButton rbChinese;
    public final RadioButton rbEnglish;

    private ActivityLanguageSettingBinding(LinearLayout rootView) {
        this.rootView = rootView;
        rgLanguage = rootView.findViewById(R.id.rg_language);
        rbSystem = rootView.findViewById(R.id.rb_system);
        rbChinese = rootView.findViewById(R.id.rb_chinese);
        rbEnglish = rootView.findViewById(R.id.rb_english);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent, the root's layout_* attributes have no parent to produce LayoutParams
     * from, so use the three-argument form when the container is known.
     */
    public static ActivityLanguageSettingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityLanguageSettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.activity_language_setting, parent, false);
        if (attach) parent.addView(root);
        return bind(root);
    }

    /**
     * Throws ClassCastException if root is not a LinearLayout.
     */
    public static ActivityLanguageSettingBinding bind(View root) {
        return new ActivityLanguageSettingBinding((LinearLayout) root);
    }
}
