package com.gartara.jhome.utils;

import android.net.Uri;

import cc.lormerel.lib.http.core.HttpClient;

import java.io.File;

/**
 * Where a taken or cropped avatar picture is written: a fresh file in the app's cache folder.
 */
public class TakePhotoUtils {

    public static Uri uri() {
        File dir = new File(HttpClient.getInstance().getContext().getExternalCacheDir(), "photo");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return Uri.fromFile(new File(dir, System.currentTimeMillis() + ".jpg"));
    }
}
