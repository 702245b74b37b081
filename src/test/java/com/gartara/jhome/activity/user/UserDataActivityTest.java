/*
 * Drives the profile flow through Robolectric against the test cloud. A logged-in user's nick
 * appears in the "my" page header, and tapping the header opens UserDataActivity. The rename
 * dialog writes the new nick to the cloud record and to both screens. An album pick returns a
 * local file, which is uploaded and stored as the avatar URL. The cloud's user JsonObject is
 * shared state: the test seeds it, then reads back what the app wrote. A final replay of the same
 * pick meets a failing upload and must leave the old avatar in place.
 */
package com.gartara.jhome.activity.user;

import static com.gartara.jhome.activity.user.Screens.click;
import static com.gartara.jhome.activity.user.Screens.next;
import static com.gartara.jhome.activity.user.Screens.root;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import cc.lormerel.lib.http.utils.SharedPrefUtils;

import com.gartara.jhome.R;
import com.gartara.jhome.TestEnv;
import com.gartara.jhome.databinding.ActivityUserDataBinding;
import com.gartara.jhome.databinding.FragmentSettingBinding;
import com.gartara.jhome.fragment.MyFragment;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job: the profile: the "my" page header opens it; rename the nick; pick, upload and set an avatar. */
@RunWith(RobolectricTestRunner.class)
public class UserDataActivityTest {
    /**
     * Runs after every test, including one that fails, so open screens do not carry into the next
     * test.
     */
    @After
    public void closeScreens() {
        Screens.close();
    }

    @Test
    public void profileShowsTheUserRenamesAndChangesTheAvatar() throws Exception {
        Screens.reset();
        // Sends uploads to the test cloud; the avatar URL checked below must start with this
        // cloud's address.
        SharedPrefUtils.putString("UPLOAD_HOST", TestEnv.cloud.url());
        TestEnv.login("ann@mail.example", "secret1");
        JsonObject user = TestEnv.cloud.user("ann@mail.example");
        // The record is the cloud's live object, so this nick is what the page loads, and later
        // reads of it show what the app saved.
        user.addProperty("nick", "Ann");

        MyFragment my = Screens.myPage();
        FragmentSettingBinding header = FragmentSettingBinding.bind(my.getView());
        // The header fills in after the user data arrives, so the test waits for the nick instead
        // of asserting at once.
        TestEnv.await(() -> "Ann".contentEquals(header.tvNickName.getText()));
        assertEquals(View.GONE, header.btnGoLogin.getVisibility());
        // This account has no develop value set, so the developer panel stays hidden.
        assertEquals(View.GONE, header.testH5.getVisibility());
        click(header.clRoot);

        UserDataActivity profile = next(my.getActivity(), UserDataActivity.class);
        ActivityUserDataBinding ui = ActivityUserDataBinding.bind(root(profile));
        assertEquals("Ann", ui.tvUserSetNickName.getText().toString());

        click(ui.rlUserSetNickName);
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.et_dialog_message_input)).setText("Bob");
        Screens.confirm();
        TestEnv.await(() -> "Bob".contentEquals(ui.tvUserSetNickName.getText()));
        // The rename reached the cloud record, not only the profile's text.
        assertEquals("Bob", user.get("nick").getAsString());
        // The "my" page header shows the new nick too, without being reopened.
        assertEquals("Bob", header.tvNickName.getText().toString());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(ui.rlUserSetAvatar);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_user_set_avatar_picker_album));
        // The album choice starts the picker for a result; its request code is checked further
        // down.
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(PictureSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());

        // A tiny four-byte file with a .png name is enough, because the test compares bytes, not
        // image content.
        File image = File.createTempFile("avatar", ".png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        LocalMedia media = new LocalMedia();
        media.setPath(image.getPath());
        // Builds the result intent the picker library would return with this one media item.
        Intent result = PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media)));
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, result);
        // The upload and the profile update run asynchronously; the new avatar URL ends in .png
        // once both are done.
        TestEnv.await(() -> user.get("avatar").getAsString().endsWith(".png"));
        assertTrue(user.get("avatar").getAsString().startsWith(TestEnv.cloud.url() + "/file/avatar/"));
        // Fetches the stored URL and expects exactly the bytes that were picked.
        try (InputStream shown = new URL(user.get("avatar").getAsString()).openStream()) {
            assertArrayEquals(Files.readAllBytes(image.toPath()), shown.readAllBytes());
        }
        assertEquals(PictureConfig.CHOOSE_REQUEST, pick.requestCode);
        assertEquals("Bob", user.get("nick").getAsString());

        // an upload answered without the image's url is told, and the avatar stays
        String avatar = user.get("avatar").getAsString();
        TestEnv.cloud.failNext("/fileserv/api/upload", 500, "disk full");
        // Replays the same pick result, this time against the failing upload set up above.
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, result);
        TestEnv.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("End of input"));
        assertEquals(avatar, user.get("avatar").getAsString());
    }
}
