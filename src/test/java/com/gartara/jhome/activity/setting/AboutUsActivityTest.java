/*
 * Walks from the "my" page to the about screen through the shared Screens helpers and checks what
 * it shows, then follows its privacy-policy link into the web screen. Screens.reset starts the
 * test from a fresh app state, and the @After method tears down every activity the test opened.
 * Each step relies on next() taking the intent that the previous screen started.
 */
package com.gartara.jhome.activity.setting;

import static com.gartara.jhome.activity.user.Screens.click;
import static com.gartara.jhome.activity.user.Screens.next;
import static com.gartara.jhome.activity.user.Screens.root;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.gartara.jhome.BuildConfig;
import com.gartara.jhome.R;
import com.gartara.jhome.activity.user.Screens;
import com.gartara.jhome.activity.web.UrlToWebActivity;
import com.gartara.jhome.databinding.ActivityAboutUsBinding;
import com.gartara.jhome.databinding.FragmentSettingBinding;
import com.gartara.jhome.fragment.MyFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs: the about page (name, version, legal links) and the web page those links open. */
@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {
    @After
    public void closeScreens() {
        Screens.close();
    }

    @Test
    public void aboutShowsTheVersionAndOpensThePrivacyPolicyPage() {
        Screens.reset();
        MyFragment my = Screens.myPage();
        click(FragmentSettingBinding.bind(my.getView()).llAboutUs);
        AboutUsActivity about = next(my.getActivity(), AboutUsActivity.class);
        ActivityAboutUsBinding ui = ActivityAboutUsBinding.bind(root(about));
        assertEquals(about.getString(R.string.app_name), ui.tvAppName.getText().toString());
        // The expected text is version_name formatted with the build's version name, so it follows
        // BuildConfig rather than a fixed string.
        assertEquals(about.getString(R.string.version_name, BuildConfig.VERSION_NAME), ui.tvVersion.getText().toString());

        // The legal link is expected to start UrlToWebActivity, whose title must be the
        // privacy_policy string.
        click(ui.tvPrivacyPolicy);
        UrlToWebActivity web = next(about, UrlToWebActivity.class);
        assertEquals(web.getString(R.string.privacy_policy), ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        WebView view = web.findViewById(R.id.wv_show);
        // The shadow WebView records the last URL passed to it, and the expected URL is the
        // English address from BuildConfig.
        assertEquals(BuildConfig.PRIVACY_POLICY_EN, shadowOf(view).getLastLoadedUrl());
    }
}
